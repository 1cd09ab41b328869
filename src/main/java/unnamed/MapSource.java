package unnamed;

/**
 * What a Mapper maps. It declares no members.
 */
interface MapSource {
}

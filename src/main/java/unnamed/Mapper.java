package unnamed;

/**
 * Maps a source to an object (NullMapper).
 */
interface Mapper {
	Object map(MapSource object);
}

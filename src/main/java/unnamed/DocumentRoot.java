package unnamed;

/**
 * The root part of an ExtendedDocument. It declares no members.
 */
public interface DocumentRoot {
}

package unnamed;

/**
 * The footer part of an ExtendedDocument. It declares no members.
 */
public interface DocumentFooter {
}

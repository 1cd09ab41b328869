package unnamed;

/**
 * Base type of ExtendedDocument. It declares no members.
 */
public interface DocumentBase {
}

package unnamed;

/**
 * Implemented by ContextualEntry. It declares no members.
 */
public interface Entry {
}

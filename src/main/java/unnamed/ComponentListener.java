package unnamed;

/**
 * Implemented by BaseComponent. It declares no members.
 */
public interface ComponentListener {
}

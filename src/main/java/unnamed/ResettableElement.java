package unnamed;

/**
 * Combines Element and ResettablePart without adding members.
 */
public interface ResettableElement extends Element, ResettablePart {
}

package unnamed;

/**
 * Base of ResettablePart and ResettableMarker. It declares no members.
 */
public interface Resettable {
}

package unnamed;

/**
 * Holds Components. It declares no members.
 */
public interface ComponentHost {
}

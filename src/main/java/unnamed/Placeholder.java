/*
 * DrmMediaContent subtype that adds no state or behavior of its own.
 */
package unnamed;

public final class Placeholder extends DrmMediaContent {
}

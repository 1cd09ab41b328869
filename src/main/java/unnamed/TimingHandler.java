package unnamed;

/**
 * Type of the timing adapters (AbstractTimingAdapter). It declares no members.
 */
public interface TimingHandler {
}

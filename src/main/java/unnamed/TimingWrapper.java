package unnamed;

/**
 * Base of the classes that wrap a Timing (AbstractTimingAdapter, OwnedTimingWrapper).
 */
public abstract class TimingWrapper {
	final Timing timing;

	TimingWrapper(Timing timing) {
		this.timing = timing;
	}
}

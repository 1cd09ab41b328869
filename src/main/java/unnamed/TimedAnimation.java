package unnamed;

/**
 * Something with a duration in seconds (DurationAnimator).
 */
public interface TimedAnimation {
	void setDuration(float value);
}

/*
 * Base for timed animations that store their duration as a millisecond "dur" attribute on the
 * timed element they wrap.
 */
package unnamed;

public abstract class DurationAnimator implements TimedAnimation {

	final TimedElement element;

	DurationAnimator(TimedElement element) {
		super();

		this.element = element;
	}

	@Override
	public final void setDuration(float value) {
		// Seconds become whole milliseconds by truncation, e.g. 1.5f gives "1500ms".
		element.setAttribute("dur", Integer.toString((int) (value * 1000f)) + "ms");
	}
}

/*
 * Base for types that both wrap a Timing and act as a TimingHandler.
 */
package unnamed;

public abstract class AbstractTimingAdapter extends TimingWrapper implements TimingHandler
{
	AbstractTimingAdapter(Timing timing) {
        super(timing);
	}
}

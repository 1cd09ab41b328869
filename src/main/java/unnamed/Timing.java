package unnamed;

/**
 * Item whose timing is set and read as text (TimingItem, ValueSink).
 */
public interface Timing {
	void setTiming(String timing);

	String getTiming();
}

/*
 * TimingWrapper that also keeps the TimingOwner passed in.
 */
package unnamed;

final class OwnedTimingWrapper extends TimingWrapper {
	final TimingOwner owner;

	OwnedTimingWrapper(TimingOwner owner, Timing timing) {
		super(timing);
		this.owner = owner;
	}
}

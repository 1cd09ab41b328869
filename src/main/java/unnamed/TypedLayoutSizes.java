/*
 * Fixed layout sizes for two layout types: type 10 gives 480 by 320 with a minimum of 240 by 80,
 * and type 11 gives 320 by 480 with a minimum of 320 by 160.
 */
package unnamed;

public final class TypedLayoutSizes implements LayoutSizes {
	private int layoutType;

	public TypedLayoutSizes(int type) {
		// Any type other than 10 or 11 is rejected with IllegalArgumentException, so the getters
		// only ever see those two.
		this.layoutType = -1;
		switch (type) {
		case 10:
		case 11:
			this.layoutType = type;
			return;
		default:
			throw new IllegalArgumentException("Bad layout type detected: " 
					+ type);
		}
	}
	
	@Override
	public final int width() {
		return (layoutType == 10 ? 480 : 320);
	}

	@Override
	public final int height() {
		return (layoutType == 10 ? 320 : 480);		
	}

	@Override
	public final int getMinWidth() {
		return (layoutType == 10 ? 240 : 320);
	}

	@Override
	public final int getMinHeight() {
		return (layoutType == 10 ? 80 : 160);
	}

}

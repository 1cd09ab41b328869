package unnamed;

/**
 * An item created in an ItemGroup under a name. KeyedList indexes it by up to four byte keys; an
 * item has none unless a subclass gives them (null = no key).
 */
public class KeyedItem {
	final ItemGroup group;
	final String name;

	KeyedItem(ItemGroup group, String name) {
		this.group = group;
		this.name = name;
	}

	public byte[] firstKey() {
		return null;
	}

	public byte[] secondKey() {
		return null;
	}

	public byte[] thirdKey() {
		return null;
	}

	public byte[] fourthKey() {
		return null;
	}
}

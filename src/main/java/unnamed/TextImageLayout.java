/*
 * Builds a fixed root, image and text arrangement from the shared layout sizes and mirrors every
 * add, remove and clear on this list onto all three items. The image and text items are sized from
 * the root item's getCallsCount and from the minimum width and height.
 */
package unnamed;

import java.util.ArrayList;

public final class TextImageLayout extends ListHolder {

	private int count = 0;

	private final LayoutSizes sizes;
	private final AppEntry rootItem;
	private final AppEntry imageItem;
	private final AppEntry textItem;

	public TextImageLayout() {
		super();
		
		sizes = LayoutHolder.getInstance().getLayout();
		// The root item is built with the full layout width and height.
		rootItem = new AppEntry(null, 0, sizes.width(), sizes.height());

		if (rootItem == null) {
			throw new IllegalStateException("Root-Layout uninitialized.");
		}
		// sizes.getMinWidth() is the image's last argument and the text's second, so both items
		// depend on that one value.
		imageItem = new AppEntry("Image", 0, rootItem.getCallsCount(), sizes.getMinWidth());
		if (rootItem == null) {
			throw new IllegalStateException("Root-Layout uninitialized.");
		}
		textItem = new AppEntry("Text", sizes.getMinWidth(), rootItem.getCallsCount(), sizes.getMinHeight());
	}

	/**
	 * Returns a new list on each call holding the image item and then the text item; the root item
	 * is not included.
	 */
	public final ArrayList getChildren() {
		ArrayList children = new ArrayList();
		if (imageItem != null) {
			children.add(imageItem);
		}
		if (textItem != null) {
			children.add(textItem);
		}

		return children;
	}

	/**
	 * Width and height are read from the root item's counters rather than from sizes, so they
	 * follow whatever the root item reports.
	 */
	public final int getWidth() {
		return rootItem.getCallsCount();
	}

	public final int getHeight() {
		return rootItem.getSmsCount();
	}

	public final String getNote() {
		return rootItem.getNote();
	}

	@Override
	protected final void onItemAdded(Updatable updatable) {
		// The same updatable is registered with the root, image and text items in that order, and
		// onItemRemoved undoes it in the same order.
		if (rootItem != null) {
			rootItem.addItem(updatable);
		}
		if (imageItem != null) {
			imageItem.addItem(updatable);
		}
		if (textItem != null) {
			textItem.addItem(updatable);
		}
	}

	@Override
	protected final void onItemRemoved(Updatable updatable) {
		if (rootItem != null) {
			rootItem.removeItem(updatable);
		}
		if (imageItem != null) {
			imageItem.removeItem(updatable);
		}
		if (textItem != null) {
			textItem.removeItem(updatable);
		}
	}

	@Override
	protected final void onClearing() {
		// Clears the root first, then the image, then the text.
		if (rootItem != null) {
			rootItem.clearItems();
		}
		if (imageItem != null) {
			imageItem.clearItems();
		}
		if (textItem != null) {
			textItem.clearItems();
		}
	}
}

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
		// The root spans the full layout size.
		rootItem = new AppEntry(null, 0, sizes.width(), sizes.height());

		if (rootItem == null) {
			throw new IllegalStateException("Root-Layout uninitialized.");
		}
		// sizes.top() is the image's last argument and the text's second, so both items depend on
		// that one value.
		imageItem = new AppEntry("Image", 0, rootItem.getWidth(), sizes.top());
		if (rootItem == null) {
			throw new IllegalStateException("Root-Layout uninitialized.");
		}
		textItem = new AppEntry("Text", sizes.top(), rootItem.getWidth(), sizes.bottom());
	}

	/**
	 * Returns a new list on each call, image before text. The root is excluded.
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

	public final int getWidth() {
		return rootItem.getWidth();
	}

	public final int getHeight() {
		return rootItem.getHeight();
	}

	public final String getNote() {
		return rootItem.getNote();
	}

	@Override
	protected final void onItemAdded(Updatable updatable) {
		// Each listener goes on all three items so it hears any of them change. onItemRemoved
		// mirrors this.
		if (rootItem != null) {
			rootItem.addListener(updatable);
		}
		if (imageItem != null) {
			imageItem.addListener(updatable);
		}
		if (textItem != null) {
			textItem.addListener(updatable);
		}
	}

	@Override
	protected final void onItemRemoved(Updatable updatable) {
		if (rootItem != null) {
			rootItem.removeListener(updatable);
		}
		if (imageItem != null) {
			imageItem.removeListener(updatable);
		}
		if (textItem != null) {
			textItem.removeListener(updatable);
		}
	}

	@Override
	protected final void onUpdate() {
		// Notifies the root first, then the image, then the text.
		if (rootItem != null) {
			rootItem.notifyChanged();
		}
		if (imageItem != null) {
			imageItem.notifyChanged();
		}
		if (textItem != null) {
			textItem.notifyChanged();
		}
	}
}

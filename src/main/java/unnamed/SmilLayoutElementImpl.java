/*
 * Layout element whose getRootLayout always yields a root-layout child: the last existing one, or
 * a new one sized to the current layout and appended.
 */
package unnamed;

import org.w3c.dom.NodeList;

public final class SmilLayoutElementImpl extends SmilElementImpl implements SmilLayoutElement {

	SmilLayoutElementImpl(SmilDocumentImpl owner, String name) {
		super(owner, name);
	}

	@Override
	public final SmilRootLayoutElement getRootLayout() {
		NodeList childNodes = this.getChildNodes();
		int len = childNodes.getLength();
		SmilRootLayoutElement root = null;
		// The loop does not stop early, so when there are several root-layout children the last
		// one wins.
		for (int i = 0; i < len; i++) {
			if (childNodes.item(i).getNodeName().equals("root-layout")) {
				root = (SmilRootLayoutElement) childNodes.item(i);
			}
		}
		
		if (root == null) {
			// The new child takes its width and height from the shared layout holder before it is
			// appended.
			root = (SmilRootLayoutElement) this.getOwnerDocument().createElement("root-layout");
			root.setWidth(LayoutHolder.getInstance().getLayout().width());
			root.setHeight(LayoutHolder.getInstance().getLayout().height());
			appendChild(root);
		}
		
		return root;
	}
}

/*
 * Presents the children or descendants of a root node as a DOM NodeList, optionally filtered by
 * node name. Each getLength or item call walks the tree again through collectNodes, so results
 * follow the tree's current state but cost a full traversal per call. The root itself is never
 * among the matches.
 */
package unnamed;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ChildNodeList  implements NodeList {
    private String tagName;
    private Node root;
    private ArrayList cachedNodes;
    private ArrayList matchedNodes;
    private boolean deep;

    public ChildNodeList(Node node, String tagName, boolean deep) {
        root = node;
        this.tagName = tagName;
        this.deep = deep;
    }

    @Override
    public int getLength() {
        int length;
        if (cachedNodes == null) {
            collectNodes(root);
            length = matchedNodes.size();
        } else {
            length = cachedNodes.size();
        }

        return length;
    }

    @Override
    public Node item(int index) {
        Node result = null;
        if (cachedNodes == null) {
            collectNodes(root);

            try {
                result = (Node) matchedNodes.get(index);
            } catch (IndexOutOfBoundsException ignored) {
            }
        } else {
            try {
                result = (Node) cachedNodes.get(index);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }

        return result;
    }

    /**
     * The match list is reset only for the root, so recursive calls append to the same list in
     * document order, and a null tagName matches every node. In deep mode each child is tested
     * inside its own recursive call. In shallow mode direct children are tested here and the walk
     * does not go further down.
     */
    private void collectNodes(Node node) {
        if (node == root) {
            matchedNodes = new ArrayList();
        } else {
            if (tagName == null || node.getNodeName().equals(tagName)) {
                matchedNodes.add(node);
            }
        }

        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (deep) {
                collectNodes(child);
            } else {
                if (tagName == null || child.getNodeName().equals(tagName)) {
                    matchedNodes.add(child);
                }
            }
        }

    }
}

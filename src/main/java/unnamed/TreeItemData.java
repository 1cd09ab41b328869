package unnamed;

/**
 * Data of a ProfileTreeItem. It declares no members.
 */
public interface TreeItemData {
}

package unnamed;

/**
 * The group a KeyedItem is created in. It declares no members.
 */
public interface ItemGroup {
}

package unnamed;

public final class ContextualEntry extends KeyedItem implements Entry {
    /**
     * Package-private, so only this package can construct one. It adds nothing to KeyedItem.
     */
    ContextualEntry(ItemGroup entryContext, String str) {
        super(entryContext, str);
    }
}

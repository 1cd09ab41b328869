package unnamed;

public final class ContextualEntry extends BaseEntry implements Entry {
    /**
     * Package-private, so only this package can construct one. It adds nothing to BaseEntry.
     */
    ContextualEntry(EntryContext entryContext, String str) {
        super(entryContext, str);
    }
}

package unnamed;

import java.util.ArrayList;

public final class MessageSizeChecker implements SizeChecker {
    private static final ArrayList primaryList = TypeLists.getPrimaryList();
    private static final ArrayList secondaryList = TypeLists.getSecondaryList();
    private static final ArrayList tertiaryList = TypeLists.getTertiaryList();

    @Override
    public final void checkSize(int size, int i) {
        if (size < 0 || i < 0) {
            throw new WapRuntimeException("Negative message size or increase size");
        }
        size += i;
        if (size >= 0) {
            if (size <= MessageConfig.getMaxMessageSize()) {
                return;
            }
        }
        throw new WapUnsupportedException("Exceed message size limitation");
    }
}

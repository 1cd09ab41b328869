package unnamed;

public final class MessageSizeChecker implements SizeChecker {
    @Override
    public final void checkSize(int size, int i) {
        if (size < 0 || i < 0) {
            throw new WapRuntimeException("Negative message size or increase size");
        }
        size += i;
        if (size >= 0) {
            if (size <= MmsConfig.getMaxMessageSize()) {
                return;
            }
        }
        throw new WapUnsupportedException("Exceed message size limitation");
    }
}

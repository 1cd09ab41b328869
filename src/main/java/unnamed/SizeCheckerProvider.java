package unnamed;

public final class SizeCheckerProvider {
    private static SizeChecker instance;

    private SizeCheckerProvider() {
    }

    public static SizeChecker getInstance() {
        if (instance == null) {
            instance = new MessageSizeChecker();
        }
        return instance;
    }
}

package unnamed;

public interface SizeChecker {
    void checkSize(int i, int i2);
}

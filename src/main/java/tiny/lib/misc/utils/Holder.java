package tiny.lib.misc.utils;

/**
 * A slot that a called method fills for its caller.
 */
public final class Holder {
    public Object value;
}

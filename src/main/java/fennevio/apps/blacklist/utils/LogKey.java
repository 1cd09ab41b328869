package fennevio.apps.blacklist.utils;

/**
 * Holder for a count, a code and an untyped payload; the byte constructor ignores its argument.
 */
final class LogKey
{
    int count;
    Object payload;
    int code;

    private LogKey()
    {
    }

    LogKey(byte paramByte)
    {
        this();
    }
}

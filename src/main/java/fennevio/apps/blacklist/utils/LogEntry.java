/*
 * Blacklist entry that also holds a log row's date and provider type code.
 */
package fennevio.apps.blacklist.utils;

public class LogEntry extends BlacklistEntry
{
    public long date;
    public int callType;
}

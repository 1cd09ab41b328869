/*
 * Log entry for an SMS row, adding the message body.
 */
package fennevio.apps.blacklist.utils;

public final class SmsLogEntry extends LogEntry
{
    public String body;
}

/*
 * Log entry type that loadCallLog and loadCallLogFiltered fill from call-log rows.
 */
package fennevio.apps.blacklist.utils;

public final class CallLogEntry extends LogEntry
{
}

/*
 * Keeps a per-number call count and the time of the last increment in one RawCallCounter row,
 * which forNumber finds or creates. Numbers are lowercased before both lookup and storage, so case
 * variants share a row. increment and reset save at once.
 */
package unnamed;

import fennevio.apps.blacklist.db.raw.RawCallCounter;
import tiny.lib.sorm.DbStorage;

import java.util.List;

public final class CallCounter
{
    public RawCallCounter counter;
    
    private CallCounter(RawCallCounter counter)
    {
        this.counter = counter;
    }
    
    public static CallCounter forNumber(String number)
    {
        List cl = DbStorage.selectList(RawCallCounter.class, null, null, "number = ?", new String[] { number.toLowerCase() });
        if (cl.size() > 0)
            return new CallCounter((RawCallCounter) cl.get(0));

        RawCallCounter c = new RawCallCounter();
        c.number = number.toLowerCase();
        c.count = 0;
        c.time = 0;
        c.save();

        return new CallCounter(c);
    }
    
    public final long increment()
    {
        counter.count++;
        counter.time = System.currentTimeMillis();
        counter.save();
        return counter.count;
    }
    
    public final void reset()
    {
        counter.count = 0;
        counter.time = 0;
        counter.save();
    }
    
    public final boolean isLimitReached(int interval, int maxCount)
    {
        // Example: with interval 10 and maxCount 3, this is true only if the last increment was
        // under 10 minutes ago and the count is at least 3.
        return isWithinMinutes(interval) && maxCount <= counter.count;
    }
    
    public final boolean isWithinMinutes(int interval)
    {
        // Minutes are truncated, so 119 s ago gives 1. After reset, time is 0, the elapsed minutes
        // are huge and the check is false.
        return (int) ((System.currentTimeMillis() - counter.time) / 1000L / 60L) < interval;
    }
}

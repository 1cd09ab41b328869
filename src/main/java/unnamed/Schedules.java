package unnamed;

import fennevio.apps.blacklist.db.raw.RawSchedule;
import fennevio.apps.blacklist.utils.TimeUtils;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.EntityCache;
import tiny.lib.sorm.EntityQuery;
import tiny.lib.sorm.Session;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Caches TimeSchedule wrappers keyed by the RawSchedule _id.
 */
public final class Schedules extends EntityCache
{
    /**
     * Reads the row at the session's current position and caches it under its _id.
     */
    @Override
    public final Object createItem(Session session)
    {
        RawSchedule item = new RawSchedule();
        item.load(session);
    
        TimeSchedule s = new TimeSchedule(item);
        addItem(item._id, s);
        return s;
    }
    
    /**
     * The cache is checked first. A null session falls back to DatabaseManager.getSession(). A
     * missing row returns null and caches nothing.
     */
    @Override
    public final Object loadItem(Session session, int itemId)
    {
        TimeSchedule s = (TimeSchedule) items.get(itemId);
        if (s == null)
        {
            RawSchedule item = new RawSchedule();
            if(!item.load(session == null ? DatabaseManager.getSession() : session, itemId))
                return null;
    
            s = new TimeSchedule(item);
            addItem(item._id, s);
        }
    
        return s;
    }
    
    /**
     * Ids already cached are skipped, so existing TimeSchedule instances are kept rather than
     * replaced.
     */
    @Override
    protected final void initItems(Session session)
    {
        ArrayList list = EntityQuery.selectList(RawSchedule.class, session, null, null, new String[0]);
        for (int i = 0, listSize = list.size(); i < listSize; i++)
        {
            RawSchedule item = (RawSchedule) list.get(i);
            if (items.indexOfKey(item._id) < 0)
            {
                addItem(item._id, new TimeSchedule(item));
            }
        }
    }
    
    /**
     * The cache entry is dropped before the row delete, even when the delete returns false.
     */
    @Override
    public final boolean deleteItem(Session session, int itemId)
    {
        TimeSchedule s = (TimeSchedule) items.valueAt(itemId);
        if (s == null)
        {
            return false;
        }
        else
        {
            items.remove(s.schedule._id);
            return s.schedule.delete(session);
        }
    }
    
    /**
     * Returns the first active, enabled schedule in getItems() order, or null. Overlapping
     * schedules resolve by that order.
     */
    public final TimeSchedule getCurrentSchedule(long now)
    {
        DebugLog.debug("Schedules.getCurrentSchedule()");
        for (Object s : getItems())
        {
            TimeSchedule timeSchedule = (TimeSchedule) s;
            if (timeSchedule.isActiveAt(now) && !timeSchedule.schedule.disabled)
            {
                DebugLog.debug("Schedules.getCurrentSchedule(): found: %s", TimeSchedule.summaryText(timeSchedule));
                return timeSchedule;
            }
        }
        DebugLog.debug("Schedules.getCurrentSchedule(): none exists");
        return null;
    }
    
    /**
     * True only when both times resolve to the same active start, meaning both fall in one
     * activation period. A null schedule, or either start being null, gives false.
     */
    public static boolean isInactiveNow(TimeSchedule schedule, long prevTime, long currentTime)
    {
        if (schedule != null)
        {
            DebugLog.debug("Schedules.isInactiveNow(%s)", schedule);
    
            Calendar calcCurrent = schedule.findActiveStart(currentTime);
            Calendar calcSaved = schedule.findActiveStart(prevTime);
    
            if (calcCurrent != null && calcSaved != null)
            {
                DebugLog.debug("Schedules.isInactiveNow(): calcCurrent: %s", TimeUtils.formatDateTime(calcCurrent.getTimeInMillis()));
                DebugLog.debug("Schedules.isInactiveNow(): calcSaved: %s", TimeUtils.formatDateTime(calcSaved.getTimeInMillis()));
    
                if (calcCurrent.equals(calcSaved))
                {
                    return true;
                }
            }
        }
    
        return false;
    }
}

/*
 * Holds ScheduleEntry objects in itemsById, an id-keyed collection inherited from KeyedCollection.
 * It loads RawSchedule rows one at a time or all at once, and deleteItem removes an entry from
 * both the cache and the database. loadById returns the cached entry when there is one and reads
 * the row only otherwise, so one id keeps giving the same instance. getCurrentSchedule scans
 * getAll for the first active, enabled entry. isInactiveNow compares the active starts that a
 * schedule computes for two times.
 */
package unnamed;

import fennevio.apps.blacklist.db.raw.RawSchedule;
import tiny.lib.sorm.DatabaseManager;
import tiny.lib.sorm.DbStorage;
import tiny.lib.sorm.KeyedCollection;
import tiny.lib.sorm.Session;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Caches ScheduleEntry wrappers keyed by the RawSchedule _id.
 */
public final class Schedules extends KeyedCollection
{
    /**
     * Inserts a new schedule row and caches it under its _id.
     */
    @Override
    public final Object load(Session session)
    {
        RawSchedule item = new RawSchedule();
        item.insert(session);
    
        ScheduleEntry s = new ScheduleEntry(item);
        addItem(item._id, s);
        return s;
    }
    
    @Override
    public final Object loadById(Session session, int itemId)
    {
        ScheduleEntry s = (ScheduleEntry) itemsById.get(itemId);
        if (s == null)
        {
            RawSchedule item = new RawSchedule();
            // A null session falls back to DatabaseManager.getSession(). A missing row returns
            // null and caches nothing.
            if(!item.loadById(session == null ? DatabaseManager.getSession() : session, itemId))
                return null;
    
            s = new ScheduleEntry(item);
            addItem(item._id, s);
        }
    
        return s;
    }
    
    /**
     * Ids already cached are skipped, so existing ScheduleEntry instances are kept rather than
     * replaced.
     */
    @Override
    protected final void initItems(Session session)
    {
        ArrayList list = DbStorage.selectList(RawSchedule.class, session, null, null, new String[0]);
        for (int i = 0, listSize = list.size(); i < listSize; i++)
        {
            RawSchedule item = (RawSchedule) list.get(i);
            if (itemsById.indexOfKey(item._id) < 0)
            {
                addItem(item._id, new ScheduleEntry(item));
            }
        }
    }
    
    @Override
    public final boolean deleteItem(Session session, int index)
    {
        // index is a position in itemsById, not an id, so the removal uses the entry's own _id.
        ScheduleEntry s = (ScheduleEntry) itemsById.valueAt(index);
        if (s == null)
        {
            return false;
        }
        else
        {
            // The entry leaves the cache before the database delete, so it stays out of the cache
            // even when delete returns false.
            itemsById.remove(s.schedule._id);
            return s.schedule.delete(session);
        }
    }
    
    /**
     * Returns the first active, enabled schedule in getAll() order, or null. Overlapping
     * schedules resolve by that order.
     */
    public final ScheduleEntry getCurrentSchedule(long now)
    {
        Logger.debug("Schedules.getCurrentSchedule()");
        for (Object s : getAll())
        {
            ScheduleEntry timeSchedule = (ScheduleEntry) s;
            if (timeSchedule.isActiveAt(now) && !timeSchedule.schedule.disabled)
            {
                Logger.debug("Schedules.getCurrentSchedule(): found: %s", ScheduleEntry.summaryText(timeSchedule));
                return timeSchedule;
            }
        }
        Logger.debug("Schedules.getCurrentSchedule(): none exists");
        return null;
    }
    
    /**
     * Returns true only when both times give non-null, equal results from findActiveStart. A null
     * schedule, or a null result for either time, gives false.
     */
    public static boolean isInactiveNow(ScheduleEntry schedule, long prevTime, long currentTime)
    {
        if (schedule != null)
        {
            Logger.debug("Schedules.isInactiveNow(%s)", schedule);
    
            Calendar calcCurrent = schedule.findActiveStart(currentTime);
            Calendar calcSaved = schedule.findActiveStart(prevTime);
    
            if (calcCurrent != null && calcSaved != null)
            {
                Logger.debug("Schedules.isInactiveNow(): calcCurrent: %s", ScheduleEntry.formatDateTime(calcCurrent));
                Logger.debug("Schedules.isInactiveNow(): calcSaved: %s", ScheduleEntry.formatDateTime(calcSaved));
    
                // Calendar.equals compares the instant and the calendar settings, so the two
                // results must match exactly.
                if (calcCurrent.equals(calcSaved))
                {
                    return true;
                }
            }
        }
    
        return false;
    }
}

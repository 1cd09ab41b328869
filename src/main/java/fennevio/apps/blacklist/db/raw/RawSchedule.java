/*
 * Persists a named schedule that ties a profile to a start time, a duration, a days mask and a
 * disabled flag.
 */
package fennevio.apps.blacklist.db.raw;

import tiny.lib.sorm.PersistentDbObject;

import unnamed.Column;
import unnamed.Table;

@Table(name="schedules")
public class RawSchedule extends PersistentDbObject {

    public final static String _startTime = "startTime";
    public final static String _duration = "duration";
    public final static String _daysMask = "daysMask";
    public final static String _disabled = "disabled";
    public final static String _name = "name";
    public final static String _profileId = "profileId";


    @Column
    public String name;

    @Column
    public int startTime;

    @Column
    public int duration = 1440;

    @Column
    public int daysMask;

    /**
     * Defaults to -1 only in the field, with no column default, unlike disabled, whose column
     * default is 0.
     */
    @Column
    public int profileId = -1;

    @Column(defaultValue = "0")
    public boolean disabled = false;

}

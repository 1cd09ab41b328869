package tiny.lib.misc.app;

/**
 * An activity of which ActivityStack keeps one instance per key.
 */
public interface KeyedActivity {
    int getActivityKey();
}

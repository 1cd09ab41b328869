package tiny.lib.misc.utils;

/**
 * What happened to an observed object.
 */
public enum ChangeType {
    Insert, Update, Delete
}

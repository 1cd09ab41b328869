package tiny.lib.misc.utils;

public interface Observer {
    void onDataChanged(ChangeType type);
}

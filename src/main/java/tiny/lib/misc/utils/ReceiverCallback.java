package tiny.lib.misc.utils;

public interface ReceiverCallback {
    void onTriggered();
}

/*
 * Drives a ProgressDialog from Handler messages: the message's what code picks the operation, and
 * arg1 or obj carries its value. It also records the thread running the job, which ProgressTask
 * sets and ThreadHolder exposes.
 */
package tiny.lib.misc.app;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import tiny.lib.misc.utils.ThreadUtils;

final class ProgressDialogHandler implements Handler.Callback, ThreadHolder {
    public ProgressDialogHandler(ProgressDialog dialog) {
        handler = ThreadUtils.createHandler(this);
        this.dialog = dialog;
    }

    private ProgressDialog dialog;
    Handler handler;
    /**
     * Volatile because the thread running the job writes it and another thread may read it.
     */
    private volatile Thread thread;

    @Override
    public Thread getThread() {
        return thread;
    }

    void setThread(Thread thread) {
        this.thread = thread;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The codes are 1 set max, 2 set progress, 3 indeterminate when arg1 is non-zero, 4
        // message text from obj, 5 show, 6 dismiss, and 7 cancelable when arg1 is non-zero. Other
        // codes are ignored, and every dialog error is swallowed.
        switch (msg.what) {
            case 1:
                try {
                    dialog.setMax(msg.arg1);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    dialog.setProgress(msg.arg1);
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    if (msg.arg1 == 0)
                        dialog.setIndeterminate(false);
                    else
                        dialog.setIndeterminate(true);
                } catch (Exception e) {
                }
                break;
            case 4:
                try {
                    dialog.setMessage((String) msg.obj);
                } catch (Exception e) {
                }
                break;
            case 5:
                try {
                    dialog.show();
                } catch (Exception e) {
                }
                break;
            case 6:
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                break;
            case 7:
                try {
                    dialog.setCancelable(msg.arg1 != 0);
                } catch (Exception e) {
                }
                break;
        }
        // Reports every message as handled, whether or not its code is known.
        return true;
    }
}

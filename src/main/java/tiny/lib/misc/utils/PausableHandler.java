package tiny.lib.misc.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * A handler that, while paused, keeps the messages it gets and handles them in order on resume.
 */
public final class PausableHandler extends Handler {
    private final ArrayList<Message> held = new ArrayList<Message>();
    private boolean paused;

    public PausableHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        synchronized (held) {
            if (paused) {
                final Message copy = Message.obtain(this, msg.getCallback());
                copy.copyFrom(msg);
                held.add(copy);
                return;
            }
        }
        super.dispatchMessage(msg);
    }

    public final void pause() {
        synchronized (held) {
            paused = true;
        }
    }

    public final void resume() {
        synchronized (held) {
            paused = false;
            for (Message msg : held)
                sendMessage(msg);
            held.clear();
        }
    }
}

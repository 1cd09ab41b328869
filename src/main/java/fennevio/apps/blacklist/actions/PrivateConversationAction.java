/*
 * Records each event into the private queue table and arms an alarm that later fires the
 * private-conversation service intent. A background HandlerThread and its handler are set up at
 * construction. The action builds no preview or settings view, saves nothing and reports itself
 * unavailable, so execute, scheduleTimeout and restartHandler are where its work happens.
 */
package fennevio.apps.blacklist.actions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.db.raw.RawPrivateQueue;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.utils.BlacklistEntry;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;

import unnamed.ActionMatcher;
import unnamed.Logger;

public final class PrivateConversationAction extends BaseAction {
    /**
     * One PendingIntent is shared by every alarm and created when the class loads, so
     * App.getContext() must already be usable by then; reusing the same intent lets cancel and set
     * replace any earlier alarm.
     */
    private static final PendingIntent pendingIntent = PendingIntent.getService(App.getContext(), 0,
            PhoneManager.createIntent("ACTION_PRIVATE_CONVERSATION"),
            PendingIntent.FLAG_UPDATE_CURRENT);
    private final PrivateQueueCleanHandler handler;
    private final HandlerThread handlerThread;
    private AlarmManager alarmManager;

    public PrivateConversationAction() {
        this.handlerThread = new HandlerThread("private-conversation-thread", 10);
        this.alarmManager = (AlarmManager) App.getContext()
                .getSystemService(Context.ALARM_SERVICE);
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that is not alive.
        this.handlerThread.start();
        this.handler = new PrivateQueueCleanHandler(this, this.handlerThread.getLooper());
    }

    @Override
    public final boolean execute(Reason blockEvent, ActionSettings actionSettings) {
        Logger.debug("ActionPrivateConversation.execute(%s)", new Object[] {blockEvent});
        RawPrivateQueue rawPrivateQueue = new RawPrivateQueue();
        rawPrivateQueue.number = blockEvent.address;
        rawPrivateQueue.time = System.currentTimeMillis();
        rawPrivateQueue.itemType = blockEvent.type;
        // actionChain and id must be non-null here, or this throws.
        rawPrivateQueue.reasonList = blockEvent.actionChain.numberList.entryList.name;
        rawPrivateQueue.reasonProfile = blockEvent.id.profile.name;
        BlacklistEntry phoneNumber = blockEvent.getResolvedContact();
        rawPrivateQueue.groupKey = phoneNumber.normalizedKey();
        rawPrivateQueue.cachedName = phoneNumber.name;
        // The entry's own name is kept only when the match came from a number entry whose name was
        // not generated.
        if (blockEvent.entryMatcher != null && blockEvent.entryMatcher.entry != null
                && blockEvent.entryMatcher.entry.type == EntryType.Number
                && !blockEvent.entryMatcher.entry.isGenName) {
            rawPrivateQueue.noGenName = blockEvent.entryMatcher.entry.name;
        }
        rawPrivateQueue.save();
        scheduleTimeout(blockEvent);
        return false;
    }

    @Override
    public final boolean executeWithList(Reason blockEvent, ActionSettings actionSettings,
            List list, ActionMatcher chainMatcher) {
        return false;
    }

    final void scheduleTimeout(Reason blockEvent) {
        // Cancelling first leaves at most one pending alarm, so each new event pushes the timeout
        // back to count from that event.
        this.alarmManager.cancel(pendingIntent);
        // SMS and restricted calls wait longer; handled events fire almost at once
        long timeout = 10000;
        // Null events, SMS and restricted calls wait 10 s, and other calls wait 4 s. A handled
        // event overrides both with 500 ms.
        if (blockEvent == null || (blockEvent.type == ReasonType.Sms
                || EntryType.fromLegacyCode(blockEvent.address) == EntryType.Restricted)) {
            timeout = 10000;
        } else {
            timeout = 4000;
        }
        // Example: a handled SMS would otherwise wait 10000 ms, but this drops the wait to 500 ms.
        if (blockEvent != null && blockEvent.isHandled()) {
            timeout = 500;
        }
        // ELAPSED_REALTIME counts from boot, including sleep, and does not wake the device, so the
        // alarm can fire late while the device sleeps.
        this.alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + timeout, pendingIntent);
    }

    @Override
    public final View createPreviewView(Context context, ActionSettings actionSettings, View view,
            ViewGroup viewGroup) {
        return null;
    }

    @Override
    public final View createSettingsView(Context context, ActionSettings actionSettings,
            View view, ViewGroup viewGroup, int[] iArr) {
        return null;
    }

    @Override
    public final boolean saveSettings(ActionSettings actionSettings, View view) {
        return false;
    }

    @Override
    public final void collectIcons(ActionSettings actionSettings, ArrayList<Integer> arrayList) {
        addIcon(R.drawable.ic_action_stat_private_conversation, arrayList);
    }

    /**
     * Removing any pending message 1 before sending a new one leaves at most one of them queued on
     * the handler thread.
     */
    public final void restartHandler() {
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public final boolean isAvailable() {
        // Always false, overriding BaseAction's default of true.
        return false;
    }
}

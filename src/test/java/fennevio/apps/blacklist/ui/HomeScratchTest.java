package fennevio.apps.blacklist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScratchTest {
    @Test
    public void scratch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + d + " showing " + (d != null && d.isShowing()));
        if (d instanceof AlertDialog) {
            System.out.println("msg: " + shadowOf((AlertDialog) d).getMessage());
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("tooltip visible: " + main.tooltipView.getVisibility());
        }
        Intent i;
        while ((i = shadowOf(main).getNextStartedActivity()) != null) System.out.println("pre: " + i);
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("pre app: " + i);
        for (String t : new String[] {"Rate", "Settings", "Help", "About"}) {
            View b = find(main.getActionBarView(), t);
            b.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent a = shadowOf(main).getNextStartedActivity();
            if (a == null) a = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println(t + " -> " + a + " " + (a == null ? "" : a.getData()));
        }
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
            View f = find(((ViewGroup) v).getChildAt(k), text);
            if (f != null) return f;
        }
        return null;
    }
}

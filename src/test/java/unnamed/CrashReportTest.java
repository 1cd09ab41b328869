package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.Preference;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fennevio.apps.blacklist.ui.SettingsActivity;

/**
 * "Send debug log" in the settings writes a crash report with the log and the database
 * dump; it then opens the chooser of an e-mail with the report as its text.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void sendDebugLogWritesAReportWithTheLogAndTheDatabaseDump() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Logger.error("before the report %d", 42);
        Preference send = settings.findPreference(settings.getString(fennevio.apps.blacklist.R.string.cfg_send_debug_log));
        send.getOnPreferenceClickListener().onPreferenceClick(send);

        File dir = new File(settings.getFilesDir(), "crash");
        String report = new String(Files.readAllBytes(new File(dir, "report.txt").toPath()), "UTF-8");
        assertTrue(report, report.startsWith("non-fatal report"));
        assertTrue(report, report.contains("java.lang.Exception: SEND_DEBUG_LOG"));
        assertTrue(report, report.contains("before the report 42"));
        assertTrue(report, report.endsWith("attachments:\ninternal.dat\n"));
        byte[] data = Files.readAllBytes(new File(dir, "internal.dat").toPath());
        byte[] head = new byte[5];
        for (int i = 0; i < head.length; i++)
            head[i] = (byte) (data[i] ^ 0x5B);
        assertEquals("the database dump, XORed", "TABLE", new String(head, "UTF-8"));

        Intent chooser = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send the report with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@fennevio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Error report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(report, mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}

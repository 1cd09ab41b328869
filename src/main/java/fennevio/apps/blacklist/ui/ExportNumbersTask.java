/*
 * Writes the number entries of the owner's task to a text file as a progress job, one line per
 * entry. work creates the parent folders, opens the file, writes each matching entry and closes
 * the writer, keeping any exception in error instead of throwing it. onFinish then shows a toast
 * with that exception's toString, or the export-complete message when there was none.
 */
package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;

import java.io.File;

import unnamed.TextWriter;

final class ExportNumbersTask extends tiny.lib.misc.app.ProgressJob
{

    final ExportInputListener owner;
    final String path;
    /**
     * Volatile, so the exception set in work is visible to the thread that later runs onFinish.
     */
    private volatile Exception error;

    @Override
    public final void work()
    {
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare file name has no parent, so no folders are made for it.
        if (parent != null)
        {
            parent.mkdirs();
        }
        try
        {
            TextWriter writer = TextWriter.open(file.getAbsolutePath());
            try
            {
                for (unnamed.EntryMatcher match : (Iterable<unnamed.EntryMatcher>) owner.task.getAll())
                {
                    // Only phone number entries are exported
                    if (match.entry.type != fennevio.apps.blacklist.db.raw.EntryType.Number)
                    {
                        continue;
                    }
                    String resultLine;
                    // Entries with a generated name get only their number on the line; the others
                    // get the number and their name, both passed through joinEncoded.
                    if (!match.entry.isGenName)
                    {
                        resultLine = fennevio.apps.blacklist.utils.NumberListUtils.joinEncoded(match.entry.number, match.entry.name);
                    } else
                    {
                        resultLine = fennevio.apps.blacklist.utils.NumberListUtils.joinEncoded(new String[] {match.entry.number});
                    }

                    writer.write(resultLine);
                    writer.write("\n");
                }
            }
            finally
            {
                // If any write fails, the rest of the export stops and the error is shown on finish.
                writer.close();
            }
        }
        catch (Exception e)
        {
            // Failures from opening, writing or closing all end up here; the exception is only
            // recorded, not logged.
            error = e;
        }
    }

    public final void onCancelled()
    {
    }

    @Override
    public final void onFinish()
    {
        if (error != null)
        {
            Toast.makeText(owner.activity, error.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(owner.activity, owner.activity.getString(R.string.export_complete), Toast.LENGTH_SHORT).show();
    }

    ExportNumbersTask(ExportInputListener exporthelper, String s)
    {
        owner = exporthelper;
        path = s;
    }
}

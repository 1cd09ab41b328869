package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.utils.ImportUtils;

import java.util.List;

import tiny.lib.misc.app.AsyncJob;
import tiny.lib.misc.utils.StringUtils;

import unnamed.AppLog;
import unnamed.DataStore;
import unnamed.EntryList;
import unnamed.EntryMatcher;
import unnamed.FpfReader;

/**
 * Imports a file into the list identified by listId. onStart detaches the list adapter; onFinish
 * re-attaches it and refreshes.
 */
final class ImportTask extends AsyncJob
{
	final EntriesListActivity activity;
	final String filePath;
	
	ImportTask(EntriesListActivity activity, String filePath)
	{
		this.activity = activity;
		this.filePath = filePath;
	}
	
	@Override
	public final void work()
	{
		// An empty path does nothing. A ".fpf" extension (any case) is read with FpfReader; any
		// other file goes through parseNumbers.
		if (!StringUtils.isEmpty((CharSequence) this.filePath))
			if (this.filePath.toLowerCase().endsWith(".fpf"))
			{
				try
				{
					FpfReader fpf = FpfReader.open(this.filePath);
					// If no list matches listId, nothing is imported.
					this.activity.entries = ((EntryList) DataStore.getInstance().logs.getById(this.activity.listId));
					if (this.activity.entries != null)
					{
						String line;
						while ((line = fpf.readLine()) != null)
						{
							String[] fields = ImportUtils.splitDecoded(line);
							// Field 0 is the number and field 1, if present, is the name; without
							// a name, isGenName stays true. Lines that yield no fields are
							// skipped.
							if ((fields != null) && (fields.length > 0))
							{
								EntryMatcher matcher = (EntryMatcher) this.activity.entries.newEntry();
								matcher.entry.type = EntryType.Number;
								matcher.entry.number = fields[0];
								matcher.entry.isGenName = true;
								if (fields.length > 1)
								{
									matcher.entry.name = fields[1];
									matcher.entry.isGenName = false;
								}
								matcher.entry.save();
							}
						}
					}
				}
				catch (Exception e)
				{
					// An exception ends the import at that line. Entries saved before it remain.
					AppLog.error("ImportData failed", e);
				}
			}
			else
				try
				{
					List numbers = ImportUtils.parseNumbers(this.filePath);
					if ((numbers != null) && (numbers.size() > 0))
					{
						for (String number : (List<String>) numbers)
						{
							// Each parsed number is added through the activity's applyEntry.
							this.activity.applyEntry(number);
						}
					}
				}
				catch (Exception e)
				{
					AppLog.error("ImportData failed", e);
				}
	}
	
	@Override
	public final void onFinish()
	{
		Toast.makeText(this.activity, R.string.msg_import_complete, 0).show();
		this.activity.getListView().setAdapter(this.activity.adapter);
		this.activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onStart()
	{
		this.activity.getListView().setAdapter(null);
	}
}

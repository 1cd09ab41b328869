/*
 * ProgressJob that imports numbers into the list shown by EntriesListActivity. onStart detaches
 * the list adapter and onFinish reattaches it, refreshes it and shows a completion toast. work
 * reads one of two formats: .fpf files line by line into entries of the list's EntryStore, or any
 * other file through NumberListUtils.parseNumbers and activity.applyEntry. Errors are logged and
 * not passed on.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.utils.NumberListUtils;

import unnamed.EntryStore;

import android.widget.Toast;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.db.raw.EntryType;

import java.util.List;

import tiny.lib.misc.app.ProgressJob;
import tiny.lib.misc.utils.StringUtils;

import unnamed.DataStore;
import unnamed.EntryMatcher;
import unnamed.LineReader;
import unnamed.Logger;

final class ImportTask extends ProgressJob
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
		// An empty path does nothing. A ".fpf" extension (any case) is read line by line with LineReader; any
		// other file goes through parseNumbers.
		if (!StringUtils.isEmpty((CharSequence) this.filePath))
			if (this.filePath.toLowerCase().endsWith(".fpf"))
			{
				LineReader fpf = null;
				try
				{
					fpf = LineReader.create(this.filePath);
					// The store comes from listId and is kept on the activity; if it is null the
					// file is opened but no lines are read.
					this.activity.entryStore = ((EntryStore) DataStore.getInstance().lists.getById(this.activity.listId));
					if (this.activity.entryStore != null)
					{
						String line;
						while ((line = fpf.readLine()) != null)
						{
							// Field 0 is the number and an optional field 1 the name, e.g.
							// ["555","Ann"] saves name Ann with isGenName false, while ["555"]
							// keeps isGenName true.
							String[] fields = NumberListUtils.splitDecoded(line);
							if ((fields != null) && (fields.length > 0))
							{
								// Each line fills and saves a matcher from entryStore.get().
								EntryMatcher matcher = (EntryMatcher) this.activity.entryStore.get();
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
					Logger.error("ImportData failed", e);
				}
				finally
				{
					// Closed in finally even after a failure; a close error is only logged.
					if (fpf != null)
					{
						try
						{
							fpf.close();
						}
						catch (Exception e)
						{
							Logger.error("ImportData failed", e);
						}
					}
				}
			}
			else
				try
				{
					// Each parsed number is passed to applyEntry with 0, one by one.
					List numbers = NumberListUtils.parseNumbers(this.filePath);
					if ((numbers != null) && (numbers.size() > 0))
					{
						for (String number : (List<String>) numbers)
						{
							this.activity.applyEntry(number, 0);
						}
					}
				}
				catch (Exception e)
				{
					Logger.error("ImportData failed", e);
				}
	}
	
	@Override
	public final void onFinish()
	{
		Toast.makeText(this.activity, R.string.msg_import_complete, Toast.LENGTH_SHORT).show();
		// The adapter detached in onStart is set again before it is told the data changed.
		this.activity.getListView().setAdapter(this.activity.adapter);
		this.activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onStart()
	{
		// The list has no adapter while the import runs.
		this.activity.getListView().setAdapter(null);
	}
}

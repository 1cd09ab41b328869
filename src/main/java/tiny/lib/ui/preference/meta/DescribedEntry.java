package tiny.lib.ui.preference.meta;

/**
 * An entry of a list preference with the line that describes it.
 */
final class DescribedEntry
{
	final String title;
	final String summary;

	DescribedEntry(String title, String summary)
	{
		this.title = title;
		this.summary = summary;
	}
}

/*
 * Option record whose id starts at -1 and whose position starts at 0.
 */
package fennevio.apps.blacklist.utils;

public final class OptionItem
{
    int id;

    String label;

    String[] values;
    int position;
    String value;
    public String name;

    public OptionItem()
    {
        this.position = 0;
        this.id = -1;
    }
}

/*
 * KeyedItem whose key is the given timing string, lowercased before it reaches KeyedItem.
 */
package unnamed;

public class TimingItem extends KeyedItem implements Timing
{
	TimingItem(ItemGroup group, String timing)
	{
        super(group, timing.toLowerCase());
	}

	@Override
	public void setTiming(String timing) {

	}

	@Override
	public String getTiming()
	{
        return null;
	}
}

/*
 * An activity that adds nothing of its own; onCreate only hands off to the FakeActivity base.
 */
package fennevio.apps.blacklist.ui.hidden;

import android.os.Bundle;

import fennevio.apps.blacklist.ui.base.FakeActivity;

public class FakeActivity1 extends FakeActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}

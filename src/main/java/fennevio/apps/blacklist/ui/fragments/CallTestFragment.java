/*
 * Call-test screen: the test runs on the raw text of the contact field, and there is no extra
 * input to clear.
 */
package fennevio.apps.blacklist.ui.fragments;

import fennevio.apps.blacklist.R;

import unnamed.ContentLayout;

@ContentLayout("R.layout.call_test_fragment")
public class CallTestFragment extends NumberTestFragment
{
	@Override
	protected final void clearExtraInput()
	{
	}
	
	@Override
	protected final void performTest()
	{
		this.startTestFor(this.contactEdit.getText().toString());
	}
}

/*
 * Help screen built on ExHelpActivity. A static block maps some topic names onto other help
 * topics, some with a "#" section anchor. The content background is set to the default color, and
 * each start logs a "Help usage" event to Flurry.
 */
package fennevio.apps.blacklist.ui;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import fennevio.apps.blacklist.R;

import tiny.lib.ui.widget.ExHelpActivity;

public class HelpActivity extends ExHelpActivity {

	static {
		// Registered once when the class loads; a request for the left topic name is served by the
		// right one.
		topicAliases.put("start_activity", "main_activity");
		topicAliases.put("action_settings_lednotification", "actions_chain_activity#led");
		topicAliases.put("action_settings_privateconversation", "actions_chain_activity#private");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent.setBackgroundColor(getResources().getColor(R.color.background_default));
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.logEvent("Help usage");
	}
}

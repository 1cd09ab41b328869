/*
 * Entry activity with no body of its own; all of its behavior comes from FakeActivity.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.ui.base.FakeActivity;

public class StartActivity extends FakeActivity {}

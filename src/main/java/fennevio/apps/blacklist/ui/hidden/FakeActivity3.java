/*
 * An empty subclass that takes all of its behaviour from FakeActivity.
 */
package fennevio.apps.blacklist.ui.hidden;

import fennevio.apps.blacklist.ui.base.FakeActivity;

public class FakeActivity3 extends FakeActivity
{
}

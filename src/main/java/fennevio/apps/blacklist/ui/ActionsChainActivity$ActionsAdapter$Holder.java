/*
 * Caches a chain row's title text and the frame that hosts the action's preview view, looked up
 * once when the row view is created.
 */
package fennevio.apps.blacklist.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

  class ActionsChainActivity$ActionsAdapter$Holder extends tiny.lib.misc.app.ListItemHolder {

    ViewGroup frameContainer;
    TextView title;

    public ActionsChainActivity$ActionsAdapter$Holder(View v)
    {
      super(v);
      frameContainer = (ViewGroup) findViewById(R.id.frame);
      title = (TextView) findViewById(R.id.title);
    }
  }

/*
 * Entry point with no screen of its own that always finishes in onCreate. An intent carrying a
 * data string is treated as a profile name: each profile whose name matches it case-insensitively
 * becomes active, schedules are switched off, and the phone service is told the configuration
 * changed. Without data, it forwards to MainActivity. The static alias table pairs launcher
 * activities with an icon and a label, and setActiveAlias enables one of them through the
 * PackageManager while disabling the rest.
 */
package fennevio.apps.blacklist.ui.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.phone.PhoneManager;
import fennevio.apps.blacklist.ui.MainActivity;
import fennevio.apps.blacklist.ui.StartActivity;
import fennevio.apps.blacklist.ui.hidden.FakeActivity1;
import fennevio.apps.blacklist.ui.hidden.FakeActivity2;
import fennevio.apps.blacklist.ui.hidden.FakeActivity3;
import fennevio.apps.blacklist.ui.hidden.FakeActivity4;
import fennevio.apps.blacklist.ui.hidden.FakeActivity5;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.App;
import tiny.lib.misc.app.ExActivity;
import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.ArrayReadOnlyList;
import tiny.lib.misc.utils.StringUtils;

import unnamed.DataStore;
import unnamed.ProfileListStore;

public class FakeActivity extends ExActivity
{
    /**
     * Order defines the positions used by setAliasEnabled and setActiveAlias: 0 is StartActivity
     * and 1 to 5 are the hidden activities.
     */
    private static List aliases = new ArrayList();

    static
    {
        aliases.add(new IconAlias(StartActivity.class, R.drawable.ic_app, R.string.app_name));
        aliases.add(new IconAlias(FakeActivity1.class, R.drawable.ic_fake_1, R.string.label_fake_1));
        aliases.add(new IconAlias(FakeActivity2.class, R.drawable.ic_fake_2, R.string.label_fake_2));
        aliases.add(new IconAlias(FakeActivity3.class, R.drawable.ic_fake_3, R.string.label_fake_3));
        aliases.add(new IconAlias(FakeActivity4.class, R.drawable.ic_fake_4, R.string.label_fake_4));
        aliases.add(new IconAlias(FakeActivity5.class, R.drawable.ic_fake_5, R.string.label_fake_5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        AppConfig.applyTheme(this);

        super.onCreate(savedInstanceState);

        // An empty data string counts as no data and takes the MainActivity branch.
        if (getIntent() != null && !StringUtils.isEmpty((CharSequence) getIntent().getDataString()))
        {
            final String action = getIntent().getDataString();

            // Every profile is checked. If two profiles share a name, both go through the block,
            // the later one stays active, and the service is started once per match. With no
            // match, nothing changes and the activity just finishes.
            for (final ProfileListStore profile : (Iterable<ProfileListStore>) DataStore.getInstance().profiles.getAll())
            {
                if(action.equalsIgnoreCase(profile.profile.name))
                {
                    AppConfig.setSchedulesEnabled(false);
                    AppConfig.setActiveProfile(profile.profile._id, false);
                    startService(PhoneManager.createIntent("config_changed"));
                }
            }

            this.finish();
        }
        else
        {
            final Intent intent = MainActivity.createIntent();

            // With password protection on, MainActivity is started in a new task; otherwise
            // CLEAR_TOP is used.
            if(AppConfig.isPasswordProtect())
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            else
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            this.finish();
        }
    }

    /**
     * Wraps the alias table so that callers can list the entries.
     */
    public static AbstractReadOnlyList getAliasAdapter()
    {
        return new ArrayReadOnlyList(aliases);
    }

    public static void setAliasEnabled(int position, boolean enabled)
    {
        // position indexes the alias table, so a value outside 0 to 5 throws from ArrayList.get.
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        App.getPackageManager().setComponentEnabledSetting(new ComponentName(App.getContext(), ((IconAlias)aliases.get(position)).activityClass), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Enables only the alias at position and disables the other five. A position outside 0 to 5
     * disables all six.
     */
    public static void setActiveAlias(int position)
    {
        for(int i = 0; i < aliases.size(); i++)
            setAliasEnabled(i, i == position);
    }
}

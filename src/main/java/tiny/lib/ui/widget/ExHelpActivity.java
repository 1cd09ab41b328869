package tiny.lib.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ResourceUtils;

import unnamed.HelpStringIds;

/**
 * Shows a help topic, given as "help://Topic" or "help://Topic#section". A topic names an HTML
 * raw resource: "MainActivity" reads raw/main_activity, after topicAliases may have redirected it.
 * The page gets raw/head_appendix in front; an unknown topic shows raw/help_not_found.
 */
public class ExHelpActivity extends Activity {
    /**
     * Topic redirects, filled by the application's subclass; a target may name a section after "#".
     */
    protected static final Map topicAliases = new HashMap();

    protected WebView mContent;

    /**
     * An intent for the registered help activity.
     */
    public static Intent createIntent(Uri topic) {
        return new Intent(App.getContext(), App.resolveClass(ExHelpActivity.class)).setData(topic);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = new WebView(this);
        setContentView(mContent);

        final Uri uri = getIntent().getData();
        String topic = uri != null && uri.getHost() != null ? toResourceName(uri.getHost()) : "about";
        String section = uri != null ? uri.getFragment() : null;
        final String alias = (String) topicAliases.get(topic);
        if (alias != null) {
            final int hash = alias.indexOf('#');
            topic = hash < 0 ? alias : alias.substring(0, hash);
            if (hash >= 0)
                section = alias.substring(hash + 1);
        }

        int page = ResourceUtils.getIdentifier(this, "raw", topic);
        if (page == 0)
            page = HelpStringIds.help_not_found;
        final String html = readRaw(HelpStringIds.head_appendix) + readRaw(page);
        mContent.loadDataWithBaseURL("help://" + topic + (section != null ? "#" + section : ""), html, "text/html",
                "utf-8", null);
    }

    /**
     * "MainActivity" gives "main_activity"; a name already in lower case stays as it is.
     */
    private static String toResourceName(String name) {
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            final char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0)
                    result.append('_');
                result.append(Character.toLowerCase(c));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    private String readRaw(int id) {
        try {
            final InputStream in = getResources().openRawResource(id);
            try {
                final byte[] data = new byte[in.available()];
                int read = 0;
                while (read < data.length) {
                    final int n = in.read(data, read, data.length - read);
                    if (n < 0)
                        break;
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }
}

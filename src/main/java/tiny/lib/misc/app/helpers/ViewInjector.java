/*
 * Resolves resource names to ids through a shared cache and fills annotated fields of activities.
 * Each injector walks the class hierarchy by reflection and collects names from InjectView or
 * InjectPreference annotations into a map. It resolves them in one batch with resolveIds, then
 * looks up each view or preference, writes it into its field, and wires the owner as listener
 * where asked. applyContentLayout and applyPreferencesXml instead call setContentView or
 * addPreferencesFromResource for annotated classes, superclass first.
 */
package tiny.lib.misc.app.helpers;

import android.app.Activity;
import android.content.res.Resources;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Stack;

import tiny.lib.misc.App;
import tiny.lib.misc.licensing.LicenseHelper;
import tiny.lib.misc.utils.BaseLibraryProvider;
import tiny.lib.misc.utils.Libraries;
import tiny.lib.misc.utils.StringUtils;

import tiny.lib.ui.widget.ExActionBar;

import unnamed.InjectComponent;
import unnamed.InjectPreference;
import unnamed.InjectView;

@SuppressWarnings("unchecked")
public final class ViewInjector {
    /**
     * Name-to-id cache shared by all callers. Entries are only ever added, so a name resolved once
     * never goes to LicenseHelper again.
     */
    private static HashMap idCache = new HashMap();
    /**
     * Used only by nextRandom.
     */
    private final static Random random = new Random();

    /**
     * Entry point for FragmentInjector: it checks the cache first and fills each key of map with
     * its id in place.
     */
    static void resolveIds(final HashMap map) {
        resolveIds(map, true);
    }

    /**
     * Fills the values of map with ids for its String keys. With fromCache, cached names are
     * filled at once and the rest are gathered in missed. Without it, every key is resolved
     * afresh, which is what resolveId needs after its own cache miss.
     */
    private static void resolveIds(final HashMap map, boolean fromCache) {
        Libraries.ensure(BaseLibraryProvider.class);
        final ArrayList missed = new ArrayList();

        if (fromCache) {
            for (final Object o : map.keySet()) {
                final String name = (String) o;
                // An empty or null name fails before any lookup.
                if (StringUtils.isEmpty(name))
                    throw new RuntimeException("Can't resolve resource " + name);
                final Integer id = (Integer) idCache.get(name);
                if (id != null)
                    map.put(name, id);
                else
                    missed.add(name);
            }
        } else {
            missed.addAll(map.keySet());
        }

        // names missing from the cache are resolved in one batch
        if (missed.size() > 0) {
            final String[] arr = (String[]) missed.toArray(new String[missed.size()]);
            final int[] ids = new int[arr.length];
            // resolveResources fills ids by position, so ids[i] belongs to arr[i]; a false return
            // fails the whole batch.
            if (!LicenseHelper.resolveResources(App.getContext(), arr, ids))
                throw new RuntimeException("General error in resources!");

            final int idsCount = ids.length;
            for (int i = 0; i < idsCount; i++) {
                // A zero id means the name was not found. Entries before it are already cached and
                // written to map, while later ones are not. Example: for names a, b, c with ids 5,
                // 0, 7, a is cached and b throws NotFoundException.
                if (ids[i] == 0)
                    throw new Resources.NotFoundException(arr[i]);

                idCache.put(arr[i], ids[i]);
                map.put(arr[i], ids[i]);
            }
        }
    }

    /**
     * Single-name lookup used for layouts and preference resources. A cache hit returns without a
     * batch; a miss resolves the name alone and caches it. The final unboxing always gets an id,
     * because resolveIds either stores one for every missed name or throws.
     */
    static int resolveId(final String name) {
        int res;
        if (StringUtils.isEmpty(name))
            throw new RuntimeException("Can't resolve resource " + name);
        final Integer id = (Integer) idCache.get(name);
        if (id != null) {
            res = id;
        } else {
            final HashMap map = new HashMap();
            map.put(name, null);
            resolveIds(map, false);
            res = (Integer) map.get(name);
        }
        return res;
    }

    /**
     * Fills InjectView and InjectComponent fields of an activity. Unlike FragmentInjector, a
     * non-null stopAt is itself scanned, because the walk ends at its superclass. With a null
     * stopAt, the scan stops at Activity.
     */
    public static void injectViews(final Activity owner, final View container, Class stopAt) {
        Class c = owner.getClass();
        if (stopAt == null)
            stopAt = Activity.class;
        else
            stopAt = stopAt.getSuperclass();

        // The first child of android.R.id.content is the root of the layout set with
        // setContentView. ContentView components receive it, and the action bar search starts from
        // it; when content has no children, both get null.
        final View contentView = owner.findViewById(android.R.id.content);
        View contentChild = null;
        if (contentView != null && contentView instanceof ViewGroup) {
            final ViewGroup vgContent = (ViewGroup) contentView;
            if (vgContent.getChildCount() > 0)
                contentChild = vgContent.getChildAt(0);
        }

        // found makes the ExActionBar search run at most once, however many fields ask for it; ab
        // stays null if the search finds nothing.
        boolean found = false;
        ExActionBar ab = null;

        try {
            final HashMap resolveMap = new HashMap();
            final ArrayList<FieldBinding> res = new ArrayList<FieldBinding>();
            while (c != null && !c.equals(stopAt)) {
                final Field[] fields = c.getDeclaredFields();

                for (final Field field : fields) {
                    final InjectView fieldAnn = field.getAnnotation(InjectView.class);
                    if (fieldAnn == null) {
                        final InjectComponent componentAnnotation = field.getAnnotation(InjectComponent.class);
                        if (componentAnnotation != null) {
                            field.setAccessible(true);
                            // Component fields are set right away during the walk, while
                            // InjectView fields are only collected and are set after the batch
                            // resolve.
                            switch (componentAnnotation.value()) {
                                case ContentView:
                                    field.set(owner, contentChild);
                                    break;
                                case ExActionBar:
                                    if (!found) {
                                        ab = findActionBar(contentChild);
                                        found = true;
                                    }
                                    field.set(owner, ab);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        field.setAccessible(true);
                        res.add(new FieldBinding(field, fieldAnn));
                        // Map keys deduplicate names, so fields that share a name share one
                        // resolved id.
                        resolveMap.put(fieldAnn.value(), null);
                    }
                }
                c = c.getSuperclass();
            }
            if (resolveMap.size() > 0) {
                resolveIds(resolveMap);
                final int size = res.size();
                for (int i = 0; i < size; i++) {
                    final FieldBinding e = res.get(i);
                    Integer id = (Integer) resolveMap.get(((InjectView) e.annotation).value());
                    if (id != null) {
                        final View view;
                        // Without container, the lookup covers the whole activity window; a view
                        // that is not found leaves its field unchanged.
                        if (container == null)
                            view = owner.findViewById(id);
                        else
                            view = container.findViewById(id);
                        if (view != null) {
                            final Class viewClass = view.getClass();
                            // Optional fields, Button views and their subclasses, and views whose
                            // class is exactly ImageButton get the owner as click listener, so the
                            // owner must implement View.OnClickListener or a ClassCastException
                            // follows.
                            if (((InjectView) e.annotation).optional()
                                    || viewClass == Button.class
                                    || viewClass == ImageButton.class
                                    || Button.class.isAssignableFrom(viewClass)) {
                                view.setOnClickListener((View.OnClickListener) owner);
                            }
                            ((Field) e.field).set(owner, view);
                        }
                    } else {
                        throw new NullPointerException("Can't resolve resource " + ((InjectView) e.annotation).value());
                    }
                }
            }
            // Only a found action bar is set up: it shows the activity title, with the back button
            // and icon hidden.
            if (ab != null) {
                ab.setTitle(owner.getTitle());
                ab.setBackButtonVisible(false);
                ab.setIconVisible(false);
            }
        } catch (Exception e) {
            // Checked reflection errors such as IllegalAccessException are wrapped; runtime ones
            // pass through unchanged.
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            throw new RuntimeException(e);
        }
    }

    /**
     * Depth-first search in child order. Returns the first ExActionBar found, or null.
     */
    private static ExActionBar findActionBar(final View view) {
        ExActionBar ab = null;
        if (view != null) {
            if (view instanceof ExActionBar) {
                ab = (ExActionBar) view;
            } else if (view instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) view;
                final int childCount = vg.getChildCount();
                for (int i = 0; ab == null && i < childCount; i++)
                    ab = findActionBar(vg.getChildAt(i));
            }
        }
        return ab;
    }

    /**
     * Calls setContentView for every ContentLayout class between owner and Activity. The stack
     * reverses the walk, so the top-most superclass goes first and the owner's own class last.
     * Example: for Main extends Base with both annotated, Base's layout is set and then replaced
     * by Main's. This differs from FragmentInjector.createView, which uses only the top-most
     * annotation.
     */
    public static void applyContentLayout(Activity owner) {
        Class<?> k = owner.getClass();
        final Stack<ContentLayoutEntry> stack = new Stack<ContentLayoutEntry>();
        while (k != null && !k.equals(Activity.class)) {
            stack.push(new ContentLayoutEntry(k));
            k = k.getSuperclass();
        }

        try {
            while (!stack.empty()) {
                final ContentLayoutEntry entry = stack.pop();
                if (entry.annotation != null) {
                    // entry.method is set whenever the annotation is, since ContentLayoutEntry
                    // throws otherwise.
                    entry.method.invoke(owner, resolveId(entry.annotation.value()));
                }
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            throw new RuntimeException("Applying ContentLayout failed", e);
        }
    }

    /**
     * Fills InjectPreference fields from owner and its superclasses below stopAt. stopAt defaults
     * to PreferenceActivity and, unlike in the activity injector, is itself excluded.
     */
    public static void injectPreferences(final PreferenceActivity owner, Class stopAt) {
        Class c = owner.getClass();
        try {
            if (stopAt == null)
                stopAt = PreferenceActivity.class;

            final HashMap resolveMap = new HashMap();
            final ArrayList<FieldBinding> res = new ArrayList<FieldBinding>();
            while (c != null && !c.equals(stopAt)) {
                final Field[] fields = c.getDeclaredFields();
                for (final Field field : fields) {
                    if (field.getAnnotation(InjectPreference.class) == null)
                        continue;

                    final InjectPreference ann = field.getAnnotation(InjectPreference.class);
                    if (ann != null) {
                        field.setAccessible(true);
                        resolveMap.put(ann.value(), null);
                        res.add(new FieldBinding(field, ann));
                    }
                }
                c = c.getSuperclass();
            }
            if (resolveMap.size() > 0) {
                resolveIds(resolveMap);
                final int size = res.size();
                for (int i = 0; i < size; i++) {
                    final FieldBinding el = res.get(i);
                    final InjectPreference ann = (InjectPreference) el.annotation;
                    final Integer id = (Integer) resolveMap.get(((InjectPreference) el.annotation).value());
                    if (id != null) {
                        // The resolved id names a string resource whose text is the preference key
                        // passed to findPreference.
                        final Preference pref = owner.findPreference(owner.getString(id));
                        // A missing required preference fails; a missing optional one leaves its
                        // field set to null.
                        if (ann.required() && pref == null)
                            throw new NullPointerException("Preference " + ((Field) el.field).getName() + " requried");
                        ((Field) el.field).set(owner, pref);
                        if (pref != null) {
                            // The listener casts require the owner to implement the matching
                            // Preference listener interface.
                            if (ann.onClick())
                                pref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) owner);
                            if (ann.onChange())
                                pref.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) owner);
                        }
                    } else {
                        throw new NullPointerException("Can't resolve resource " + ((InjectPreference) el.annotation).value());
                    }
                }
            }
        } catch (final Exception e) {
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the preferences XML from the single PreferencesXml class between owner and
     * PreferenceActivity. More than one annotated class is an error, and none leaves the activity
     * untouched.
     */
    public static void applyPreferencesXml(PreferenceActivity owner) {
        int count = 0;
        Class<?> c = owner.getClass();
        final Stack<PreferencesXmlEntry> stack = new Stack<PreferencesXmlEntry>();
        while (c != null && !c.equals(PreferenceActivity.class)) {
            final PreferencesXmlEntry entry = new PreferencesXmlEntry(c);
            if (entry.annotation != null)
                count++;
            stack.push(entry);
            c = c.getSuperclass();
        }

        if (count > 0) {
            try {
                if (count > 1)
                    throw new RuntimeException("PreferenceXml ann defined for more that one class in hierarchy of " + owner.getClass().getName());
                while (!stack.empty()) {
                    final PreferencesXmlEntry entry = stack.pop();
                    if (entry.annotation != null) {
                        String prefs = null;
                        // The shared preferences name comes from the first one set of: the literal
                        // sharedPreferences, the string resource id in priority, or the string
                        // resource named by sharedPreferencesRes. Example: with sharedPreferences
                        // empty, priority 0 and sharedPreferencesRes set, the name is resolved and
                        // then read with getString.
                        if (!StringUtils.isEmpty(entry.annotation.sharedPreferences()))
                            prefs = entry.annotation.sharedPreferences();
                        else if (entry.annotation.priority() != 0)
                            prefs = owner.getString(entry.annotation.priority());
                        else if (!StringUtils.isEmpty(entry.annotation.sharedPreferencesRes()))
                            prefs = owner.getString(resolveId(entry.annotation.sharedPreferencesRes()));

                        // The name is applied before addPreferencesFromResource, so the inflated
                        // preferences read and write that file.
                        if (!StringUtils.isEmpty(prefs)) {
                            final PreferenceManager pm = owner.getPreferenceManager();
                            if (pm != null)
                                pm.setSharedPreferencesName(prefs);
                        }
                        entry.method.invoke(owner, resolveId(entry.annotation.value()));
                    }
                }
            } catch (Exception e) {
                if (e instanceof RuntimeException)
                    throw (RuntimeException) e;
                throw new RuntimeException("Applying PreferencesXml failed", e);
            }
        }
    }

    /**
     * Returns the next int from one Random shared by all callers; negative values are included.
     */
    public static int nextRandom() {
        return random.nextInt();
    }

}

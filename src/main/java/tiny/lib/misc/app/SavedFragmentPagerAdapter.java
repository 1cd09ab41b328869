package tiny.lib.misc.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implementation of {@link android.support.v4.view.PagerAdapter} that
 * uses a {@link android.support.v4.app.Fragment} to manage each page. This
 * class also handles saving and restoring of fragment's state.
 *
 * <p>When pages are destroyed, their entire fragment is removed, only
 * keeping the saved state of that fragment.
 */
@Deprecated
public abstract class SavedFragmentPagerAdapter extends PagerAdapter {
    /**
     * savedStates and fragments are both indexed by page position and padded with nulls. A null
     * slot means no saved state, or no live fragment, for that page.
     */
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    private ArrayList savedStates = new ArrayList();
    private ArrayList fragments = new ArrayList();
    private Fragment currentFragment = null;

    public SavedFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment createFragment(int position);

    /**
     * A cached fragment is returned as is. Otherwise a new one is created, given its saved state
     * if one exists, and added to a transaction that opens lazily and stays shared until
     * finishUpdate runs.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size() > position) {
            Fragment f = (Fragment) fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = createFragment(position);
        if (savedStates.size() > position) {
            Fragment.SavedState fss = (Fragment.SavedState) savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so that set(position) cannot go out of bounds. For example, position 3
        // on an empty list adds 4 nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // A new page starts with its menu hidden, and only the current page shows its menu.
        fragment.setMenuVisibility(false);
        fragments.set(position, fragment);
        transaction.add(container.getId(), fragment);

        return fragment;
    }

    /**
     * Obtain the existing {@link Fragment} at a position
     *
     * @param position position of the Fragment to look up
     * @return the Fragment associated with a position, if available;
     * Fragment or null if there is not fragment currently instantiated for that position
     */
    public Fragment getExistingFragment(int position) {
        if (fragments.size() > position) {
            Fragment f = (Fragment) fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Stores the fragment's instance state at its position before releasing it, so a later
     * instantiateItem restores it. The position must already have a slot in fragments.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.set(position, null);

        transaction.remove(fragment);
    }

    /**
     * Only the given fragment has its menu visible, and the previous one is hidden. Passing null
     * hides the menu of the current fragment.
     */
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
            }
            currentFragment = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        try {
            if (transaction != null) {
                transaction.commitAllowingStateLoss();
                transaction = null;
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            Log.w("FragmentStatePagerAdapter", "finishUpdate failed", e);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // A page view matches a fragment only by identity with that fragment's root view.
        return ((Fragment) obj).getView() == view;
    }

    /**
     * The layout is "states" for the SavedState array, null entries included, and "f<i>" for each
     * live fragment, for example "f2" for position 2. Returns null when there is nothing to save
     * and an empty Bundle on any exception.
     */
    @Override
    public final Parcelable saveState() {
        Bundle state = null;
        try {
            if (savedStates.size() > 0) {
                state = new Bundle();
                Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
                savedStates.toArray(fss);
                state.putParcelableArray("states", fss);
            }
            for (int i = 0; i < fragments.size(); i++) {
                Fragment f = (Fragment) fragments.get(i);
                if (f != null) {
                    if (state == null) {
                        state = new Bundle();
                    }
                    String key = "f" + i;
                    fragmentManager.putFragment(state, key, f);
                }
            }
        } catch (Exception e) {
            return new Bundle();
        }
        return state;
    }

    /**
     * Both lists are rebuilt from scratch. Only keys starting with "f" are parsed, so "states" is
     * never read as an index. Any exception stops restoring and is ignored.
     */
    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        try {
            if (state != null) {
                Bundle bundle = (Bundle) state;
                bundle.setClassLoader(loader);
                Parcelable[] fss = bundle.getParcelableArray("states");
                savedStates.clear();
                fragments.clear();
                if (fss != null) {
                    for (int i = 0; i < fss.length; i++) {
                        savedStates.add((Fragment.SavedState) fss[i]);
                    }
                }
                Iterator keys = bundle.keySet().iterator();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (key.startsWith("f")) {
                        int index = Integer.parseInt(key.substring(1));
                        Fragment f = fragmentManager.getFragment(bundle, key);
                        if (f != null) {
                            while (fragments.size() <= index) {
                                fragments.add(null);
                            }
                            // Restored fragments start with their menu hidden, and setPrimaryItem
                            // shows it again for the current one.
                            f.setMenuVisibility(false);
                            fragments.set(index, f);
                        } else {
                            Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}

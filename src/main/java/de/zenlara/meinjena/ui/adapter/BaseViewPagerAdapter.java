/*
 * Adapts the pager so each page's fragment comes from the subclass's instantiateFragmentWithTitle,
 * and remembers the fragments it hands out. Both instantiateItem overloads pass their result to
 * onInstantiateItem, which files every BaseFragment under its position as a weak reference.
 * getFragment and getFragmentList read that table, so callers can reach live pages without keeping
 * them from being collected.
 */
package de.zenlara.meinjena.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import de.zenlara.meinjena.ui.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Pager adapter that keeps weak references to the fragments it instantiates, keyed by position.
 */
public abstract class BaseViewPagerAdapter extends FragmentPagerAdapter {
    // Keeps track of registered fragments in memory
    protected Hashtable<Integer, WeakReference<BaseFragment>> fragmentReferences = new Hashtable<>();


    public BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return instantiateFragmentWithTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Register the fragment when the item is instantiated
        Object fragment = super.instantiateItem(container, position);
        // Registering here rather than in getItem also catches fragments that the FragmentManager
        // reattaches without calling getItem.
        onInstantiateItem(fragment, position);
        return fragment;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Register the fragment when the item is instantiated
        Object fragment = super.instantiateItem(container, position);
        onInstantiateItem(fragment, position);
        return fragment;
    }

    private void onInstantiateItem(Object fragment, int position) {
        if (fragment instanceof BaseFragment) {
            // A later instantiation at the same position replaces the earlier reference.
            fragmentReferences.put(position, new WeakReference<>((BaseFragment) fragment));
        }
    }

    public BaseFragment getFragment(int position) {
        WeakReference<BaseFragment> weakReference = fragmentReferences.get(position);
        // Null when the position was never registered or its fragment has been garbage-collected.
        BaseFragment fragment = (weakReference) != null ? weakReference.get() : null;

        return fragment;
    }

    public ArrayList<BaseFragment> getFragmentList() {
        ArrayList<BaseFragment> list = new ArrayList<BaseFragment>();
        // Only positions 0 to getCount() - 1 are read, and missing or collected pages are dropped,
        // so the list can be shorter than getCount().
        for (int i = 0; i < this.getCount(); i++) {
            BaseFragment fragment = getFragment(i);
            if (fragment != null)
                list.add(fragment);
        }
        return list;
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract <T extends BaseFragment> T instantiateFragmentWithTitle(int position);

    @Override
    public abstract CharSequence getPageTitle(int position);
}

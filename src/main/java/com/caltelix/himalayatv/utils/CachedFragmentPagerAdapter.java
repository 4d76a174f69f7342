/*
 * Extends the state-saving fragment pager so each fragment the pager creates is also recorded by
 * position and dropped again when the pager destroys it; subclasses still supply the pages and
 * their count.
 */
package com.caltelix.himalayatv.utils;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class CachedFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> registeredFragments;

    public CachedFragmentPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        registeredFragments = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass destroys the fragment, so the map holds no page the pager
        // has released.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}

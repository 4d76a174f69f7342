package com.caltelix.himalayatv.utils;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.x;

public abstract class CachedFragmentPagerAdapter extends x {

    /**
     * Keys are positions; an entry is added when a(container, position) returns a fragment and
     * removed in a(container, position, object).
     */
    private SparseArray<Fragment> registeredFragments;

    public CachedFragmentPagerAdapter(androidx.fragment.app.n fm) {
        super(fm);
        registeredFragments = new SparseArray<>();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.a(container, position);
        // put replaces any fragment already held for this position.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.a(container, position, object);
    }
}

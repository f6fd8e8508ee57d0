/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter. That class removes
 * pages that move off screen and asks getItem for them again when they return. Each page therefore
 * comes back as the same fragment object held in the list at that index.
 */
package com.norviria.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentStateAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    /**
     * Leaves fragments null; getCount and getItem throw until a list is present, so this
     * constructor only works if the list is supplied by other means.
     */
    public FragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }
    public FragmentStateAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Pages always come from the supplied list, so no page saved by an earlier instance is taken
     * back.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}

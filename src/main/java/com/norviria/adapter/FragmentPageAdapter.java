/*
 * Serves a fixed list of fragments to a ViewPager, page N being fragments.get(N). Under
 * FragmentPagerAdapter, getItem is only asked for a page the FragmentManager does not already
 * hold. Pages that leave the screen are detached rather than destroyed, so the fragment instances
 * in the list stay in use for the pager's life.
 */
package com.norviria.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to the default, which reports every page as unchanged, so notifyDataSetChanged()
        // does not swap in new fragments for pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}

/*
 * Feeds a ViewPager from a list of fragments kept by reference; the page count and each page come
 * straight from that list.
 */
package com.solvadex.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager adapter over a fixed list of fragments. */
public class CommentVpAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> mFragments;

    public CommentVpAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // Only the shown page's fragment is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list gives an empty pager with count 0.
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

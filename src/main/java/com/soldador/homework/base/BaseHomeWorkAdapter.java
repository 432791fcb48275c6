package com.soldador.homework.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * One homework page per fragment of the given list (the list is the adapter's data).
 */
public class BaseHomeWorkAdapter extends FragmentStatePagerAdapter {
    private final FragmentManager mFragmentManager;
    private final List<? extends Fragment> mFragments;

    public BaseHomeWorkAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentManager = fm;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a reload, so every old page is replaced.
        return POSITION_NONE;
    }

    /**
     * Removes the current pages from the FragmentManager before the list is refilled.
     */
    public void clearFragments() {
        if (mFragments == null || mFragments.isEmpty() || mFragmentManager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment != null && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}

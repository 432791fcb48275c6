/*
 * Serves a caller-supplied fragment list to a ViewPager; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed, and the others stay
 * started.
 */
package com.soldador.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

abstract class BasePagerAdapter(fm: FragmentManager, fragmentList: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var fragmentList: ArrayList<Fragment> = fragmentList

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount() = fragmentList.size
}

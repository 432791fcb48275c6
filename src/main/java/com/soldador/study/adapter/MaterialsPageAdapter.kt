/*
 * Supplies a fixed list of StudyMaterialsFragment pages to a FragmentPagerAdapter and titles each
 * page by position from a three-entry list.
 */
package com.soldador.study.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soldador.study.ui.studymaterials.StudyMaterialsFragment

class MaterialsPageAdapter(fm: FragmentManager, private var fragments: ArrayList<StudyMaterialsFragment>): FragmentPagerAdapter(fm) {
    /**
     * Titles pair with the fragments by index, so position 0 takes the first title.
     */
    private var titles = listOf(" 讲义 ","课程资料", "课堂补充")
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        // Both branches give the list's size, so an empty list yields 0 pages.
        return if (fragments.isEmpty()) 0 else fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}

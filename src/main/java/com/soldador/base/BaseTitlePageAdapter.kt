/*
 * Gives each pager page a tab title by reading titleList at the same position as the fragment it
 * labels.
 */
package com.soldador.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class BaseTitlePageAdapter(
    fm: FragmentManager,
    var fragments: ArrayList<Fragment?>,
    var titleList: ArrayList<String>
): BasePagerAdapter(fm, fragments as ArrayList<Fragment>) {

    override fun getPageTitle(position: Int): CharSequence {
        return titleList[position]
    }
}

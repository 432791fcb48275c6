/*
 * Feeds the questions pager one page per id, each built with its position, the total count and the
 * shared mode. The SparseArray tracks live pages: instantiateItem records whatever fragment the
 * state adapter returns, new or restored, and destroyItem drops it. getRegisteredFragment
 * therefore gives null for a page not currently kept.
 */
package com.soldador.largeclasshomework.ui.questions

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** One QuestionsFragment a question id; keeps the pages that exist so the page can reach the shown one. */
@Suppress("DEPRECATION")
class QuestionsAdapter(fm: FragmentManager, private val ids: ArrayList<Long>, private val mode: Int) :
    FragmentStatePagerAdapter(fm) {

    private val registered = SparseArray<Fragment>()

    override fun getCount(): Int = ids.size

    override fun getItem(position: Int): Fragment =
        QuestionsFragment.instance(ids[position], position, ids.size, mode)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val f = super.instantiateItem(container, position) as Fragment
        registered.put(position, f)
        return f
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        registered.remove(position)
        super.destroyItem(container, position, `object`)
    }

    fun getRegisteredFragment(position: Int): Fragment? = registered.get(position)
}

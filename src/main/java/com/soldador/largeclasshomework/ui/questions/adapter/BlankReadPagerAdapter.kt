/*
 * Builds each page of a sub-question pager as a plain view, with no layout file, and hands the
 * user's answer back through DoneListener. A page is prefilled from the entity's old answer,
 * either as the field's text or as the chosen option. isViewFromObject compares identity because
 * instantiateItem returns the page view itself.
 */
package com.soldador.largeclasshomework.ui.questions.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.soldador.largeclasshomework.mvp.model.entity.EnBlankReadEntity

/**
 * The sub questions of a multi-blank / reading question, one page each: options to choose (type 1;
 * a choice reports done with its adapter and position) or a field to write in (type 2; the
 * keyboard's done reports done without an adapter).
 */
class BlankReadPagerAdapter(
    private val context: Context,
    private val list: MutableList<EnBlankReadEntity>,
    private val listener: DoneListener
) : PagerAdapter() {

    interface DoneListener {
        fun done(adapter: ReadBlankAdapter?, entityEn: EnBlankReadEntity?, currItem: Int, subAdapterPos: Int)
    }

    /**
     * Holds the text fields of pages now built, by position. Choice pages and destroyed pages have
     * no entry, so the get by index gives an empty string and the set by index does nothing for
     * them.
     */
    private val edits = HashMap<Int, EditText>()

    fun getEntityByIndex(index: Int): EnBlankReadEntity? = list.getOrNull(index)

    fun setEditStrByIndex(index: Int, str: String) {
        edits[index]?.setText(str)
    }

    fun getEditStrByIndex(index: Int): String = edits[index]?.text?.toString() ?: ""

    override fun getCount(): Int = list.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val entity = list[position]
        // questionType 2 builds a field page; any other value builds an option list.
        val page: View = if (entity.questionType == 2) {
            EditText(context).apply {
                imeOptions = EditorInfo.IME_ACTION_DONE
                setText(entity.oldAnswer)
                // Any editor action, whatever its id, reports the page position with sub position
                // 0 and consumes the event.
                setOnEditorActionListener { _, _, _ ->
                    listener.done(null, entity, position, 0)
                    true
                }
                edits[position] = this
            }
        } else {
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                val options = ReadBlankAdapter(entity.options)
                options.setChosenAnswer(entity.oldAnswer)
                // A click passes the option adapter with the page and option positions. The
                // highlighted option is not changed here; only the old answer was set before
                // binding.
                options.setOnItemClickListener { _, _, pos -> listener.done(options, entity, position, pos) }
                adapter = options
            }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Dropping the field with its page keeps edits from holding a view no longer in the pager.
        edits.remove(position)
        container.removeView(`object` as View)
    }
}

/*
 * show records the new state and hides every state view made so far. It then reveals either the
 * content view or the target state's view, creating that view on demand through statusView.
 * Created views are cached by state, so each state's layout is inflated and set up once per
 * manager.
 */
package com.soldador.studycenter.widget.statusview

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Switches one content view between its states: content (0), loading (1), no network (2), empty (3) and
 * error (4). A state's view is inflated the first time it is shown, put where the content view stands, and
 * the content view hidden; showContentView brings the content back.
 */
class SwitchStatusLayoutManager internal constructor(
    private val contentView: View,
    private val builder: MultiStatusLayoutManager.Builder
) {
    private val views = SparseArray<View>()
    /**
     * Starts at CONTENT, so a first showContentView call fires no lifecycle callback.
     */
    private var current = CONTENT

    fun showContentView() = show(CONTENT)
    fun showLoadingView() = show(LOADING)
    fun showNoNetWorkView() = show(NO_NETWORK)
    fun showEmptyView() = show(EMPTY)
    fun showErrorView() = show(ERROR)

    private fun show(status: Int) {
        val previous = current
        current = status
        for (i in 0 until views.size()) views.valueAt(i).visibility = View.GONE
        if (status == CONTENT) {
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
            statusView(status)?.visibility = View.VISIBLE
        }
        // Repeating a state, such as calling showLoadingView twice, still re-hides and re-shows
        // the views but skips the callback.
        if (previous != status) builder.lifeCycleListener?.invoke(views, previous, status)
    }

    private fun statusView(status: Int): View? {
        views.get(status)?.let { return it }
        // Without a ViewGroup parent nothing is inflated or cached, so a later call tries again.
        val parent = contentView.parent as? ViewGroup ?: return null
        // A state with no layout entry, such as an unknown code, also yields null.
        val layout = builder.layouts.get(status) ?: return null
        val view = LayoutInflater.from(contentView.context).inflate(layout, parent, false)
        // Inserting at the content view's index and reusing its layout params puts the state view
        // in the content view's place within the parent.
        parent.addView(view, parent.indexOfChild(contentView), contentView.layoutParams)
        when (status) {
            NO_NETWORK -> builder.noNetWorkClick?.let { click -> view.setOnClickListener { click(it) } }
            ERROR -> builder.errorClick?.let { click -> view.setOnClickListener { click(it) } }
        }
        // Runs after the click handler is attached, once per created view.
        builder.initListeners.get(status)?.invoke(view)
        views.put(status, view)
        return view
    }

    companion object {
        const val CONTENT = 0
        const val LOADING = 1
        const val NO_NETWORK = 2
        const val EMPTY = 3
        const val ERROR = 4
    }
}

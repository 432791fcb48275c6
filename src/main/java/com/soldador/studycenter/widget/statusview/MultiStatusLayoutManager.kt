/*
 * The Builder collects the layouts, click handlers and init callbacks that a
 * SwitchStatusLayoutManager reads only when it first inflates a state. regist hands over the
 * builder itself, not a copy. Changes made to the builder later still apply to states that have
 * not yet been shown.
 */
package com.soldador.studycenter.widget.statusview

import android.util.SparseArray
import android.view.View
import androidx.annotation.LayoutRes
import com.soldador.studycenter.R

/** Builds the state switcher of a content view (see SwitchStatusLayoutManager for the states). */
object MultiStatusLayoutManager {

    class Builder {
        /**
         * No network, empty and error share one layout by default; only loading has its own, which
         * setLoadingView replaces. Content has no entry because it is the content view itself.
         */
        internal val layouts = SparseArray<Int>().apply {
            put(SwitchStatusLayoutManager.LOADING, R.layout.studycenter_layout_status_loading)
            put(SwitchStatusLayoutManager.NO_NETWORK, R.layout.studycenter_layout_status_view)
            put(SwitchStatusLayoutManager.EMPTY, R.layout.studycenter_layout_status_view)
            put(SwitchStatusLayoutManager.ERROR, R.layout.studycenter_layout_status_view)
        }
        /**
         * Keyed by state; a later call for the same state replaces the earlier listener.
         */
        internal val initListeners = SparseArray<(View) -> Unit>()
        internal var noNetWorkClick: ((View) -> Unit)? = null
        internal var errorClick: ((View) -> Unit)? = null
        internal var lifeCycleListener: ((SparseArray<View>, Int, Int) -> Unit)? = null

        fun addNoNetWorkClickListener(listener: (View) -> Unit) = apply { noNetWorkClick = listener }

        fun addErrorClickListener(listener: (View) -> Unit) = apply { errorClick = listener }

        fun setLoadingView(@LayoutRes layout: Int) = apply { layouts.put(SwitchStatusLayoutManager.LOADING, layout) }

        fun addInitViewListener(status: Int, listener: (View) -> Unit) = apply { initListeners.put(status, listener) }

        /** Called on each switch with the state views made so far, the state left and the state shown. */
        fun addLifeCyclerListener(listener: (SparseArray<View>, Int, Int) -> Unit) = apply { lifeCycleListener = listener }

        /**
         * Returns the same builder unchanged, so it can sit in a call chain before regist.
         */
        fun commit() = this

        /**
         * Each call makes a new manager for the given view, and several managers may share this
         * builder.
         */
        fun regist(contentView: View) = SwitchStatusLayoutManager(contentView, this)
    }
}

/*
 * The subclass supplies a layout, which onCreateView inflates and hands to bindView. onStart then
 * makes the dialog window full width at the bottom with the subclass's dim amount. Because onStart
 * runs on every start, the window settings are applied again each time.
 */
package com.soldador.studycenter.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A dialog at the bottom of the screen: the subclass gives its layout, dim amount and binds its views. */
abstract class BaseBottomDialog : DialogFragment() {
    abstract fun getLayoutRes(): Int
    abstract fun bindView(v: View)
    open fun getDimAmount(): Float = 0.2f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(getLayoutRes(), container, false)
        bindView(v)
        return v
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has been created, which is why this runs in
        // onStart. With no dialog or window, nothing changes.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.dimAmount = getDimAmount()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // The simple class name is used as the fragment tag, so every dialog of one subclass
        // shares the same tag.
        show(fragmentManager, javaClass.simpleName)
    }
}

/*
 * Waits for a layout pass to learn a view's measured height, stores it as the fragment's
 * panelHeight, then calls translationY with false.
 */
package soldador.com.jion.studentapp.main

import android.view.View
import android.view.ViewTreeObserver

class GlobalLayoutListener(private val view: View, private val fragment: SubjectFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes this run only once.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        fragment.panelHeight = view.height
        fragment.translationY(view, false)
    }

}

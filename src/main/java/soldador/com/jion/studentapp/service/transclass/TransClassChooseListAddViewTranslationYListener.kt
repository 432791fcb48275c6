package soldador.com.jion.studentapp.service.transclass

import android.view.View
import android.view.ViewTreeObserver

// Runs once after the first layout pass to take the panel height and start the animation.
class TransClassChooseListAddViewTranslationYListener(private val view: View, private val activity: TransClassChooseListActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so later layout passes don't re-store the height and restart the
        // animation.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.panelHeight = view.height
        activity.animatorTranslationY(view, false)
    }
}

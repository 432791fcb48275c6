/*
 * Shows an English question inside an HTML page in a HomeWorkWebview and relays answer and picture
 * events to the HomeWorkCorrectActivity that hosts it. Data can arrive before or after the page
 * finishes loading. So setData and onWebviewPageLoadFinish each push it to the page with
 * "showHTML", but only once both the page and the data are present. The inflated layout is cached
 * in mContentView and released, along with its webview, in onDestroy.
 */
package com.soldador.homework.activity.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.soldador.homework.R
import com.soldador.homework.activity.correct.HomeWorkCorrectActivity
import com.soldador.homework.base.BaseHomeWorkFragment
import com.soldador.homework.inter.JSCallBack
import com.soldador.homework.view.HomeWorkWebview

/*
 * 英语题作答页，内嵌 html 展示
 */
class EnglishTopicAnswerFragment : BaseHomeWorkFragment() {
    private var data: Any? = null
    /**
     * Set only by onWebviewPageLoadFinish. Until then setData just stores the data.
     */
    private var isWebviewLoadFinish = false
    /**
     * Cached so initView returns the same layout on later calls. Cleared in onDestroy.
     */
    var mContentView: View? = null

    private var mIEnglishListener: IEnglishTopicEventListener? = null

    fun setData(data: Any?, iEnglishListener: IEnglishTopicEventListener?) {
        this.data = data
        mIEnglishListener = iEnglishListener
        // Whichever of setData and the page load happens second does the push. It is also skipped
        // while the fragment is not visible.
        if (isWebviewLoadFinish) { //跟网页渲染同步
            if (isVisible && view!!.findViewById<HomeWorkWebview>(R.id.wwView) != null) {
                view!!.findViewById<HomeWorkWebview>(R.id.wwView).invoke(
                    "showHTML",
                    data, 1
                )
            }
        }
    }

    override fun onWebviewPageLoadFinish() {
        isWebviewLoadFinish = true
        // When the page loads before any data, nothing is sent yet; a later setData sends it.
        if (data != null) {
            if (isVisible && view!!.findViewById<HomeWorkWebview>(R.id.wwView) != null) {
                view!!.findViewById<HomeWorkWebview>(R.id.wwView).invoke(
                    "showHTML",
                    data, 1
                )
            }
        }
    }

    companion object {
        fun instance(): EnglishTopicAnswerFragment {
            return EnglishTopicAnswerFragment()
        }
    }

    /**
     * Returns early when detached, because the casts below need the activity. The activity
     * receives the JS callback before the listener is told of the change.
     */
    override fun changeAnswerData(agrs: Any?, showIndex: Int) {
        super.changeAnswerData(agrs, showIndex)
        if (activity == null)
            return
        (activity as HomeWorkCorrectActivity).setMJSCallBack(mJSCallBack)
        mIEnglishListener?.onChangeAnswerData(agrs)
    }

    /**
     * The cast assumes the host is HomeWorkCorrectActivity. Its picture popup is anchored at the
     * bottom centre of parentView.
     */
    override fun showSelectPic(mJSCallBack: JSCallBack?) {
        super.showSelectPic(mJSCallBack)
        if (activity == null)
            return
        (activity as HomeWorkCorrectActivity).setMJSCallBack(mJSCallBack)
        (activity as HomeWorkCorrectActivity).getSelectPic().showAtLocation(
            view!!.findViewById<ConstraintLayout>(
                R.id.parentView
            ),
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // A cached layout is reused, so a second view creation does not inflate again.
        if (mContentView == null) {
            mContentView =
                inflater?.inflate(R.layout.homework_fragment_native_correction_homework, container, false) as View
        }
        return mContentView as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes this fragment and the page name to the webview each time a view is created.
        this.view!!.findViewById<HomeWorkWebview>(R.id.wwView)
            .loadData(this, "selectDetail.html")
    }


    override fun onDestroy() {
        super.onDestroy()
        // The webview is taken out of its parent before its children are removed and it is
        // destroyed.
        // Held once: after removeView a new lookup no longer finds the webview.
        val wwView = mContentView?.findViewById<HomeWorkWebview>(R.id.wwView)
        // The pager adds this same fragment again when its page comes back; it must inflate a new layout then,
        // as the kept one has lost its WebView(s)
        mContentView = null
        if (wwView != null) {
            val parent = wwView.parent
            (parent as ViewGroup).removeView(wwView)
            wwView.removeAllViews()
            // A failure in destroy is printed instead of being thrown out of onDestroy.
            try {
                wwView.destroy()
            }catch (e:Exception){
                e.printStackTrace()
            }
            
        }
    }
}

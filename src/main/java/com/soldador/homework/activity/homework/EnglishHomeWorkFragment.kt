/*
 * Shows one question in two web views: a content page and an answer page are loaded, and once a
 * page-load callback finds the fragment ready, the raw content text goes into the first and the
 * question bean into the second. Answer changes, auto-next checks and picture picking are passed
 * on to the host, which must be a HomeWorkActivity. The inflated layout is kept in mContentView
 * for reuse by initView, and onDestroy tears down both web views from that kept layout.
 */
package com.soldador.homework.activity.homework

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldador.homework.R
import com.soldador.homework.base.BaseHomeWorkFragment
import com.soldador.homework.entity.CallBackBean
import com.soldador.homework.entity.homework.HomeWorkQuestionBean
import com.soldador.homework.inter.IHtmlClickListener
import com.soldador.homework.inter.JSCallBack
import com.soldador.homework.view.HomeWorkWebview
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 *@description：英语作业fragment
 *
 */
class EnglishHomeWorkFragment : BaseHomeWorkFragment() {
    
    /**
     * Kept across view recreations while the fragment lives; cleared only in destoryWebview.
     */
    var mContentView: View? = null
    private var mHomeWorkQuestionBean: HomeWorkQuestionBean? = null
    /**
     * Text for contentWebView; a missing argument becomes the text "null", because toString is
     * called on a null String?.
     */
    private var mContentData: String = ""
    private var isWebviewLoadFinish = false
    
    companion object {
        private const val DATA = "data"
        private const val CONTENT_DATA = "contentData"
        /**
         * Both values travel in the arguments Bundle, so they come back with the fragment; the
         * bean is stored as Serializable.
         */
        fun instance(data: HomeWorkQuestionBean, contentData: String): EnglishHomeWorkFragment {
            val fragment = EnglishHomeWorkFragment()
            val bundle = Bundle()
            bundle.putSerializable(DATA, data)
            bundle.putString(CONTENT_DATA, contentData)
            fragment.arguments = bundle
            return fragment
        }
    }
    
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // Inflates only once; with a null inflater and no kept view, the !! below throws
        // NullPointerException.
        if (mContentView == null) {
            mContentView =
                inflater?.let {
                    XMLParseInstrumentation.inflate(it, R.layout.homework_fragment_english_homework, container, false)
                }
        }
        return mContentView!!
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before the pages start loading, so the fields are set by the time a
        // load-finish callback checks them.
        mHomeWorkQuestionBean = arguments?.getSerializable(DATA) as HomeWorkQuestionBean?
        mContentData = arguments?.getString(CONTENT_DATA).toString()
        // The cast needs this fragment to implement IHtmlClickListener.
        requireView().findViewById<HomeWorkWebview>(R.id.contentWebView)
            .loadData(this as IHtmlClickListener, "contentHtml.html")
        requireView().findViewById<HomeWorkWebview>(R.id.answerWebView)
            .loadData(this as IHtmlClickListener, "selectDetail.html")
    }
    
    override fun onWebviewPageLoadFinish() {
        // The flag is set only after this check, so the first call never pushes data; a later call
        // pushes it if the bean exists and the fragment is visible. isVisible is tested before
        // requireView, and a visible fragment has a view, so requireView cannot throw here.
        if (null != mHomeWorkQuestionBean && isWebviewLoadFinish && isVisible && requireView().findViewById<HomeWorkWebview>(
                R.id.contentWebView
            ) != null
        ) {
            // The content view gets the raw text, while the answer view gets the whole question
            // bean.
            requireView().findViewById<HomeWorkWebview>(R.id.contentWebView)
                .invoke("showHTML", mContentData, 0)
            requireView().findViewById<HomeWorkWebview>(R.id.answerWebView)
                .invoke("showHTML", mHomeWorkQuestionBean, 0)
        }
        isWebviewLoadFinish = true
    }
    
    override fun showSelectPic(mJSCallBack: JSCallBack?) {
        super.showSelectPic(mJSCallBack)
        if (activity == null) {
            return
        }
        (activity as HomeWorkActivity).selectPic.showAtLocation(
            requireView().findViewById<ConstraintLayout>(R.id.parentView),
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )
    }
    
    override fun changeAnswerData(agrs: Any?, showIndex: Int) {
        if (activity == null) {
            return;
        }
        (activity as HomeWorkActivity).changeMyAnswerData(agrs as ArrayList<CallBackBean>, showIndex)
    }
    
    override fun checkAutoNext(data: Any?) {
        if (activity == null) {
            return;
        }
        (activity as HomeWorkActivity).checkAutoNext(data as ArrayList<CallBackBean>)
    }
    
    private fun destoryWebview() {
        //释放掉所有WebView资源
        // the fragment's view is already gone once onDestroyView has run, so the kept layout is used
        val rootView = mContentView ?: return
        // The pager adds this same fragment again when its page comes back; it must inflate a new layout then,
        // as the kept one has lost its WebView(s)
        mContentView = null
        val contentWebView = rootView.findViewById<HomeWorkWebview>(R.id.contentWebView)
        if (contentWebView != null) {
            // Detached first, so the kept layout no longer holds the view being destroyed.
            val parent =
                contentWebView.parent
            (parent as ViewGroup).removeView(
                contentWebView
            )
            contentWebView.removeAllViews()
            // An error from destroy is printed and swallowed, so the answer view below is still
            // released.
            try {
                contentWebView.destroy();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        val answerWebView = rootView.findViewById<HomeWorkWebview>(R.id.answerWebView)
        if (answerWebView != null) {
            val parent =
                answerWebView.parent
            (parent as ViewGroup).removeView(
                answerWebView
            )
            answerWebView.removeAllViews()
            try {
                answerWebView.destroy();
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    
    /**
     * Release is tied to onDestroy, not onDestroyView, so the kept layout outlives view
     * recreations until the fragment itself goes.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Returns at once when no layout was inflated.
        destoryWebview()
    }
}

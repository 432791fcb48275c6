/*
 * Shows an English homework question and its answer explanation in two HomeWorkWebview pages. The
 * pages are fed from the arguments that instance() packs. onViewCreated reads those arguments and
 * starts both pages loading, with this fragment as their callback. onWebviewPageLoadFinish then
 * hands the question text to the content page and the parsing bean to the explanation page through
 * "showHTML". Voice-comment and explanation-video requests from the pages are passed up to
 * HomeWorkParsingActivity, and onDestroy tears down both WebViews of the kept layout.
 */
package com.soldador.homework.activity.parsing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldador.homework.R
import com.soldador.homework.base.BaseHomeWorkFragment
import com.soldador.homework.entity.homework.TeacherVoiceComment
import com.soldador.homework.entity.parsing.HomeWorkParsingBean
import com.soldador.homework.view.HomeWorkWebview

class EnglishHomeWorkParsingFragment : BaseHomeWorkFragment(), HomeWorkWebview.ILookExplanationVideoListener {

    private var mHomeWorkQuestionBean: HomeWorkParsingBean? = null

    private var mContentData = ""
    private var isWebviewLoadFinish = false
    var mContentView: View? = null

    /**
     * The layout is inflated once and reused, so the WebViews keep their loaded pages when the
     * view is recreated; destoryWebview clears it so the next call inflates afresh.
     */
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        if (mContentView == null) {
            mContentView = inflater?.inflate(R.layout.homework_fragment_english_homework_parsing, container, false)
        }
        return mContentView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHomeWorkQuestionBean = arguments?.getSerializable(DATA) as HomeWorkParsingBean?
        mContentData = arguments?.getString(CONTENT_DATA).toString()
        requireView().findViewById<HomeWorkWebview>(R.id.contentWebView).loadData(this, "contentHtml.html")
        requireView().findViewById<HomeWorkWebview>(R.id.parsingWebView).loadData(this, "correct.html")
        requireView().findViewById<HomeWorkWebview>(R.id.contentWebView).setOnLookExplanationVideoListener(this)
    }

    override fun onWebviewPageLoadFinish() {
        // The first load-finish callback only sets the flag, so data is pushed from the second
        // callback on, and again on every later one; nothing is pushed while the bean is null or
        // the fragment is not visible.
        if (mHomeWorkQuestionBean != null && isWebviewLoadFinish && isVisible) {
            if (requireView().findViewById<HomeWorkWebview>(R.id.contentWebView) != null) {
                requireView().findViewById<HomeWorkWebview>(R.id.contentWebView).invoke("showHTML", mContentData, 2)
                requireView().findViewById<HomeWorkWebview>(R.id.parsingWebView).invoke("showHTML", mHomeWorkQuestionBean, 2)
            }
        }
        isWebviewLoadFinish = true
    }

    override fun changeVoiceCommentData(agrs: Any?, showIndex: Int) {
        // Returns quietly when detached; the casts throw if the host is not
        // HomeWorkParsingActivity or if agrs is null.
        activity ?: return
        (activity as HomeWorkParsingActivity).changeVoiceCommentData((agrs as ArrayList<TeacherVoiceComment>?)!!, showIndex)
    }

    override fun onLookExplanationVideo() {
        activity ?: return
        (activity as HomeWorkParsingActivity).lookExplanationVideo()
    }

    // The fragment's view is already gone once onDestroyView has run, so the kept layout is used.
    private fun destoryWebview() {
        val contentWebView = mContentView?.findViewById<HomeWorkWebview>(R.id.contentWebView)
        if (contentWebView != null) {
            (contentWebView.parent as ViewGroup).removeView(
                contentWebView
            )
            contentWebView.removeAllViews()
            // A failing destroy is printed and ignored, so the second WebView is still torn down.
            try {
                contentWebView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val parsingWebView = mContentView?.findViewById<HomeWorkWebview>(R.id.parsingWebView)
        // The pager adds this same fragment again when its page comes back; it must inflate a new layout then,
        // as the kept one has lost its WebView(s)
        mContentView = null
        if (parsingWebView != null) {
            (parsingWebView.parent as ViewGroup).removeView(
                parsingWebView
            )
            parsingWebView.removeAllViews()
            try {
                parsingWebView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown waits for onDestroy rather than onDestroyView because the layout is reused
        // while the fragment instance lives.
        destoryWebview()
    }

    companion object {
        private const val DATA = "data"
        private const val CONTENT_DATA = "contentData"

        /**
         * The bean is stored as Serializable, so it and its fields must serialize; onViewCreated
         * reads both values back under the same keys.
         */
        fun instance(
            data: HomeWorkParsingBean,
            contentData: String
        ): EnglishHomeWorkParsingFragment {
            val fragment = EnglishHomeWorkParsingFragment()
            val bundle = Bundle()
            bundle.putSerializable(DATA, data)
            bundle.putString(CONTENT_DATA, contentData)
            fragment.arguments = bundle
            return fragment
        }
    }
}

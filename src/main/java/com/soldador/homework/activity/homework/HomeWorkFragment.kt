/*
 * Shows one question in a single web view whose local page is picked from the question's
 * topicType, then pushes the question bean into it when a page-load callback finds the fragment
 * visible. Keyboard status and a delayed keyboard-close call go into the page, while answer
 * changes, auto-next checks and picture picking go to the host, which must be a HomeWorkActivity.
 * The inflated layout is kept in mContentView for reuse by initView, and onDestroy removes and
 * destroys the web view from that kept layout.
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
import com.renvitix.axxkibana.log.LogUtil
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 *@description：作业fragment
 *
 */
class HomeWorkFragment : BaseHomeWorkFragment() {
    
    /**
     * Reused by initView until onDestroy clears it.
     */
    var mContentView: View? = null
    private var mHomeWorkQuestionBean: HomeWorkQuestionBean? = null
    private var isWebviewLoadFinish = false
    
    
    companion object {
        private const val DATA = "data"
        /**
         * The bean is stored as Serializable in the arguments and read back in onViewCreated.
         */
        fun instance(data: HomeWorkQuestionBean): HomeWorkFragment {
            val fragment = HomeWorkFragment()
            val bundle = Bundle()
            bundle.putSerializable(DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }
    
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        // Inflates once; with a null inflater and nothing kept, the !! below throws
        // NullPointerException.
        if (mContentView == null) {
            mContentView =
                inflater?.let {
                    XMLParseInstrumentation.inflate(it, R.layout.homework_fragment_native_homework, container, false)
                }
        }
        return mContentView!!
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHomeWorkQuestionBean = arguments?.getSerializable(DATA) as HomeWorkQuestionBean?
        when (mHomeWorkQuestionBean?.topicType) {
            13 -> {//选择题
                requireView().findViewById<HomeWorkWebview>(R.id.wwView)
                    .loadData(this as IHtmlClickListener, "selection/index.html")
            }
            
            14 -> {//完形填空
                requireView().findViewById<HomeWorkWebview>(R.id.wwView)
                    .loadData(this as IHtmlClickListener, "cloze/index.html")
            }
            
            16 -> {//连词成句
                requireView().findViewById<HomeWorkWebview>(R.id.wwView)
                    .loadData(this as IHtmlClickListener, "connection/index.html")
            }
            
            17 -> {//词句练习
                requireView().findViewById<HomeWorkWebview>(R.id.wwView)
                    .loadData(this as IHtmlClickListener, "sentences/index.html")
            }
            
            else -> {
                requireView().findViewById<HomeWorkWebview>(R.id.wwView)
                    .loadData(this as IHtmlClickListener, "newZuoye.html")
            }
        }
    }
    
    override fun onWebviewPageLoadFinish() {
        isWebviewLoadFinish = true
        // isVisible is tested before requireView, and a visible fragment has a view, so
        // requireView does not throw here. A call while the fragment is hidden pushes nothing, and
        // this code does not retry it.
        if (null != mHomeWorkQuestionBean && isVisible && requireView().findViewById<HomeWorkWebview>(
                R.id.wwView
            ) != null
        ) {
            requireView().findViewById<HomeWorkWebview>(R.id.wwView)
                .invoke("showHTML", mHomeWorkQuestionBean, 0)
        }
    }
    
    fun webviewInvokeCallbackSystemKeyBoardStatus(status: String) {
        // When the fragment is hidden, the status is dropped, not queued.
        if (isVisible && requireView().findViewById<HomeWorkWebview>(R.id.wwView) != null) {
            requireView().findViewById<HomeWorkWebview>(R.id.wwView)
                .invoke("CallbackSystemKeyBoardStatus", status)
        }
    }
    
    fun closeSubjectKeyboard() {
        // The outer requireView throws if the fragment has no view at call time; the posted block
        // looks the view up again after 150 ms and does nothing if it is gone by then.
        requireView().findViewById<HomeWorkWebview>(R.id.wwView)?.postDelayed({
            LogUtil.e("closeSubjectKeyboard")
            view?.findViewById<HomeWorkWebview>(R.id.wwView)
                ?.invoke("closeSubjectKeyboard")
        }, 150)
    }
    
    /**
     * Opens the activity's picture popup at the bottom centre of parentView, with no offset.
     */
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
            return
        }
        // Logged before the cast, so the payload still appears in the log when the cast below
        // throws.
        LogUtil.e(FastJsonInstrumentation.toJSONString(agrs))
        (activity as HomeWorkActivity).changeMyAnswerData(agrs as ArrayList<CallBackBean>, showIndex)
        
    }
    
    /**
     * The cast checks only that data is an ArrayList; element types are not checked.
     */
    override fun checkAutoNext(data: Any?) {
        if (activity == null) {
            return
        }
        (activity as HomeWorkActivity).checkAutoNext(data as ArrayList<CallBackBean>)
        
    }
    
    
    /**
     * Release runs in onDestroy, not onDestroyView, so the kept layout is reused across view
     * recreations while the fragment lives.
     */
    override fun onDestroy() {
        super.onDestroy()
        //释放掉所有WebView资源
        // the fragment's view is already gone once onDestroyView has run, so the kept content view is used
        val rootView = mContentView ?: return
        // The pager adds this same fragment again when its page comes back; it must inflate a new layout then,
        // as the kept one has lost its WebView(s)
        mContentView = null
        // Held once: after removeView a new lookup no longer finds the WebView.
        val wwView = rootView.findViewById<HomeWorkWebview>(R.id.wwView)
        // Null when the kept layout has no wwView; then nothing is released.
        if (wwView != null) {
            // Detached from its parent before destroy, so the kept layout no longer holds it.
            val parent =
                wwView.parent
            (parent as ViewGroup).removeView(
                wwView
            )
            wwView.removeAllViews()
            // An exception from destroy is printed and swallowed, so onDestroy still completes.
            try {
                wwView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

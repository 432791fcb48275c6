/*
 * Shows a transparent web view that renders the course's dialog page and passes dialog events
 * between native code and that page. Callers use the show methods to send a JsParamsEntity to the
 * page's showDialog function. The page answers through JsCallback, which parses the reply JSON
 * into a DialogResponseEntity and hands it to onJsCallBack. That handler logs the click, then
 * hides the fragment or finishes the activity. The web view exists only after onCreateData, so
 * show calls made before it do nothing.
 */
package com.soldador.specialcourse.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.soldador.specialcourse.R
import com.soldador.specialcourse.activity.AnswerCase
import com.soldador.specialcourse.activity.ProseminarActivity
import com.soldador.specialcourse.bean.DialogResponseEntity
import com.soldador.specialcourse.bean.DialogType
import com.soldador.specialcourse.bean.JsParamsEntity
import com.soldador.specialcourse.bean.SpecialClassReportEntity
import com.soldador.specialcourse.view.SpecialCourseWebview
import com.callerex.gaosil.util.LogTrack
import com.callerex.gaosil.util.logtrack.logV
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseApplication
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import kotlinx.android.synthetic.main.specialcourse_fragment_option.*
import java.lang.ref.WeakReference

class OptionFragment : LiteFragment() {
    private var mWebView: SpecialCourseWebview ?= null
    private val answerCase = AnswerCase()
    private val jsMethodName = "showDialog"
    override fun getLayoutId(): Int = R.layout.specialcourse_fragment_option

    override fun onCreateData(savedInstanceState: Bundle?) {
        // Built with the application context, so the view does not hold the activity.
        mWebView = SpecialCourseWebview(STBaseApplication.getApplication())
        // Earlier children are removed first, so the container holds only this web view.
        container.removeAllViews()
        container.addView(mWebView, container.layoutParams)
        mWebView?.let {
            // Drops the bridges the platform may add, so page scripts cannot reach them; the
            // course callback is registered next.
            it.removeJavascriptInterface("searchBoxJavaBridge_")
            it.removeJavascriptInterface("accessibility")
            it.removeJavascriptInterface("accessibilityTraversal")
            it.setOnProseminarJsCallback(JsCallback(this@OptionFragment))
            // A zero colour and zero alpha make the page overlay whatever is beneath the fragment.
            it.setBackgroundColor(0)
            it.background?.alpha = 0
            it.overScrollMode = View.OVER_SCROLL_NEVER
        }
        // No cache plus the clear below make each load fetch the page fresh.
        mWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebView?.settings?.savePassword = false
        clearCache()
        mWebView?.loadData("zhuantike.html")
    }



    private fun onJsCallBack(entity: DialogResponseEntity ?) {
        // Posting runs the handling on the view's thread. Example: dialogType "confirm" with type
        // "quit" logs as4057_clk_sure, ends watching silently, then finishes the activity. A null
        // entity matches no branch and does nothing.
        mWebView?.post {
            entity.let {
                if (it?.dialogType == "confirm" || it?.dialogType == "result_not_over") {
                    if (it.type == "quit"){//如果点击了确认
                        GSLogUtil.collectClickLog("as4057", "as4057_clk_sure", "")
                    }else if(it.type == "close"){
                        GSLogUtil.collectClickLog("as4057", "as4057_clk_cancel", "")
                    }
                }
                if (it?.dialogType == "result_over"){//结束小班课：如果点击了完成
                    if (it.type == "quit"){
                        GSLogUtil.collectClickLog("as4058", "as4058_clk_complete", "")
                    }
                }
                if (it?.dialogType == "result_report"){//生成个人报告：如果点击了关闭
                    if (it.type == "close"){
                        GSLogUtil.collectClickLog("as4058", "as4058_clk_close", "")
                    }
                }
                // Only a confirm quit ends watching; a result_not_over quit is logged the same way
                // but skips this step.
                if (it?.type == "quit" && it.dialogType == "confirm"){
                    getProseminarActivity()?.endToWatchSilent()
                }
            }
            // Any close hides the fragment instead of removing it, so the web view stays ready for
            // later show calls, and the return skips the quit check.
            if ("close" == entity?.type){
                fragmentManager?.beginTransaction()?.let {
                    it.hide(this@OptionFragment)
                    it.commitAllowingStateLoss()
                }
                return@post
            }
            if ("quit" == entity?.type){
                activity?.finish()
            }

        }
    }

    fun showConfirmDialog(){
        // The page receives the dialog type's second value; the result dialogs also get JSON built
        // from the report.
        val entity = JsParamsEntity().apply {
            type = DialogType.confirm.second
        }
        mWebView?.invoke(jsMethodName, entity)
        GSLogUtil.collectPageLog("as4057","as4055")
    }

    fun showResultOverDialog(resp: SpecialClassReportEntity){
        val entity = JsParamsEntity().apply {
            type = DialogType.result_over.second
            params = answerCase.getResultJson(resp)
        }
        mWebView?.invoke(jsMethodName, entity)
        GSLogUtil.collectPageLog("as4058","as4055")
    }

    fun showResultNotOverDialog(resp: SpecialClassReportEntity){
        val entity = JsParamsEntity().apply {
            type = DialogType.result_not_over.second
            params = answerCase.getResultJson(resp)
        }
        mWebView?.invoke(jsMethodName, entity)
        GSLogUtil.collectPageLog("as4057","as4055")
    }

    fun showReportDialog(resp: SpecialClassReportEntity){
        val entity = JsParamsEntity().apply {
            type = DialogType.result_report.second
            params = answerCase.getResultJson(resp)
        }
        LogTrack.d("type=${entity.type}")
        mWebView?.invoke(jsMethodName, entity)
        GSLogUtil.collectPageLog("as4058","as4055")
    }

    private fun clearCache() {
        // Passing true also clears the cache files on disk, not just memory.
        mWebView?.clearCache(true)
        mWebView?.clearHistory()
        mWebView?.clearFormData()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogTrack.w("执行了")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogTrack.w("执行了")
        // Deletes the web view's stored databases before the view is destroyed and detached from
        // its parent.
        context?.deleteDatabase("webview.db")
        context?.deleteDatabase("webviewCache.db")
        clearCache()
        mWebView?.destroy()
        mWebView?.parent?.let { (it as ViewGroup).removeView(mWebView) }
    }

    private fun getProseminarActivity(): ProseminarActivity? {
        // Returns null when hosted by another activity, so the end-watch step is skipped.
        return if (activity is ProseminarActivity) activity as ProseminarActivity else null
    }

    /**
     * The weak reference keeps the web view's callback from holding the fragment alive; once the
     * fragment is collected, replies are dropped.
     */
    class JsCallback(obj: OptionFragment) :
        Proseminar.OnJsCallback {
        private var reference: WeakReference<OptionFragment>? = WeakReference(obj)
        override fun onSuccess(extra: String?) {
            logV(extra)
            reference?.get()?.onJsCallBack( FastJsonInstrumentation.parseObject(extra, DialogResponseEntity::class.java))
        }
    }

}

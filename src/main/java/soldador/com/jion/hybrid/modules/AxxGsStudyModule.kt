/*
 * Opens native study screens and a web route at the page's request, passing codes read from its
 * JSON params. The two document methods and the report method keep the page's callback in
 * mCallbackFun. Each later onActivityResume fires that callback, so the page is told to refresh
 * when the activity comes back into view, for example after the opened screen closes.
 */
package soldador.com.jion.hybrid.modules

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.base.hybrid.base.JSMethod
import com.soldador.study.ui.handout.CourseHandoutActivity
import com.soldador.study.ui.report.StudyReportActivity
import com.soldador.study.ui.studymaterials.StudyMaterialsActivity
import com.github.lzyzsd.jsbridge.CallBackFunction

class AxxGsStudyModule : AXXBaseModule() {

    private var classCode: String? = null
    private var curPlatformType = 0
    /**
     * Holds only the latest callback. A later call replaces it, and it stays set, so every resume
     * calls it again.
     */
    private var mCallbackFun: CallBackFunction? = null

    override fun getModuleName(): String {
        return "hbdGSStudy"
    }

    /**
     *   学习资料
     * */
    @JSMethod(uiThread = true)
    fun toStudyDocuments(params: String?, callback: CallBackFunction?) {
        // The callback is stored before the null check, so even a call with null params is
        // answered on the next resume.
        mCallbackFun = callback
        ReportLog.method(TAG, "toStudyDocuments-学习资料",params);
        if (params == null) return
        val jsonObject = JSONObject.parseObject(params)
        val  code = jsonObject.getString("classCode")?: ""

        // A missing lessonNo becomes lesson 0, and the string is turned into an Int with toInt
        // before the screen opens.
        val codeNum = jsonObject.getString("lessonNo") ?: "0"
        currentActivity?.let {
            StudyMaterialsActivity.show(it, code, codeNum.toInt())
        }
    }

    /**
     *   陪护资料
     * */
    @JSMethod(uiThread = true)
    fun toCareDocuments(params: String?, callback: CallBackFunction?) {
        mCallbackFun=callback
        ReportLog.method(TAG, "toCareDocuments-陪护资料",params);
        if (params == null) {
            return
        }
        val jsonObject = JSONObject.parseObject(params)
        val classCode = jsonObject.getString("classCode") ?: ""
        currentActivity?.let {
            CourseHandoutActivity.show(it, classCode)
        }
    }

    /**
     *   学习报告
     * */
    @JSMethod(uiThread = true)
    fun toStudyReport(params: String?, callback: CallBackFunction?) {
        mCallbackFun = callback
        ReportLog.method(TAG, "toStudyReport-学习报告",params);
        if (params == null) return
        val jsonObject = JSONObject.parseObject(params);
        val classCode = jsonObject.getString("classCode") ?: ""
        val cardCode = jsonObject.getString("cardCode") ?: ""

        currentActivity?.let {
            StudyReportActivity.show(it, classCode, cardCode,true)
        }
    }
    /**
     *   跳转网页
     * */
    @JSMethod(uiThread = true)
    fun toPushPage(params: String?) {
        ReportLog.method(TAG, "toPushPage-页面跳转",params);
        if (params == null) return
        val jsonObject = JSONObject.parseObject(params);
        // The page's url and type go into the /web/GSWeb route as extras of the same names, with
        // type defaulting to "0". No callback is kept for this method.
        val  title = jsonObject.getString("url") ?: ""
        val classCode = jsonObject.getString("type") ?: "0"
        ARouter.getInstance().build("/web/GSWeb")
            .withString("type", classCode)
            .withString("url", title).navigation()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        mCallbackFun?.onCallBack("来自原生的刷新回调")
    }
}

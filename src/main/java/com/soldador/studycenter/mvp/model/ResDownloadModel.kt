/*
 * Requests the study-resource list for one course for the resource download screen and returns the
 * raw reply as a String. The course id comes from the ResDownloadActivity intent at construction.
 * getListInfo combines it with the logged-in student id before posting.
 */
package com.soldador.studycenter.mvp.model

import android.content.Context
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.studycenter.StudyCenterApi
import com.soldador.studycenter.base.BaseNetworkService
import com.soldador.studycenter.data.HttpResponseParse
import com.soldador.studycenter.mvp.base.model.BaseBiLogModel
import com.soldador.studycenter.mvp.contract.ResDownloadConstract
import com.soldador.studycenter.ui.activity.ResDownloadActivity
import com.soldador.studycenter.utils.SCReportLog
import com.brararel.base.STBaseConstants

class ResDownloadModel(context: Context) : BaseBiLogModel(context), ResDownloadConstract.model {
    /**
     * Assigned only when the intent has a courseId extra; otherwise getListInfo throws when it
     * reads this field.
     */
    lateinit var courseId: String
    lateinit var axgStudentId: String
    var params = HashMap<String, String>()
    private val networkDao by lazy { BaseNetworkService() }

    init {
        val resDownloadActivity = context as? ResDownloadActivity
        if (resDownloadActivity != null) {
            val intent = resDownloadActivity.intent
            if (intent != null) {
                if (intent.hasExtra("courseId")) {
                    courseId = intent.getStringExtra("courseId")?:""
                } else {
                    SCReportLog.log("ResDownloadModel", "intent.getStringExtra(Constants.StatisticsKey.courseId) 不存在")
                }
            } else {
                SCReportLog.log("ResDownloadModel", "intent == null")
            }
        }
    }

    suspend override fun getListInfo(): HttpResponseParse<String> {
        // The shared params map is cleared first, so only these two keys go into each request.
        params.clear()
        params["axgStudentId"] = STBaseConstants.userId
        params["courseId"] = courseId
        // The params map is passed through AxxOlBaseRequestParams.getJson, and the result is
        // copied into a new HashMap before posting.
        return networkDao.postNetDataByJson(StudyCenterApi.study_res_list, HashMap<String, String?>(AxxOlBaseRequestParams().getJson(params)), String::class.java)
    }
}

/*
 * Shows a lesson's follow-read result. initData first wires the title bar's back button to close
 * the page. It then posts the two intent ids as JSON to the result endpoint and fills two text
 * views from the reply. A failed request puts the error message, or a fixed fallback, in the total
 * line. A reply without a data object leaves both views as the layout set them.
 */
package com.soldador.largeclasshomework.ui.follow.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.lzy.okgo.model.Response
import com.soldador.axxolcomm.AxxOlBaseRequestParams
import com.soldador.largeclasshomework.LargeClassHomeworkApi
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.base.net.callback.LCStringCallback
import com.soldador.largeclasshomework.genHttpTag
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.view.OnlineLcTitleBar
import com.solvadex.net.GSRequest

/**
 * The follow-read result of a lesson (courseId, diyLessonId): the points earned of the total, and
 * each question's best score, as the server sums them.
 */
class FollowResultActivity : LcBaseActivity<Any>() {

    override fun initView(savedInstanceState: Bundle?): Int = R.layout.largeclasshomework_activity_follow_result

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<OnlineLcTitleBar>(R.id.title_bar).setClickListener(object : OnlineLcTitleBar.OnTitleClickListener {
            override fun onLeftClicked(v: View) {
                finish()
            }

            override fun onRightClicked(v: View) {
            }
        })
        // A missing extra is sent as an empty string rather than left out, so the request body
        // always carries both keys.
        val params = hashMapOf(
            "courseId" to (intent.getStringExtra("courseId") ?: ""),
            "diyLessonId" to (intent.getStringExtra("diyLessonId") ?: "")
        )
        // Both views are looked up once here and captured by the callback, which writes them when
        // the reply arrives.
        val total = findViewById<TextView>(R.id.tv_follow_result_total)
        val list = findViewById<TextView>(R.id.tv_follow_result_list)
        GSRequest.startRequest(LargeClassHomeworkApi.FOLLOW_READ_RESULT, GSRequest.POST_JSON,
            AxxOlBaseRequestParams().getJson(params), genHttpTag(this), object : LCStringCallback() {
                override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                    total.text = message ?: "加载失败"
                }

                override fun onResponseSuccess(response: Response<*>?, code: Int, message: String) {
                    // getIntValue gives 0 for a missing field, so {earned: 3, total: 10} shows
                    // 3/10 and a reply with no total shows 3/0.
                    val data = JSON.parseObject(message).getJSONObject("data") ?: return
                    total.text = "得分 ${data.getIntValue("earned")}/${data.getIntValue("total")}分"
                    val lines = StringBuilder()
                    // There is one line per question, numbered from 1, with a newline before every
                    // line but the first; two questions give "1. A  5分" and "2. B  未读" on separate
                    // lines. A question without a best key is shown as unread, and a missing
                    // questions array leaves the list empty.
                    data.getJSONArray("questions")?.forEachIndexed { i, o ->
                        val q = o as com.alibaba.fastjson.JSONObject
                        if (i > 0) lines.append('\n')
                        lines.append(i + 1).append(". ").append(q.getString("contentText")).append("  ")
                        lines.append(if (q.containsKey("best")) "${q.getIntValue("best")}分" else "未读")
                    }
                    list.text = lines
                }
            })
    }
}

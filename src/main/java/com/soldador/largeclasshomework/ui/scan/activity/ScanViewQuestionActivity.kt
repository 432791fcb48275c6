/*
 * Offers two ways to preview a homework paper: a standard preview and a live-class preview, each
 * opened through a router path. initData reads businessId and paperId from the launching intent
 * and registers this activity as the click listener for the title bar and both option rows.
 * onClick calls the base class first and then picks the route by view id. Both routes send
 * businessId under the key "diyLessonId", together with paperId.
 */
package com.soldador.largeclasshomework.ui.scan.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.presenter.TemplatePresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.view.OnlineLcTitleBar
import com.solvadex.routers.AxxRouter

class ScanViewQuestionActivity : LcBaseActivity<TemplatePresenter>() {

    private var businessId = ""
    private var paperId = ""

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.largeclasshomework_activity_san_view_question
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<OnlineLcTitleBar>(R.id.title_bar).setClickListener(this)
        findViewById<LinearLayout>(R.id.ll_scan_view_question_def).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_scan_view_question_live).setOnClickListener(this)

        // getStringExtra gives null when the key is missing, so the elvis operator keeps
        // businessId non-null and routes an empty string in that case.
        businessId = intent.getStringExtra("businessId") ?: ""
        // Both the missing-key branch and a null value end in an empty string, so paperId is never
        // null when routed.
        paperId = if (intent.hasExtra("paperId")) intent.getStringExtra("paperId") ?: "" else ""
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.ll_scan_view_question_def -> {
                // The standard preview sends fixed values for userId and lessonId (empty),
                // courseId ("-1") and isPreview ("1"). Only diyLessonId and paperId come from this
                // screen.
                AxxRouter.build("/lghomework/largeClassHomework")
                    .withString("userId", "")
                    .withString("lessonId", "")
                    .withString("courseId", "-1")
                    .withString("diyLessonId", businessId)
                    .withString("paperId", paperId)
                    .withString("isPreview", "1")
                    .navigation()
            }
            R.id.ll_scan_view_question_live -> {
                // The live preview route takes only the two ids and none of the fixed extras.
                AxxRouter.build("/grouplive/HWorkPreviewActivity")
                    .withString("diyLessonId", businessId)
                    .withString("paperId", paperId)
                    .navigation()
                LogUtils.dTag(TAG, "go live")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.dTag(TAG, "onDestroy")
    }
}

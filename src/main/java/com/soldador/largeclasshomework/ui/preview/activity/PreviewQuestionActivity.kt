/*
 * Shows the id and source of a question reached in the preview video, with an empty string for
 * either extra that is missing. finish() is overridden, so the page's back button and any other
 * call to finish() post an EventPreviewPlay on the default EventBus.
 */
package com.soldador.largeclasshomework.ui.preview.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.model.event.EventPreviewPlay
import com.soldador.largeclasshomework.mvp.presenter.PreviewPresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import org.greenrobot.eventbus.EventBus

/**
 * A question point of the preview video: names the question (extras questionId, source); leaving
 * it lets the video play on (EventPreviewPlay).
 */
class PreviewQuestionActivity : LcBaseActivity<PreviewPresenter>() {

    override fun initView(savedInstanceState: Bundle?) = R.layout.largeclasshomework_activity_preview_question

    override fun initData(savedInstanceState: Bundle?) {
        val questionId = intent?.getStringExtra("questionId") ?: ""
        val source = intent?.getStringExtra("source") ?: ""
        findViewById<TextView>(R.id.tv_preview_question)?.text = "题目 $questionId（$source）"
        findViewById<View>(R.id.btn_preview_question_back)?.setOnClickListener { finish() }
    }

    override fun finish() {
        // Posting before super.finish() lets a subscriber resume the video while this page is
        // still closing.
        EventBus.getDefault().post(EventPreviewPlay())
        super.finish()
    }
}

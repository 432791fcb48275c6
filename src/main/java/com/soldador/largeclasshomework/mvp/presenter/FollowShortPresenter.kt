/*
 * Walks a short essay's child lines with one index, current, into lines. The list of lines handed
 * to the page, shown, is always a prefix of lines and grows by one line on each onNextItem. Each
 * line is evaluated through the inherited voiceData, and its score is stored on the line before
 * that row is refreshed.
 */
package com.soldador.largeclasshomework.mvp.presenter

import android.app.Activity
import android.content.Context
import com.soldador.largeclasshomework.mvp.contract.FollowShortContract
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean.QuestionsBean
import java.util.ArrayList

/**
 * A short essay, read line by line: the list shows the lines up to the one being read; each line's
 * score is shown on it; after the last line the lines' scores go to the server together.
 */
class FollowShortPresenter(private val view: FollowShortContract.View) : FollowWordPresenter(view) {

    override val topicSubType = "2"

    private var lines: List<QuestionsBean.ChildrenBean> = emptyList()
    private val shown = ArrayList<QuestionsBean.ChildrenBean>()
    private var current = 0
    private var question: QuestionsBean? = null

    fun initData(bean: QuestionsBean?) {
        question = bean
        lines = bean?.children ?: emptyList()
        shown.clear()
        // childDefaultItem is 1-based and clamped to the lines. With 5 lines, 3 starts at index 2
        // and shows three lines, 0 or a missing value starts at 0, and 9 starts at 4.
        current = ((bean?.childDefaultItem ?: 0) - 1).coerceIn(0, maxOf(lines.size - 1, 0))
        shown.addAll(lines.take(current + 1))
        view.initRecycleView(shown)
    }

    override fun initEvaluateData(context: Context?, activity: Activity?, bean: QuestionsBean?) {
        val line = lines.getOrNull(current) ?: return
        view.showData(voiceData(context, activity, line.contentText) { score -> onLineScore(line, score) }, line.audioUrl)
    }

    private fun onLineScore(line: QuestionsBean.ChildrenBean, score: Int) {
        line.score = score
        line.isevaluateEnd = true
        view.notified(current)
        view.setAIScore(score.toString())
    }

    override fun onNextItem() {
        if (current + 1 < lines.size) {
            current++
            shown.add(lines[current])
            view.showNextShort(current)
        } else {
            // Negative scores count as 0, and the submitted score is the integer mean: line scores
            // 80, 90 and -1 give (80+90+0)/3 = 56.
            val scores = lines.map { maxOf(it.score, 0) }
            submit(question?.questionId, if (scores.isEmpty()) 0 else scores.sum() / scores.size, scores)
            view.showNext()
        }
    }
}

/*
 * Renders an answer card list of voice-reading questions in two row kinds: header rows, whose
 * topicType is negative, and question rows. A MultiTypeDelegate picks the row layout from the sign
 * of topicType. convert then fills either a section title, or the question text plus a status
 * badge chosen from submitStatus and answerResult. Tapping a question row posts an EventBean with
 * code 3 carrying the question's topicId on the default EventBus, finishes an activity through
 * ActivityCollector, and records a click log for some unfinished or unscored states.
 */
package com.soldador.englishhomework.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.soldador.englishhomework.R
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.solvadex.base.event.EventBean
import com.solvadex.utils.ActivityCollector
import com.dalnora.log.GSLogUtil
import org.greenrobot.eventbus.EventBus

class EnglishAnswerCardAdapter : BaseQuickAdapter<EnglishVoiceQuestionsBean, BaseViewHolder>(null) {

    /**
     * Negative topicType values mark header rows, and these three pick the header title;
     * TopicListAdapter uses the same -1, -2, -3 header scheme.
     */
    private val WORD = -1
    private val SENT = -2
    private val PRARA = -3

    /**
     * View type ids registered with the delegate; they are layout keys, unrelated to the topicType
     * values above.
     */
    private val TITLE = 1
    private val CONTENT = 2

    init {
        multiTypeDelegate = object : MultiTypeDelegate<EnglishVoiceQuestionsBean>() {
            // Section headers carry a negative topic type
            override fun getItemType(entity: EnglishVoiceQuestionsBean?): Int {
                // A null entity counts as topicType 0, so it becomes CONTENT, as do 0 and every
                // positive value; for example -2 gives TITLE and 9 gives CONTENT.
                return if ((entity?.topicType ?: 0) < 0) TITLE else CONTENT
            }
        }
        multiTypeDelegate
                .registerItemType(TITLE, R.layout.englishhomework_item_anscard_list_title)
                .registerItemType(CONTENT, R.layout.englishhomework_item_anscard_list_content)
    }

    /**
     * Rows are recycled, so every status branch sets the visibility of both tvStatus and ivStatus
     * and each text property it relies on; dropping one of these settings would let a previous
     * row's badge show through on a reused view.
     */
    override fun convert(helper: BaseViewHolder?, data: EnglishVoiceQuestionsBean?) {
        val itemType = helper?.itemViewType
        when (itemType) {
            TITLE -> {
                val tv = helper?.getView<TextView>(R.id.tv_title)
                // A header whose topicType is not -1, -2 or -3 falls back to the same title as -1.
                when (data?.topicType) {
                    WORD -> {
                        tv?.text = "跟读单词"
                    }
                    SENT -> {
                        tv?.text = "跟读句子"
                    }
                    PRARA -> {
                        tv?.text = "跟读短文"
                    }
                    else -> {
                        tv?.text = "跟读单词"
                    }
                }
            }
            CONTENT -> {
                // The holder is assumed non-null here, and a null one throws; the listener is
                // replaced on every bind so it always captures the data of the row now shown.
                val content = helper!!.getView<RelativeLayout>(R.id.contentLayout)
                content.setOnClickListener {
                    onContentClick(data,it)
                }
                val tvContent = helper.getView<TextView>(R.id.tvContent)
                val tvStatus = helper.getView<TextView>(R.id.tvStatus)
                val ivStatus = helper.getView<ImageView>(R.id.ivStatus)
                tvContent.text = "${data?.questionsIndex}. ${data?.contentText}"
                // submitStatus 1 shows a graded badge chosen from answerResult; 2 and any other
                // value, including null data, show a plain text badge with no background.
                when (data?.submitStatus) {
                    1 -> {
                        when (data.answerResult) {
                            1 -> {
                                tvStatus.visibility = View.VISIBLE
                                ivStatus.visibility = View.INVISIBLE
                                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.englishhomework_bg_anscard_good))
                                tvStatus.text = "良好"
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                            }
                            0 -> {
                                tvStatus.visibility = View.VISIBLE
                                ivStatus.visibility = View.INVISIBLE
                                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.englishhomework_bg_anscard_perfect))
                                tvStatus.text = "优秀"
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                            }
                            // answerResult 3 hides the text badge and shows the image badge
                            // instead; INVISIBLE rather than GONE keeps the hidden view's space in
                            // the layout.
                            3 -> {
                                tvStatus.visibility = View.INVISIBLE
                                ivStatus.visibility = View.VISIBLE
                            }
                            2 -> {
                                tvStatus.visibility = View.VISIBLE
                                ivStatus.visibility = View.INVISIBLE
                                tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.englishhomework_bg_anscard_qualified))
                                tvStatus.text = "合格"
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                            }
                            else -> {
                                // Submitted rows whose answerResult is outside 0 to 3 show the
                                // same placeholder as unknown submit states.
                                tvStatus.visibility = View.VISIBLE
                                ivStatus.visibility = View.INVISIBLE
                                tvStatus.setBackground(null)
                                tvStatus.text = "--"
                                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.percent90_black))
                            }
                        }
                    }
                    2 -> {
                        tvStatus.visibility = View.VISIBLE
                        ivStatus.visibility = View.INVISIBLE
                        tvStatus.setBackground(null)
                        tvStatus.text = "未完成"
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.percent90_black))
                    }
                    else -> {
                        tvStatus.visibility = View.VISIBLE
                        ivStatus.visibility = View.INVISIBLE
                        tvStatus.setBackground(null)
                        tvStatus.text = "--"
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.percent90_black))
                    }
                }
            }
        }
    }

    /**
     * Posts the jump request first, then finishes an activity through ActivityCollector, then
     * logs; a null bean posts topicId 0.
     */
    private fun onContentClick(data: EnglishVoiceQuestionsBean?, it:View){
        val eventBean = EventBean(3)
        eventBean.arg1 = data?.topicId ?: 0
        EventBus.getDefault().post(eventBean)
        ActivityCollector.getInstance().finishActivity()
        //优秀 answerResult == 0
        //良好 answerResult == 1
        //合格 answerResult == 2
        when{
            (data?.submitStatus == 0) -> {
                // Three cases log the same click event: submitStatus 0; submitStatus 1 with an
                // answerResult other than 0, 1 or 2, so 3 or null also logs; and submitStatus 2.
                // Graded results 0 to 2 and any other submitStatus log nothing.
                GSLogUtil.collectClickLog("as4052", "as4052_clk_buhege", "")
            }
            (data?.submitStatus == 1 && data?.answerResult != 0 && data?.answerResult != 1 && data?.answerResult != 2) -> {
                GSLogUtil.collectClickLog("as4052", "as4052_clk_buhege", "")
            }
            (data?.submitStatus == 2) -> {
                GSLogUtil.collectClickLog("as4052", "as4052_clk_buhege", "")
            }
        }
    }
}

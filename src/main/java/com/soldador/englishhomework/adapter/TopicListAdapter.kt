/*
 * Shows the question numbers of the topic list dialog as a grid. Header rows, marked by a negative
 * topicType, get a section title, and question rows get a numbered circle styled by
 * trueAnswerResult. Tapping a number posts an EventBean with code 3 carrying the question's
 * topicId on the default EventBus and then dismisses the owning TopicListDialogFragment, which
 * supplies the list and the grid span sizes.
 */
package com.soldador.englishhomework.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.soldador.englishhomework.R
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.fragment.TopicListDialogFragment
import com.solvadex.base.event.EventBean
import org.greenrobot.eventbus.EventBus

class TopicListAdapter(context: TopicListDialogFragment) : BaseQuickAdapter<EnglishVoiceQuestionsBean, BaseViewHolder>(null) {

    private val WORD = -1
    private val SENT = -2
    private val PRED = -3

    private val TITLE = 1
    private val CONTENT = 2

    /**
     * Held so that a number tap can dismiss the dialog hosting this list.
     */
    var context: TopicListDialogFragment = context

    init {
        multiTypeDelegate = object : MultiTypeDelegate<EnglishVoiceQuestionsBean>() {
            // Section headers carry a negative topic type
            override fun getItemType(entity: EnglishVoiceQuestionsBean?): Int {
                // Header beans built by the dialog carry -1, -2 or -3 and become TITLE rows;
                // question beans of type 8, 9 or 10 become CONTENT rows.
                return if ((entity?.topicType ?: 0) < 0) TITLE else CONTENT
            }
        }
        multiTypeDelegate
                .registerItemType(TITLE, R.layout.englishhomework_item_topic_list_title)
                .registerItemType(CONTENT, R.layout.englishhomework_item_topic_list_content)
    }

    override fun convert(helper: BaseViewHolder?, data: EnglishVoiceQuestionsBean?) {
        val itemType = helper?.itemViewType
        when (itemType) {
            TITLE -> {
                val tv = helper?.getView<TextView>(R.id.tv_title)
                when (data?.topicType) {
                    WORD -> {
                        tv?.text = "跟读单词"
                    }
                    SENT -> {
                        tv?.text = "跟读句子"
                    }
                    PRED -> {
                        tv?.text = "跟读短文"
                    }
                    else -> {
                        tv?.text = "跟读单词"
                    }
                }
            }
            CONTENT -> {
                // Only the number TextView gets a listener, so header rows are not clickable;
                // every branch below sets background, color and text because the view is recycled.
                val tv = helper!!.getView<TextView>(R.id.tv_num)
                tv.setOnClickListener {
                    onNumClick(data,tv,it)
                }
                // Only submitted rows are styled, and by trueAnswerResult rather than answerResult
                // as on the answer card: 0, 1 and 2 share the good circle, 3 gets the bad circle,
                // and anything else stays plain.
                if (data != null && data.submitStatus == 1) {
                    when (data.trueAnswerResult) {
                        1, 0, 2 -> {
                            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.englishhomework_answer_good_circle))
                            tv.setTextColor(Color.parseColor("#92C94A"));
                            tv.text = data.questionsIndex.toString()
                        }
                        3 -> {
                            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.englishhomework_answer_bad_circle))
                            tv.setTextColor(Color.parseColor("#FF1F00"));
                            tv.text = data.questionsIndex.toString()
                        }
                        else -> {
                            tv.setBackground(null)
                            tv.setTextColor(Color.parseColor("#59000000"));
                            tv.text = data?.questionsIndex.toString()
                        }
                    }
                } else {
                    // Unsubmitted rows show a plain number; with null data the text becomes the
                    // string null, since toString on a null receiver returns that.
                    tv.setBackground(null)
                    tv.setTextColor(Color.parseColor("#59000000"));
                    tv.text = data?.questionsIndex.toString()
                }
            }
        }
    }

    private fun onNumClick(data: EnglishVoiceQuestionsBean?, tv:TextView, it: View) {
        // A null bean posts topicId 0; the event is posted before the dialog is dismissed.
        val eventBean = EventBean(3)
        eventBean.arg1 = data?.topicId ?: 0
        EventBus.getDefault().post(eventBean)
        this.context.dismiss()
    }
}

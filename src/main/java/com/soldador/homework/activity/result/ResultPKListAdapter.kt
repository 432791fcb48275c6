/*
 * Binds QuestionBean rows of a homework result list, choosing one of three row kinds from each
 * item's showType: section headers, per-question result cells and a fixed note row. The delegate
 * set up in init maps every item to a type key and a layout, and convert then switches on that
 * same key to fill the view. For content rows, objective questions (questionType 1) show a right,
 * wrong or half-right icon or a corrected badge. Subjective questions (questionType 2) show a text
 * badge whose wording depends on the courseType passed at construction.
 */
package com.soldador.homework.activity.result

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.soldador.homework.R
import com.soldador.homework.entity.result.QuestionBean

class ResultPKListAdapter(
    var context: HomeWorkResultActivity,
    var courseType: Int
) : BaseQuickAdapter<QuestionBean, BaseViewHolder>(null) {
    /**
     * View-type keys. convert switches on these same values, so each one must also be registered
     * with a layout in init.
     */
    private val CONTENT = -1
    private val TITLE = 1
    private val HIDE = 2
    init {
        multiTypeDelegate = object : MultiTypeDelegate<QuestionBean>() {
            override fun getItemType(data: QuestionBean): Int {
                // showType 1 gives a content row and 0 a header. Any other value falls into the
                // note row.
                return when (data.showType) {
                    1 -> {
                        CONTENT
                    }
                    0 -> {
                        TITLE
                    }
                    else -> {
                        HIDE
                    }
                }
            }
        }
        // Each key the delegate can return gets a layout here. A key with no registered layout
        // would have nothing to inflate.
        multiTypeDelegate.registerItemType(TITLE, R.layout.homework_item_homework_result_title)
            .registerItemType(CONTENT, R.layout.homework_item_homework_result_content)
            .registerItemType(HIDE, R.layout.homework_item_homework_result_hide)
    }

    override fun convert(helper: BaseViewHolder?, item: QuestionBean?) {
        // helper is nullable. A null holder matches no branch, so nothing is bound.
        when(helper?.itemViewType) {
            TITLE -> {
                val tvTitle = helper.getView<TextView>(R.id.tvTitle)
                // Any questionType other than 1, including a null item, gets the subjective label.
                if (item?.questionType == 1) {
                    tvTitle.text = "客观题"
                } else {
                    tvTitle.text = "主观题"
                }
            }
            CONTENT -> {
                val tvNum = helper.getView<TextView>(R.id.tvNum)
                val ivCorrectResult = helper.getView<ImageView>(R.id.ivCorrectResult)
                val tvStatus = helper.getView<TextView>(R.id.tvStatus)
                //是否是选做
                val show = item!=null && item?.showTopic == 1
                if (show) {
                    tvNum.text = "自选${item?.standShowIndex}"
                    tvNum.textSize = 12f
                } else {
                    tvNum.text = "${item?.standShowIndex}"
                    tvNum.textSize = 16f
                }
                // Both branches below set the visibility of the icon and the badge, because a
                // recycled holder keeps whatever the previous row left.
                if (item?.questionType == 1) {
                    // A corrected objective question hides the icon and shows the badge instead,
                    // whatever correctResult holds.
                    if (item.correction == true) {
                        ivCorrectResult.visibility = View.GONE
                        tvStatus.visibility = View.VISIBLE
                        tvStatus.text = "已订正"
                        tvStatus.setBackgroundResource(R.drawable.homework_bg_result_all_right)
                    } else {
                        ivCorrectResult.visibility = View.VISIBLE
                        tvStatus.visibility = View.GONE
                        // correctResult 0 is wrong, 1 is right and 2 is half right. Any other
                        // value falls back to the wrong icon.
                        when(item.correctResult) {
                            0 -> {
                                ivCorrectResult.setImageResource(R.drawable.homework_icon_result_wrong)
                            }
                            1 -> {
                                ivCorrectResult.setImageResource(R.drawable.homework_icon_result_right)
                            }
                            2 -> {
                                ivCorrectResult.setImageResource(R.drawable.homework_icon_result_helf_right)
                            }
                            else -> {
                                ivCorrectResult.setImageResource(R.drawable.homework_icon_result_wrong)
                            }
                        }
                    }
                } else if (item?.questionType == 2) {
                    tvStatus.visibility = View.VISIBLE
                    ivCorrectResult.visibility = View.GONE
                    // courseType picks the wording set. With 0, statuses 1 to 3 all get the
                    // commented label and differ only in background. With 1, statuses 2 and 3 read
                    // as awaiting correction and 4 as corrected. For example, subjectStatus 3
                    // under courseType 1 gives the awaiting-correction label on the half-right
                    // background.
                    when (courseType) {
                        0 -> {
                            // Statuses 0 and 4 both show the analysis label here, on the all-right
                            // and wrong backgrounds respectively.
                            when(item.subjectStatus) {
                                0 -> {
                                    tvStatus.text = "看解析"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_all_right)
                                }
                                1 -> {
                                    tvStatus.text = "已点评"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_all_right)
                                }
                                2 -> {
                                    tvStatus.text = "已点评"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_wrong)
                                }
                                3 -> {
                                    tvStatus.text = "已点评"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_half_right)
                                }
                                4 -> {
                                    tvStatus.text = "看解析"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_wrong)
                                }
                            }
                        }
                        1 -> {
                            // Status 4 under this course type gets the same badge as a corrected
                            // objective question.
                            when(item.subjectStatus) {
                                0 -> {
                                    tvStatus.text = "看解析"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_all_right)
                                }
                                1 -> {
                                    tvStatus.text = "已点评"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_all_right)
                                }
                                2 -> {
                                    tvStatus.text = "待订正"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_wrong)
                                }
                                3 -> {
                                    tvStatus.text = "待订正"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_half_right)
                                }
                                4 -> {
                                    tvStatus.text = "已订正"
                                    tvStatus.setBackgroundResource(R.drawable.homework_bg_result_all_right)
                                }
                            }
                        }
                    }
                }
            }
            // The note row has fixed text: coin rewards for subjective questions are paid after
            // the teacher marks them.
            HIDE -> {
                val tvHide = helper.getView<TextView>(R.id.tvHide)
                tvHide.text = "*主观题的金币奖励将在老师批改后发放*"
            }
        }
    }
}

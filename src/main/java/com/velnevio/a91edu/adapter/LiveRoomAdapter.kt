/*
 * Fills each ListStudent page of a pager from item_liveroom. The first three students of a page's
 * studentList go into fixed rank slots, and any rank slot with no student is hidden. Students
 * after the third go into a nested vertical list backed by LiveRoomListAdapter. The item's tag
 * picks the metric each student shows. Only the last page shows the close button, which reports
 * its page position through the constructor's callback.
 */
package com.velnevio.a91edu.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnevio.a91edu.R
import com.velnevio.a91edu.entities.player.ListStudent
import com.velnevio.a91edu.entities.player.Student
import com.velnevio.a91edu.utils.imageloader.GlideUtils
import com.velnevio.baselibrary.recycleview.WrapRecyclerView
import com.velnevio.baselibrary.utils.ICallBack

class LiveRoomAdapter : BasePagerAdapter<ListStudent> {
    /**
     * Called as call("", position) when the close button on the last page is tapped.
     */
    val callBack: ICallBack<String, String>

    constructor(
        context: Context?,
        dates: List<ListStudent>?,
        callBack: ICallBack<String, String>
    ) : super(context, R.layout.item_liveroom, dates) {
        this.callBack = callBack
    }

    /**
     * Binds one page; position is that page's index in dates and is used to find the last page.
     */
    override fun convert(view: View, item: ListStudent, position: Int) {
        val rl_close = view.findViewById<View>(R.id.rl_close)
        val iv_img_rank1 = view.findViewById<ImageView>(R.id.iv_img_rank1)
        val iv_img_rank2 = view.findViewById<ImageView>(R.id.iv_img_rank2)
        val iv_img_rank3 = view.findViewById<ImageView>(R.id.iv_img_rank3)

        val iv_rankTop = view.findViewById<ImageView>(R.id.iv_rankTop)

        //第一名
        val iv_first_head = view.findViewById<ImageView>(R.id.iv_first_head)
        val tv_first_tag = view.findViewById<TextView>(R.id.tv_first_tag)
        val tv_first_name = view.findViewById<TextView>(R.id.tv_first_name)
        val tv_first_percent = view.findViewById<TextView>(R.id.tv_first_percent)
        //第二名
        val iv_second_head = view.findViewById<ImageView>(R.id.iv_second_head)
        val tv_second_tag = view.findViewById<TextView>(R.id.tv_second_tag)
        val tv_second_name = view.findViewById<TextView>(R.id.tv_second_name)
        val tv_second_percent = view.findViewById<TextView>(R.id.tv_second_percent)
        //第三名
        val iv_third_head = view.findViewById<ImageView>(R.id.iv_third_head)
        val tv_third_tag = view.findViewById<TextView>(R.id.tv_third_tag)
        val tv_third_name = view.findViewById<TextView>(R.id.tv_third_name)
        val tv_third_percent = view.findViewById<TextView>(R.id.tv_third_percent)

        //不知道里面的数据为空无法去做试听，所以直接加关闭按钮,所以用Position来判断最后一页是否关闭按钮
        if (!dates.isNullOrEmpty() && position == dates.size - 1) {
            rl_close.setVisibility(View.VISIBLE)
        } else {
            rl_close.setVisibility(View.GONE)
        }


        // The listener is set on every page, but it can only be tapped where the button is
        // visible.
        rl_close.setOnClickListener(View.OnClickListener {
            callBack.call("", position)
        })

        // A null studentList returns here, leaving the rank slots and the nested list unchanged.
        val studentList = item.studentList ?: return
        // Example: size 2 fills the first and second slots, hides the third slot and creates no
        // nested list.
        val size = studentList.size

        if (size > 0) {
            // The explicit cast throws ClassCastException if an element is not a Student.
            val student = studentList[0] as Student
            GlideUtils.load(context, student.headUrl, iv_first_head)
            tv_first_tag.text = student.levelName
            tv_first_name.text = student.nickName
            // A tag that matches neither name, including a null tag, falls through to rightRatio
            // with "%". Example: an averageConsume printing as 12 shows "12s", and a rightRatio
            // printing as 85 shows "85%".
            if ("averageConsumeList" == item.tag) {
                tv_first_percent.text = student.averageConsume.toString() + "s"
            } else if ("advanceRatioList" == item.tag) {
                tv_first_percent.text = student.advanceRatio.toString()
            } else {
                tv_first_percent.text = student.rightRatio.toString() + "%"

            }

        } else {
            // The slot's rank image is hidden too, so no empty badge is left behind.
            iv_img_rank1.visibility = View.GONE
            iv_first_head.visibility = View.GONE
            tv_first_tag.visibility = View.GONE
            tv_first_name.visibility = View.GONE
            tv_first_percent.visibility = View.GONE
        }
        if (size > 1) {
            val student = studentList[1] as Student
            GlideUtils.load(context, student.headUrl, iv_second_head)
            tv_second_tag.text = student.levelName
            tv_second_name.text = student.nickName
            if ("averageConsumeList" == item.tag) {
                tv_second_percent.text = student.averageConsume.toString() + "s"
            } else if ("advanceRatioList" == item.tag) {
                tv_second_percent.text = student.advanceRatio.toString()
            } else {
                tv_second_percent.text = student.rightRatio.toString() + "%"
            }
        } else {
            iv_img_rank2.visibility = View.GONE
            iv_second_head.visibility = View.GONE
            tv_second_tag.visibility = View.GONE
            tv_second_name.visibility = View.GONE
            tv_second_percent.visibility = View.GONE
        }

        // The third slot follows the same rule as the first two: it needs at least three students.
        if (size > 2) {
            val student = studentList[2] as Student
            GlideUtils.load(context, student.headUrl, iv_third_head)

            tv_third_tag.text = student.levelName
            tv_third_name.text = student.nickName
            if ("averageConsumeList" == item.tag) {
                tv_third_percent.text = student.averageConsume.toString() + "s"
            } else if ("advanceRatioList" == item.tag) {
                tv_third_percent.text = student.advanceRatio.toString()
            } else {
                tv_third_percent.text = student.rightRatio.toString() + "%"
            }
        } else {
            iv_img_rank3.visibility = View.GONE
            iv_third_head.visibility = View.GONE
            tv_third_tag.visibility = View.GONE
            tv_third_name.visibility = View.GONE
            tv_third_percent.visibility = View.GONE
        }
        val wr_liveRoom_list = view.findViewById<WrapRecyclerView>(R.id.wr_liveRoom_list)
        // The layout manager is set on every page, even when no nested adapter is attached.
        val lm = LinearLayoutManager(context)
        wr_liveRoom_list.layoutManager = lm
        // Example: 7 students gives subList(3, 7), which holds indices 3 to 6, so four rows appear
        // below the three rank slots.
        if (studentList.size > 3) {
            val subList = studentList.subList(3, studentList.size)
            val mList_adapter =
                LiveRoomListAdapter(context, subList, item.tag)
            wr_liveRoom_list.adapter = mList_adapter
        }
    }
}

/*
 * Shows a floating, scrollable list of chat messages in a vertical RecyclerView, each drawn as one
 * colored line made of an optional private tag, a role label, the sender name and the content. The
 * host passes the whole message list to setData, which replaces the adapter's list and rebinds
 * every row. scrollToBottom and updateAutoScrollToEnd both read the adapter's item count to find
 * the last row. show sets a bottom margin that depends on orientation and makes the list visible,
 * and hide makes it gone. The inner adapter reads the outer view's color fields and resources
 * while binding, so it only exists inside a GslFloatIMView.
 */
package com.callerex.gsl.gsl_saas.live.view

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.callerex.gsl.common.utils.GslCommonUtils
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.im.view.FixLinearLayoutManager
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.manager.signal.GslSignalMessageScope

class GslFloatIMView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Colors are read once when the view is built; onBindViewHolder applies them to the matching
     * parts of each row's label.
     */
    private var teacherTitleColor = resources.getColor(R.color.gsl_saas_color_FF6D33)
    private var assistTitleColor = resources.getColor(R.color.gsl_saas_color_FFB545)
    private var currentUserTitleColor = resources.getColor(R.color.gsl_saas_color_21EE80)
    private var priMsgColor = resources.getColor(R.color.gsl_saas_color_00C2FF)
    private var studentTitleColor = resources.getColor(R.color.gsl_saas_color_C6C6C6)
    private var nameColor = resources.getColor(R.color.gsl_saas_class_end)
    private var contentColor = Color.WHITE
    /**
     * Lazy, so the adapter is first created when init assigns it to the RecyclerView.
     */
    private val mAdapter by lazy { GslFloatImAdapter(context) }

    private var mRecyclerView: RecyclerView? = null //IM消息合集

    init {
        // Inflating with this as the parent attaches the layout to this view, so floatRv is looked
        // up inside it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.gsl_saas_float_im_layout, this)
        mRecyclerView = rootView.findViewById(R.id.floatRv)
        mRecyclerView?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            val linearLayoutManager = FixLinearLayoutManager(context, RecyclerView.VERTICAL, false)
            it.layoutManager = linearLayoutManager
            it.adapter = mAdapter
        }
    }

    /**
     * Null is accepted; the adapter then shows an empty list.
     */
    fun setData(data: List<GSLIMMessage>?) {
        mAdapter.setData(data)
    }

    //滚动到底
    fun scrollToBottom() {
        // The last index is count minus one, so with 12 items this scrolls to index 11; an empty
        // list does nothing.
        var position = mAdapter.itemCount
        if (position > 0) {
            mRecyclerView?.smoothScrollToPosition(position - 1)
        }
    }

    /**
     * @param mode 横竖屏，是否需要增加底部高度
     */
    fun show(mode: Int) {
        (layoutParams as? FrameLayout.LayoutParams)?.let {
            // Portrait leaves 50dp at the bottom and other modes leave none; the margin only
            // changes when the parent uses FrameLayout params, but the list is shown either way.
            it.bottomMargin = if (mode == SCREEN_ORIENTATION_PORTRAIT) {
                GslCommonUtils.dp2px(50f)
            } else {
                0
            }
            // Assigning layoutParams again makes the new margin take effect.
            layoutParams = it
        }
        mRecyclerView?.visibility = View.VISIBLE
    }

    fun hide() {
        mRecyclerView?.visibility = View.GONE
    }

    /**
     * Keeps its previous value when the list is empty, because updateAutoScrollToEnd only
     * recomputes it when there are items.
     */
    var autoScrollToEnd = false
        private set
    /**
     * True only when the last row is not the last visible one and the last message is the current
     * user's own. With 10 items, last visible index 7 and an own last message, it is true; with
     * last visible index 9, it is false.
     */
    fun updateAutoScrollToEnd(): Boolean {
        val layoutManager = mRecyclerView?.layoutManager as FixLinearLayoutManager
        val visible = layoutManager.findLastVisibleItemPosition()
        val size = mRecyclerView?.adapter?.itemCount ?: 0
        if (size > 0) {
            autoScrollToEnd = visible != size - 1 && (mRecyclerView?.adapter as GslFloatImAdapter).isSelf(size - 1)
        }
        return autoScrollToEnd
    }

    inner class GslFloatImAdapter(val context: Context) :
        RecyclerView.Adapter<GslFloatImAdapter.GSLFloatImViewHolder>() {

        /**
         * Starts empty so getItemCount is 0 before the first setData call.
         */
        private var data: List<GSLIMMessage> = ArrayList()

        fun setData(data: List<GSLIMMessage>?) {
            if (data == null) {
                this.data = ArrayList()
            } else {
                this.data = data
            }
            // Rebinds every row with no item diffing.
            notifyDataSetChanged()
        }

        /**
         * The position must be a valid index into the current list.
         */
        fun isSelf(position: Int): Boolean {
            return data[position].isCurrentUser
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GSLFloatImViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gsl_saas_float_im_message_item, parent, false)
            return GSLFloatImViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: GSLFloatImViewHolder, position: Int) {
            val item = data[position]
            // Messages with USER scope get the private-message title and a space in front of the
            // role.
            val priMsgTitle = if(item.scope == GslSignalMessageScope.USER) {
                GSLIMMessage.priMsgTitle + " "
            } else {
                ""
            }
            // The current user's own messages show currentUserTitle in place of the sender's role.
            val roleTitle = if (item.isCurrentUser) {
                priMsgTitle + GSLIMMessage.currentUserTitle
            } else {
                priMsgTitle + item.sendUserRole
            }
            // A private message from another user gives priMsgTitle, space, role, space, name and
            // the full-width colon.
            val sendUserName = roleTitle + " " + item.sendUserName + "："
            val sendUserContent = item.content

            // The converted content is colored white over its whole length before it is appended.
            var sendUserContentSpanner = Tools.getFace(context, sendUserContent)
            sendUserContentSpanner.setSpan(ForegroundColorSpan(contentColor), 0, sendUserContentSpanner.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            var sendUserNameSpanner = SpannableStringBuilder(sendUserName)

            // Each label is colored only at its first occurrence, because indexOf returns the
            // earliest match in the combined prefix.
            val priMsgIndex = sendUserNameSpanner.indexOf(GSLIMMessage.priMsgTitle)
            if (priMsgIndex != -1) {
                sendUserNameSpanner.setSpan(ForegroundColorSpan(priMsgColor), priMsgIndex, priMsgIndex + GSLIMMessage.priMsgTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val currentUserIndex = sendUserNameSpanner.indexOf(GSLIMMessage.currentUserTitle)
            if (currentUserIndex != -1) {
                sendUserNameSpanner.setSpan(ForegroundColorSpan(currentUserTitleColor), currentUserIndex, currentUserIndex + GSLIMMessage.currentUserTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val nameIndex = sendUserNameSpanner.indexOf(item.sendUserName ?: "")
            if (nameIndex != -1) {
                sendUserNameSpanner.setSpan(ForegroundColorSpan(nameColor), nameIndex, nameIndex + (item.sendUserName ?: "").length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val teacherRoleIndex = sendUserNameSpanner.indexOf(GSLIMMessage.teacherRoleTitle)
            if (teacherRoleIndex != -1) {
                sendUserNameSpanner.setSpan(ForegroundColorSpan(teacherTitleColor), teacherRoleIndex, teacherRoleIndex + GSLIMMessage.teacherRoleTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val assistRoleIndex = sendUserNameSpanner.indexOf(GSLIMMessage.assistRoleTitle)
            if (assistRoleIndex != -1) {
                sendUserNameSpanner.setSpan(ForegroundColorSpan(assistTitleColor), assistRoleIndex, assistRoleIndex + GSLIMMessage.assistRoleTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val studentRoleIndex = sendUserNameSpanner.indexOf(GSLIMMessage.studentRoleTitle)
            if (studentRoleIndex != -1) {
                sendUserNameSpanner.setSpan(ForegroundColorSpan(studentTitleColor), studentRoleIndex, studentRoleIndex + GSLIMMessage.studentRoleTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Appending the builder keeps the content's own spans after the colored prefix.
            sendUserNameSpanner.append(sendUserContentSpanner)
            holder.tvName.text = sendUserNameSpanner
            // The default background is set on every bind because rows are recycled; without it, a
            // reused row would keep the second background.
            holder.tvName.background = this@GslFloatIMView.resources.getDrawable(R.drawable.gsl_saas_float_im_item_bg)
            // The second background is used only for private messages that came from someone else.
            if(roleTitle.indexOf(GSLIMMessage.priMsgTitle) != -1 && !item.isCurrentUser){
                holder.tvName.background = this@GslFloatIMView.resources.getDrawable(R.drawable.gsl_saas_float_im_item_bg2)
            }
        }

        inner class GSLFloatImViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            val tvName: TextView = item.findViewById(R.id.tvName)
        }
    }
}

/*
 * A chat message list view that inflates one of two layouts into itself once layoutStyle is set,
 * keeps the room-info, list and empty-view references, and attaches a RecyclerView backed by the
 * inner adapter. Callers push whole message lists through setData. The adapter swaps in the list,
 * posts a tracking event describing the last message, and refreshes every row. Each row gets a
 * colored role and name prefix, an optional highlighted private-message tag, and is aligned left
 * or right depending on whether the current user sent it. layoutStyle must be set before any
 * method that touches the lateinit views, or that access throws
 * UninitializedPropertyAccessException.
 */
package com.callerex.gsl.gsl_saas.im.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.tencent.liteav.base.Log
import java.util.ArrayList
import org.json.JSONObject

class GSLIMView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attributeset: AttributeSet
    ) : super(context, attributeset)

    /**
     * These two values are the only ones the layoutStyle setter accepts.
     */
    companion object{
        /**
         * 普通样式
         */
        val styleNormal = 0
        /**
         * 1v1 样式
         */
        val style1V1 = 1
    }

    /**
     * 是否自动定位到列表底部
     */
    var autoScrollToEnd: Boolean = false
        get() = field
        private set

    /**
     * The JvmName avoids a JVM signature clash with the setter Kotlin generates for layoutStyle,
     * since both would be setLayoutStyle(Integer).
     */
    @JvmName("putLayoutStyle")
    fun setLayoutStyle(value: Int?) { layoutStyle = value }
    var layoutStyle: Int? = null
    set(value){
        // Each accepted value inflates a layout into this view, so the style is meant to be set
        // once. Any other value, including null, throws and leaves the field unchanged.
        when (value) {
            styleNormal -> {
                field = value
                imInitNormalView()
            }
            style1V1 -> {
                field = value
                imInit1v1View()
            }
            else -> throw IllegalArgumentException("GSLIMView 样式不支持")
        }
    }

    /**
     * These colors are resolved once, at construction. Changing a title color later only affects
     * rows bound after the change.
     */
    var teacherTitleColor = resources.getColor(R.color.gsl_saas_color_FF6D33)
    var assistTitleColor = resources.getColor(R.color.gsl_saas_color_FFB545)
    var currentUserTitleColor = resources.getColor(R.color.gsl_saas_color_21EE80)
    var priMsgColor = resources.getColor(R.color.gsl_saas_color_00C2FF)
    var studentTitleColor = resources.getColor(R.color.gsl_saas_color_C6C6C6)
    var nameColor = resources.getColor(R.color.gsl_saas_class_end)
    var contentColor = Color.WHITE

    lateinit var mRoomInfoView : TextView
    lateinit var mRecyclerView : RecyclerView
    lateinit var mEmptyView : TextView

    /**
     * The adapter is lazy, so it is created the first time imInitView assigns it to the list.
     */
    private val mAdapter by lazy {
        GSLIMMessageAdapter(context)
    }

    private fun imInitNormalView(){
       val view = LayoutInflater.from(context).inflate(R.layout.gsl_saas_im_normal, this)
        mRoomInfoView = view.findViewById(R.id.tv_room_info)
        mRecyclerView = view.findViewById(R.id.recycler_chat)
        mEmptyView = view.findViewById(R.id.tv_empty_view)
        imInitView()
    }

    private fun imInit1v1View(){
        val view = LayoutInflater.from(context).inflate(R.layout.gsl_saas_im_1v1, this)
        mRoomInfoView = view.findViewById(R.id.tv_room_info_1)
        mRecyclerView = view.findViewById(R.id.recycler_chat_1)
        mEmptyView = view.findViewById(R.id.tv_empty_view_1)
        imInitView()
    }

    private fun imInitView(){
        mRecyclerView.run {

            overScrollMode = View.OVER_SCROLL_NEVER
            // With reverseLayout false, index 0 (the first message in the data) sits at the top
            // and the newest message at the bottom.
            layoutManager = FixLinearLayoutManager(context, RecyclerView.VERTICAL,false)
            adapter = mAdapter

        }
    }

    /**
     * Returns true only when the last message is not visible and was sent by the current user. For
     * example, with 10 items, the last visible position 7 and the last sender being self, the
     * result is true. With an empty list the previous value is returned unchanged.
     */
    fun updateAutoScrollToEnd() : Boolean {
        val layoutManager = this.mRecyclerView.layoutManager as FixLinearLayoutManager
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        mAdapter.itemCount
            .takeIf { it>0 }
            ?.let {
                val lastPosition = it - 1
                autoScrollToEnd = lastVisiblePosition != lastPosition && mAdapter.isSelf(lastPosition)
            }
        return autoScrollToEnd
    }

    fun setData(data: List<GSLIMMessage>?) {
        mAdapter.setData(data)
    }

    /**
     * Does nothing when the list is empty. Otherwise it animates to the last index.
     */
    fun scrollToBottom() {
        val itemCount = mAdapter.itemCount
        if (itemCount > 0) mRecyclerView.smoothScrollToPosition(itemCount - 1)
    }

    fun hideRoomInfo() {
        mRoomInfoView.visibility = View.GONE
    }

    /**
     * The drawer is looked up by id on every call, so the inflated layout must contain
     * view_chat_drawer.
     */
    fun open1v1Drawer(){
        (findViewById<ChatDrawerView>(R.id.view_chat_drawer)).open()
    }

    fun close1v1Drawer(){
        (findViewById<ChatDrawerView>(R.id.view_chat_drawer)).close()
    }

    inner class GSLIMMessageAdapter(val context: Context) :
        RecyclerView.Adapter<GSLIMMessageAdapter.GSLIMMessageViewHolder>() {

        /**
         * Starts empty, so getItemCount is 0 until setData is called.
         */
        private var data: List<GSLIMMessage> = ArrayList()

        /**
         * A null list is replaced with an empty list. Any exception while building the tracking
         * event is caught and reported, so notifyDataSetChanged still runs.
         */
        fun setData(data: List<GSLIMMessage>?) {
            this.data = data ?: ArrayList()
            try {
                if (this.data.isEmpty()) {
                    GslBuriedPointExpress.post("ui", "messageListValueIsEmptyGSLIMMessage")
                } else {
                    this.data.lastOrNull()
                        ?. also {
                            GslBuriedPointExpress.post("ui", "lastMessageGSLIMMessage",
                                "GSLIMMessage" to JSONObject()
                                    .put("id",it.id)
                                    .put("content",it.content)
                                    .put("sendUserId",it.sendUserId)
                                    .put("sendUserName",it.sendUserName)
                                    .put("sendUserRole",it.sendUserRole)
                            )
                    } ?: GslBuriedPointExpress.post("ui", "lastMessageIsNullGSLIMMessage")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                GslBuriedPointExpress.post("ui", "lastMessageGSLIMMessageException",
                    "Exception" to Log.getStackTraceString(e)
                )
            }

            // Every row is rebound; no diffing is done between the old and new lists.
            notifyDataSetChanged()
        }

        /**
         * There is no bounds check, so position must be a valid index into the current data.
         */
        fun isSelf(position: Int):Boolean{
            return data[position].isCurrentUser
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GSLIMMessageViewHolder {
            return GSLIMMessageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.gsl_saas_im_message_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: GSLIMMessageViewHolder, position: Int) {
            val message = data[position]
            // USER-scope messages get the private-message title plus a space in front of the role
            // prefix.
            val topic = if (message.scope == GslSignalMessageScope.USER)"${GSLIMMessage.priMsgTitle} " else ""

            // The current-user check wins over any role. A sender whose role matches none of the
            // three titles gets null, which clears the name text.
            val spannableString : SpannableString? = if (message.isCurrentUser) {
                getSpannableString(topic+GSLIMMessage.currentUserTitle, currentUserTitleColor, message.sendUserName, nameColor)
            } else if (GSLIMMessage.teacherRoleTitle == message.sendUserRole) {
                getSpannableString(topic+message.sendUserRole, teacherTitleColor, message.sendUserName, nameColor)
            } else if (GSLIMMessage.assistRoleTitle == message.sendUserRole) {
                getSpannableString(topic+GSLIMMessage.assistRoleTitle, assistTitleColor, message.sendUserName, nameColor)
            } else if (GSLIMMessage.studentRoleTitle == message.sendUserRole) {
                getSpannableString(topic+GSLIMMessage.studentRoleTitle, studentTitleColor, message.sendUserName, nameColor)
            } else null

            // The background is reset on every bind because holders are recycled. Without this
            // reset, a row could keep the private-message background from a previous bind.
            holder.itemBg.setBackgroundColor(Color.TRANSPARENT)
            val content = Tools.getFace(context, message.content)
            // The search runs over the whole prefix-plus-name string, and the color span covers
            // four characters from the match.
            val startIndex = spannableString?.indexOf(GSLIMMessage.priMsgTitle) ?: -1
            if (startIndex != -1){
                // Private messages sent by the current user keep the transparent background; only
                // messages from others get the drawable.
                if (!message.isCurrentUser){
                    holder.itemBg.background = (resources.getDrawable(R.drawable.gsl_saas_im_msg_bg))
                }
                spannableString?.setSpan(ForegroundColorSpan(priMsgColor), startIndex, startIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            holder.tvName.text = spannableString
            holder.tvContent.text = content
            // Messages from self are aligned right and the bias is set to 1; messages from others
            // are aligned left and the bias is set to 0.
            holder.itemBg.gravity = if (message.isCurrentUser)Gravity.RIGHT else Gravity.LEFT
            val constraintPropertiesBg = ConstraintProperties(holder.itemBg)
            constraintPropertiesBg.horizontalBias(if (message.isCurrentUser)1f else 0f)
        }

        /**
         * Nulls become empty strings. For example, text1 "AB" and text2 "Tom" give "AB Tom", with
         * color1 on 0..2 and color2 on 2..6. The joining space takes color2.
         */
        private fun getSpannableString(text1: String?, color1: Int, text2: String?, color2: Int): SpannableString {
            val startText = text1?:""
            val endText = text2?:""
            val finalText = "$startText $endText"
            val startLen = startText.length
            val spannableString = SpannableString(finalText)
            spannableString.setSpan(ForegroundColorSpan(color1), 0, startLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(color2), startLen, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        inner class GSLIMMessageViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            val tvName: TextView = item.findViewById(R.id.tv_name)
            /**
             * The content color is applied once, when the holder is created. Changing contentColor
             * later only affects holders created after the change.
             */
            val tvContent: TextView = item.findViewById<TextView>(R.id.tv_content)
                .apply { setTextColor(this@GSLIMView.contentColor) }
            val itemBg: LinearLayout = item.findViewById(R.id.itemBgLL)
        }
    }
}

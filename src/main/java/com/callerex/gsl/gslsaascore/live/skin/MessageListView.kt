/*
 * Shows a live room's chat as a vertical list capped at 100 messages, with the room id above it.
 * Messages from putMessage land in a synchronized cache list. A Timer task checks that cache every
 * 100 ms and, when it is non-empty, signals a Handler. The Handler moves the batch into the
 * displayed LinkedList, refreshes the adapter and scrolls to the newest entry if the bottom was in
 * view. The adapter reads the same LinkedList the handler fills, and the shown code changes that
 * list only inside the handler. release stops the timer and drops pending flushes.
 */
package com.callerex.gsl.gslsaascore.live.skin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callerex.gaosil.extension.Otherwise
import com.callerex.gaosil.extension.WithData
import com.callerex.gaosil.live.GslLiveImp
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gslsaascore.view.XRecyclerView
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

class MessageListView : LinearLayout {

    /**
     * Upper bound on messages kept in mData; limitCapacity trims older ones once a flush would
     * pass it.
     */
    private val DATA_CAPACITY: Int = 100
    private var tvRoomId: TextView? = null
    private var mRecyclerView: XRecyclerView? = null
    private var msgAdapter: MessageAdapter? = null
    /**
     * Written from any thread by putMessage and drained by mHandler; the synchronized wrapper
     * makes each add atomic, and the handler also locks it while draining.
     */
    private var mCacheData = Collections.synchronizedList(ArrayList<Message>())
    /**
     * Displayed messages in arrival order, shared by reference with MessageAdapter; it is only
     * changed inside handleMessage, just before notifyDataSetChanged.
     */
    private var mData = LinkedList<Message>()
    private var linearManager: LinearLayoutManager? = null

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs this view and every flush runs there.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            if (mCacheData != null && mCacheData.size > 0) {
                // The batch is moved and cleared under the list's lock, so a message appended
                // meanwhile waits for the next flush instead of being cleared unseen.
                val oldSize = mData.size
                synchronized(mCacheData) {
                    limitCapacity(mData, mCacheData)
                    mCacheData.clear()
                }

                // Redraws every row, since trimming can shift all positions at once.
                msgAdapter?.notifyDataSetChanged()

                val first = linearManager?.findFirstVisibleItemPosition()
                // With 10 old items and item 9 the last one visible, 9 + 1 == 10, so the list
                // scrolls; if the user had scrolled up so item 5 is last, it stays put. A missing
                // layout manager counts as position 0.
                val last = linearManager?.findLastVisibleItemPosition() ?: 0

                // Only follow new messages when the list was already showing the bottom
                val shouldScroll = last + 1 == oldSize
                if (shouldScroll) {
                    WithData(mRecyclerView?.let {
                        it.scrollToPosition(mData.size - 1)
                    })
                } else {
                    Otherwise
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeset: AttributeSet) : super(context, attributeset) {
        init(context)
    }


    @Synchronized
    private fun limitCapacity(desList: LinkedList<Message>, newList: List<Message>) {
        try {
            // 容量大于 DATA_CAPACITY ，则移除多余的
            val size = desList.size + newList.size
            if (size > DATA_CAPACITY) {
                val list = LinkedList<Message>()
                desList.forEach {
                    list.offer(it)
                }
                newList.forEach {
                    list.offer(it)
                }
                desList.clear()
                (size - DATA_CAPACITY..size).forEach {
                    desList.offer(list[it])
                }
            } else {
                // 直接加入desList中
                newList.forEach {
                    desList.offer(it)
                }
            }
        } catch (e: Exception) {

        }
    }


    /**
     * Inflates the layout into this view and wires the list with a vertical, non-reversed
     * LinearLayoutManager and an empty-state view. It then binds the adapter to mData and starts
     * the flush timer with 100 ms delay and period. It runs from the constructors after all
     * property initializers, so mTimer and mTimerTask, declared further down, already exist.
     */
    fun init(context: Context) {
        val gettedView = LayoutInflater.from(context).inflate(R.layout.gsl_sass_core_layout_message_list_view, this)

        tvRoomId = gettedView.findViewById(R.id.tvRoomId)

        val recyclerView = gettedView.findViewById<XRecyclerView>(R.id.rlvMessage)
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        linearManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearManager

        recyclerView.setEmptyView(gettedView.findViewById<TextView>(R.id.tvEmptyView))

        msgAdapter = MessageAdapter(context, mData)
        recyclerView.adapter = msgAdapter
        mRecyclerView = recyclerView

        mTimerTask?.let {
            mTimer?.schedule(it, 100, 100)
        }

    }

    /**
     * Callable from any thread; the message only appears after the next timer tick and handler
     * flush, up to about 100 ms later.
     */
    fun putMessage(m: Message) {
        if (mCacheData == null) {
            mCacheData = mutableListOf()
        }
        mCacheData.add(m)
    }

    /**
     * A null id is rendered as the text "null" by the string template.
     */
    fun setRoomId(id: String?) {
        tvRoomId?.text = "房间号：$id"
    }

    /**
     * Binds each Message to a row with sender name and content on the left or right side; the
     * Context is held weakly and data is the caller's list, read live rather than copied.
     */
    class MessageAdapter(context: Context, data: List<Message>) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {
        private var mContext: WeakReference<Context>? = WeakReference(context)
        private var data: List<Message>? = data

        class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            var tvUserName = item.findViewById<TextView>(R.id.tvUserName)
            var tvContentLeft = item.findViewById<TextView>(R.id.tvContentLeft)
            var tvContentRight = item.findViewById<TextView>(R.id.tvContentRight)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val item = LayoutInflater.from(parent.context).inflate(R.layout.gsl_sass_core_item_msg, parent, false)
            return ViewHolder(item)
        }

        override fun getItemCount(): Int = data?.size ?: 0


        /**
         * Picks the name prefix and colour by role. Teacher rows are checked first. Otherwise the
         * sender counts as the current user when GslLiveImp.isSelf matches the userId or the
         * message's own isSelf flag is set, which needs the weakly held Context to still exist.
         */
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            data?.also { msgs ->
                val m = msgs[position]
                var user: String = m.nickName ?: ""
                var nameColor = Color.parseColor("#BBBFC1")
                var isOwner = false

                if (m.userRole == "teacher") {
                    user = "[老师] " + m.nickName
                    nameColor = Color.parseColor("#00BE7B")
                } else if (mContext?.get() != null) {
                    val liveImp = GslLiveImp.getInstance(mContext!!.get()!!)
                    if (liveImp != null && (liveImp.isSelf(m.userId) || m.isSelf)) {
                        user = "[我] " + m.nickName
                        nameColor = Color.parseColor("#00BE7B")
                        isOwner = true
                    }
                }

                val content = m.content
                GslSaasLog.d("--->msg-Content:$content")
                // The content passes through Tools.getFace, and that result is what either content
                // view shows.
                val newMsg = Tools.getFace(mContext?.get(), content)
                holder.tvUserName.setTextColor(nameColor)
                // Both branches set gravity and both content views' visibility because recycled
                // holders keep whatever the previous row set.
                if (isOwner) {
                    holder.tvUserName.gravity = Gravity.RIGHT
                    holder.tvContentLeft.visibility = View.GONE
                    holder.tvContentRight.visibility = View.VISIBLE
                    holder.tvContentRight.setText(newMsg)
                } else {
                    holder.tvUserName.gravity = Gravity.LEFT
                    holder.tvContentRight.visibility = View.GONE
                    holder.tvContentLeft.visibility = View.VISIBLE
                    holder.tvContentLeft.setText(newMsg)
                }
                holder.tvUserName.text = user
            }
        }


    }

    /**
     * Gives every item space on left, right and bottom, plus top for position 0 only, so adjacent
     * items are separated by a single space.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space
            }
        }
    }

    /**
     * Runs its task on its own background thread; only the cancel in release stops it.
     */
    private var mTimer: Timer? = Timer()
    /**
     * Only checks the cache size on the timer thread and hands the drain to mHandler, so mData and
     * the adapter are not touched from the timer thread.
     */
    private var mTimerTask: TimerTask? = object : TimerTask() {
        override fun run() {
            if (mCacheData.size == 0) return
            mHandler.sendEmptyMessage(1)
        }
    }


    /**
     * Call when the view is discarded: no further flushes happen afterwards, and messages still in
     * the cache are never shown.
     */
    fun release() {
        mTimer?.cancel()
        mTimerTask?.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncating to round: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    private fun px(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5).toInt()
    }

}

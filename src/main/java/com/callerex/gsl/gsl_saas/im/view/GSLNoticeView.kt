/*
 * Shows a scrolling list of notices inside this LinearLayout, using a RecyclerView from an
 * inflated layout and an inner adapter that owns the backing list. Callers append notices with add
 * and remove one with revoke, and both paths notify the adapter and then call scrollToBottom. A
 * notice shows as its title text, or, when it has no title, as an image loaded with Glide that
 * opens a preview when tapped. While no notices are held, the adapter reports a single placeholder
 * row.
 */
package com.callerex.gsl.gsl_saas.im.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.callerex.gsl.common.express.GslBuriedPointExpress
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.im.model.GslNoticeBean
import com.callerex.gsl.gsl_saas.live.control.UIController
import com.callerex.gsl.gsl_saas.utils.GslSaasLog

class GSLNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created in imInitView. It is nullable, so every call goes through ?. and does nothing if it
     * is unset.
     */
    private var mAdapter: GSLIMMessageAdapter? = null
    lateinit var mRecyclerView: RecyclerView

    val autoScrollToEnd = true
    companion object {
        const val MAX_MESSAGE_COUNT = 100
    }
    /**
     * Runs during construction, so the layout is inflated and the list is set up before any caller
     * can use add, revoke or scrollToBottom.
     */
    init {
        imInitNormalView()
    }

    private fun imInitNormalView() {
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById on the next line depends on.
        LayoutInflater.from(context).inflate(R.layout.gsl_saas_im_notice, this)
        mRecyclerView = findViewById(R.id.recycler_chat)
        imInitView()
    }

    private fun imInitView() {
        mRecyclerView.apply {
            val list = ArrayList<GslNoticeBean>()
            // this@apply resolves to the innermost apply, the adapter, while adapter resolves to
            // the outer RecyclerView's property, so the new adapter is attached to the list.
            mAdapter = GSLIMMessageAdapter(context, list).apply {
                adapter = this@apply
            }
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context)
        }
    }

    fun add(message: GslNoticeBean) {
        add(arrayListOf(message))
    }

    /**
     * A null or empty list returns here, with no notification and no scroll.
     */
    fun add(data: List<GslNoticeBean>?) {

        if (data.isNullOrEmpty()) return

        mAdapter?.setData(data)

    }

    /**
     * The block runs 300 ms later on the view's queue, after the notify calls that precede it.
     * itemCount includes the placeholder, so with no notices it targets row 0, and with 5 notices
     * it targets row 4.
     */
    fun scrollToBottom() {
        mRecyclerView.postDelayed({
            mAdapter?.run {
                val mLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                if (mRecyclerView.canScrollVertically(1)) {
                    //有剩余空间--->滚动到末尾
                    mLayoutManager.stackFromEnd = true
                    mLayoutManager.scrollToPositionWithOffset(itemCount - 1, Int.MIN_VALUE)
                } else {
                    //没有剩余空间啦--->正常展示
                    mLayoutManager.stackFromEnd = false
                }
                // Runs after either branch, so the last row is requested whether or not stacking
                // from the end was switched on.
                mRecyclerView.scrollToPosition(itemCount - 1)
            }
        }, 300)

    }

    fun revoke(noticeId: Int) {

        // Only the first notice with a matching noticeId is removed. If none matches, nothing
        // changes.
        val data = mAdapter?.data?.firstOrNull { return@firstOrNull it.noticeId == noticeId }
        if (data != null) {
            mAdapter?.revokeData(data)
        }
    }

    inner class GSLIMMessageAdapter(
        val context: Context,
        val dataList: ArrayList<GslNoticeBean>
    ) : RecyclerView.Adapter<GSLIMMessageAdapter.GSLIMMessageViewHolder>() {
        /**
         * A read-only view of the same list the adapter mutates, not a copy.
         */
        val data: List<GslNoticeBean>
            get() = dataList

        fun setData(data: List<GslNoticeBean>) {
            // The first appended item lands at the old size. With 3 existing and 2 new, rows 3 and
            // 4 are inserted. The first notices replace the placeholder row, so every row is redone.
            val rangeStart = dataList.size
            dataList.addAll(data)

            if (rangeStart == 0) notifyDataSetChanged() else notifyItemRangeInserted(rangeStart, dataList.size - rangeStart)
            scrollToBottom()
        }

        fun revokeData(data: GslNoticeBean) {
            // The argument comes from this list in revoke, so indexOf finds it by equality.
            val index = dataList.indexOf(data)
            dataList.removeAt(index)
            // Removing the last notice leaves the count at 1 because the placeholder row appears,
            // so a one-row removal would not match the new count. A full refresh is used instead.
            if (dataList.isEmpty()) notifyDataSetChanged() else notifyItemRangeRemoved(index, 1)
            scrollToBottom()
        }

        private var VIEW_TYPE_EMPTY = 0
        private val VIEW_TYPE_ITEM = 1


        override fun getItemCount(): Int {
            // With no notices, the count is 1 for the placeholder row.
            return if (dataList.size == 0) 1 else dataList.size
        }

        override fun getItemViewType(position: Int): Int {
            // The type depends only on whether the list is empty, not on the position.
            return if (dataList.size == 0) VIEW_TYPE_EMPTY
            else VIEW_TYPE_ITEM
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GSLIMMessageViewHolder {
            val view = when (viewType) {
                VIEW_TYPE_EMPTY -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.gsl_saas_list_empty, parent, false)
                }
                VIEW_TYPE_ITEM -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.gsl_saas_im_notice_item, parent, false)
                }
                else -> View(context)
            }
            return GSLIMMessageViewHolder(view)
        }

        override fun onBindViewHolder(holder: GSLIMMessageViewHolder, position: Int) {
            // The placeholder row has no notice to bind.
            if (getItemViewType(position) == VIEW_TYPE_EMPTY) return
            val msg = dataList[position]
            // A non-empty title takes precedence over the image. Visibility is set both ways
            // because holders are reused between rows.
            if (msg.title?.isNotEmpty() == true) {
                if (holder.tv.visibility == View.GONE) {
                    holder.tv.visibility = View.VISIBLE
                }
                if (holder.img.visibility == View.VISIBLE) {
                    holder.img.visibility = View.GONE
                }
                holder.tv.text = msg.title
                return
            }
            val url = msg.imageUrl
            if (url == null || url.isEmpty()) return
            try {
                holder.img.setOnClickListener {
                    UIController.previewImage(context, url)
                    GslBuriedPointExpress.post("ui","boardImageAction")
                }

                // Posted to the container, so the visibility changes and the image load run after
                // this bind returns.
                holder.ll_container.post {

                    if (holder.tv.visibility == View.VISIBLE){
                        holder.tv.visibility = View.GONE
                    }
                    if (holder.img.visibility == View.GONE) {
                        holder.img.visibility = View.VISIBLE
                    }
                    // The tag records which URL this holder expects. onResourceReady compares it,
                    // so a bitmap arriving after the holder was rebound to another URL is dropped.
                    holder.img.tag = url
                    // Skips the memory cache, caches on disk automatically, then applies a circle
                    // crop followed by 15-pixel rounded corners. thumbnail(0.2f) first loads a
                    // version at 20% size.
                    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true).circleCrop().transform(RoundedCorners(15))

                    Glide.with(context).asBitmap().load(url).apply(options).thumbnail(0.2f)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                if (holder.img.tag == url) holder.img.setImageBitmap(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }

            } catch (e: Exception) {
                GslSaasLog.e(e)
            }
        }

        inner class GSLIMMessageViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            /**
             * Each holder looks up its views by id once, from whichever layout onCreateViewHolder
             * inflated.
             */
            val ll_container = item.findViewById<LinearLayout>(R.id.container)
            val tv = item.findViewById<TextView>(R.id.tv)
            val img = item.findViewById<ImageView>(R.id.img)
        }

    }

}

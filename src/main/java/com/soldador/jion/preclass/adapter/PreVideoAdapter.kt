/*
 * Shows a list of preview tasks as selectable cards, one per entry in videoEntities. Each bind
 * draws the item at selectedPos with a shadow, shows a completion mark when isEnd is set, and
 * strips the extension from the title. It loads a thumbnail from dirPath plus
 * "/task<position>.jpg" and shows a placeholder when that file is missing. Taps report the bound
 * position to the listener. Callers set the directory, selection and listener, then refresh the
 * list themselves, because none of the setters call notify.
 */
package com.soldador.jion.preclass.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soldador.jion.preclass.R
import com.soldador.jion.preclass.entity.PreviewClassEntity
import com.soldador.ui.widget.ShadowLayout

import java.io.File

class PreVideoAdapter(private val videoEntities: ArrayList<PreviewClassEntity>) :
    RecyclerView.Adapter<PreVideoAdapter.ViewHolder>() {
    /**
     * 当前选中的视频
     */
    var selectedPos = 0

    /**
     * The selectedPos property already has JVM accessors named getSelectedPos and setSelectedPos,
     * so these explicit functions need other JVM names to avoid a signature clash.
     */
    @JvmName("selectedPosOf")
    fun getSelectedPos() = selectedPos

    @JvmName("selectedPosSet")
    fun setSelectedPos(pos: Int) {
        selectedPos = pos
    }

    /**
     * Captured in onCreateViewHolder; if it is still null when binding, no thumbnail request is
     * made.
     */
    private var context: Context? = null
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * It starts empty, so before setAppDir the lookup path for item 0 is "/task0.jpg".
     */
    private var dirPath: String? = ""
    fun setAppDir(path: String) {
        dirPath = path
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.preclass_item_video_desc, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var slVideoItem: ShadowLayout
        var videoThumbnail: ImageView
        var videoCompleted: ImageView
        var videoTitle: TextView

        init {
            slVideoItem = itemView.findViewById(R.id.sl_videoItem)
            videoThumbnail = itemView.findViewById(R.id.iv_videoThumbnail)
            videoCompleted = itemView.findViewById(R.id.iv_videoCompleted)
            videoTitle = itemView.findViewById(R.id.tv_videoTitle)
        }
    }

    override fun getItemCount(): Int {
        return videoEntities.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (position == selectedPos) {
            viewHolder.slVideoItem.isSelected = true
            viewHolder.slVideoItem.setmShadowColor(Color.parseColor("#1F4B09"))
        } else {
            viewHolder.slVideoItem.isSelected = false
            viewHolder.slVideoItem.setmShadowColor(Color.TRANSPARENT)
        }
        viewHolder.videoTitle.text = getTaskItemName(videoEntities[position].taskName)
        if (videoEntities[position].isEnd) {
            viewHolder.videoCompleted.visibility = View.VISIBLE
        } else {
            viewHolder.videoCompleted.visibility = View.GONE
        }

        //设置课件缩略图
        val fileImage = File(dirPath + "/task" + position + ".jpg")
        val taskUrl: String = videoEntities[position].taskUrl
        // The thumbnail is used only when the entity has a URL and the file exists on disk; for
        // example, an empty taskUrl with an existing task2.jpg still gets the placeholder.
        if (taskUrl.isNotEmpty() && fileImage.exists()) {
            Log.d("PreVideoAdapter()","--->>>"+fileImage.absoluteFile + "  " + fileImage.exists())
            context?.let {
                // Both Glide caches are skipped, so a file replaced at the same path is read again
                // on every bind; 272x148 fixes the decoded size.
                val requestOptions = RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transforms(CenterCrop(), RoundedCorners(8))
                    .override(272, 148)

                Glide.with(it).load(fileImage).apply(requestOptions).into(viewHolder.videoThumbnail)
            }

        } else {// 默认图
            context?.let {
                val requestOptions = RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(272, 148)
                Glide.with(it).load(R.drawable.preclass_shape_fillet_eight_ffd8d8d8)
                    .apply(requestOptions)
                    .into(viewHolder.videoThumbnail)
            }
        }

        // The lambda captures the position given to this bind call, so the listener gets the index
        // the row had when it was last bound.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
    }

    /**
     * 获取TaskItemName    xxx.docx  -> "xxx"   xxx.exe -> "xxx"
     */
    private fun getTaskItemName(name: String): String {
        // For "intro.mp4" this gives "intro" and for "a.b.c" it gives "a.b"; ".hidden" stays whole
        // because a dot at index 0 is not stripped.
        var title = name
        if (name.isEmpty()) {
            title = ""
        } else {
            val i = name.lastIndexOf(".")
            if (i > 0) title = name.substring(0, i)
        }
        return title
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}

/*
 * Shows a list of `MaterialEntity` rows in a `RecyclerView`, each with an icon picked from its
 * `newFileType` and its name. Tapping a row reports the position it was bound at to the listener
 * set through `setOnItemClickListener`. The list is fixed when the adapter is constructed.
 */
package com.soldador.study.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldador.study.R
import com.soldador.study.entity.MaterialEntity

class FileResourceListAdapter(resourceList: List<MaterialEntity>) :
    RecyclerView.Adapter<FileResourceListAdapter.ViewHolder>() {
    private var resourceList: List<MaterialEntity>? = null
    private var onItemClickListener: OnItemClickListener? = null

    init {
        this.resourceList = resourceList
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val itemView: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_file_resource, viewGroup, false)
        return ViewHolder(itemView)
    }

    /**
     * Returns 0 when the list is null or empty, so nothing is bound in that case.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (resourceList != null && !resourceList!!.isEmpty()) {
            count = resourceList!!.size
        }
        return count
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // The listener is force-unwrapped, so it must be set before any row is tapped, or the tap
        // throws. The lambda captures `i` as it was at bind time.
        viewHolder.itemView.setOnClickListener { v: View? -> onItemClickListener!!.onItemClick(i) }
        viewHolder.ivFileIcon.setBackgroundResource(getFileIcon(resourceList!![i].newFileType))
        // An empty name clears `tvFileName`.
        if (resourceList!![i].name.length > 0) {
            viewHolder.tvFileName.text = resourceList!![i].name
        } else {
            viewHolder.tvFileName.text = ""
        }
        viewHolder.itemView.setOnClickListener { v: View? -> onItemClickListener!!.onItemClick(i) }
    }

    /**
     * Looks up the icon and name views once for each inflated row, and rebinding reuses them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivFileIcon: ImageView
        var tvFileName: TextView

        init {
            ivFileIcon = itemView.findViewById<View>(R.id.iv_resFileIcon) as ImageView
            tvFileName = itemView.findViewById<View>(R.id.tv_resFileName) as TextView
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * An empty type returns the default icon. The codes "1", "3" and "4" map to the PDF, audio and
     * video icons, and any other code, such as "2", falls to the default.
     */
    private fun getFileIcon(fileType: String): Int {
        if (TextUtils.isEmpty(fileType)) {
            return R.drawable.ic_study_file_default
        }
        return when (fileType) {
            FILE_PDF -> {
                R.drawable.ic_study_file_pdf
            }
            FILE_AUDIO -> {
                R.drawable.ic_study_file_audio
            }
            FILE_VIDEO -> {
                R.drawable.ic_study_file_video
            }
            else -> {
                R.drawable.ic_study_file_default
            }
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object {
        private const val FILE_PDF = "1"
        private const val FILE_AUDIO = "3"
        private const val FILE_VIDEO = "4"
    }
}

/*
 * A RecyclerView adapter that lists MaterialEntity items, choosing each row's icon, title state
 * and expiry label from the item's fileType and isValid flag. Row taps go by position to an
 * optional listener. The adapter holds a reference to the caller's list, not a copy, so changes to
 * that list appear in the rows once they are rebound.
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
import com.soldador.ui.widget.StrokeTextView

class ResourceAdapter(resourceList:ArrayList<MaterialEntity>) : RecyclerView.Adapter<ResourceAdapter.ViewHolder>() {
    /**
     * Public, so it can be set directly or through setOnItemClickListener; while it is null, taps
     * are ignored.
     */
    var listener : OnItemClickListener? = null
    private val resourceData: ArrayList<MaterialEntity> = resourceList

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var resIcon: ImageView = itemView.findViewById(R.id.iv_handoutIcon)
        var resTitle: StrokeTextView = itemView.findViewById(R.id.stv_handoutTitle)
        var effectiveData: TextView = itemView.findViewById(R.id.tv_effectiveData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_handout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // file type "4" is a video resource
        if(resourceData[position].fileType == "4" && !resourceData.get(position).isValid){
            holder.resIcon.setImageResource(R.drawable.ic_study_file_video_valid)
        }else{
            holder.resIcon.setImageResource(getFileIcon(resourceData.get(position).fileType))
        }
        holder.resTitle.text = resourceData.get(position).name
        // The title is unselected only for an invalid video; every other type is always selected.
        if (resourceData.get(position).fileType == "4")
        {
            holder.resTitle.isSelected = resourceData.get(position).isValid

        }
        else
        {
            holder.resTitle.isSelected = true
        }
        // Each branch sets the visibility explicitly so that a recycled holder does not keep the
        // previous row's label. The label shows only for a video with non-empty
        // showEffectiveTimes.
        if (resourceData.get(position).fileType == "4")
        {
            if (!TextUtils.isEmpty(resourceData.get(position).showEffectiveTimes))
            {
                holder.effectiveData.visibility= View.VISIBLE
                holder.effectiveData.text = resourceData.get(position).showEffectiveTimes
            }else
            {
                holder.effectiveData.visibility= View.GONE
            }
        }
        else
        {
            holder.effectiveData.visibility= View.GONE
        }


        // The handler captures the position at bind time, not at click time.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position)
        }
    }

    /**
     * Maps fileType to an icon, for example "3" to the audio icon. An empty string, "2", or any
     * unlisted value falls back to the default icon.
     */
    private fun getFileIcon(fileType:String):Int{
        return if (TextUtils.isEmpty(fileType)) {
            R.drawable.ic_study_file_default
        } else {
            when (fileType) {
                "1" -> R.drawable.ic_study_file_pdf
                "3" -> R.drawable.ic_study_file_audio
                "4" -> R.drawable.ic_study_file_video
                else -> R.drawable.ic_study_file_default
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener = listener
    }

    interface OnItemClickListener{
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        return resourceData.size
    }

}

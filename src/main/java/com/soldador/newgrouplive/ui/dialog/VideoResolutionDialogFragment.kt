/*
 * Shows a side panel listing video resolution modes and passes the tapped mode to a registered
 * callback. initView builds the RecyclerView and an adapter whose click lambda forwards to
 * callBack. loadDatas submits a list chosen from RoomModel, and onResume sizes the window as a
 * full-height strip at the end edge. Each row marks itself selected when its mode equals
 * RoomModel's currentResolutionMode, checked at bind time.
 */
package com.soldador.newgrouplive.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.ResolutionsMode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.utils.ScreenDisplayUtil

/**
 * Description 视频分辨率切换Dialog
 */
class VideoResolutionDialogFragment : BaseDialogFragment() {
    private var mRvResolution: RecyclerView? = null
    private var mAdapter: ResolutionsAdapter? = null
    private var callBack: SwitchVideoResolutionCallBack? = null

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.newlive_dialogAnimLandscape)
        }
        return (inflater?.inflate(R.layout.newlive_dialog_videoresolution, container, false) as ViewGroup).apply {
            this@VideoResolutionDialogFragment.mRvResolution = findViewById(R.id.rv_resolution)
            this@VideoResolutionDialogFragment.mRvResolution?.layoutManager = LinearLayoutManager(mContext)
            // The lambda reads callBack when a row is tapped, not when the adapter is made. A
            // callback set later through setSwitchVideoResolutionCallBack still receives clicks,
            // and with no callback set a tap does nothing.
            this@VideoResolutionDialogFragment.mAdapter = ResolutionsAdapter {
                this@VideoResolutionDialogFragment.callBack?.switchVideoResolution(it)
            }
            this@VideoResolutionDialogFragment.mRvResolution?.adapter = this@VideoResolutionDialogFragment.mAdapter
        }
    }

    override fun loadDatas() {
        // Small-group classes get three modes: HD, SD and TURBO. Other rooms get only HD and SD.
        val tempList = if (RoomModel.getInstance().isSmallGroupClass) {
            arrayListOf(ResolutionsMode.HD, ResolutionsMode.SD, ResolutionsMode.TURBO)
        } else arrayListOf(ResolutionsMode.HD, ResolutionsMode.SD)
        // ListAdapter diffs the new list against the current one using ResolutionDiffCallback.
        // Submitting the same modes again rebinds no rows.
        mAdapter?.submitList(tempList)
    }

    override fun initArgs() {
    }

    /**
     * Applied on every resume. The width is 209dp converted to pixels by ScreenDisplayUtil, the
     * height fills the window, gravity pins the panel to the end edge, and dimAmount 0.3 shades
     * what lies behind.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            val params = attributes
            params.width = ScreenDisplayUtil.dip2px(mContext, 209F)
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.END
            params.dimAmount = 0.3f //背景透明度
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setSwitchVideoResolutionCallBack(callBack: SwitchVideoResolutionCallBack) {
        this.callBack = callBack
    }

    interface SwitchVideoResolutionCallBack {
        fun switchVideoResolution(resolution: ResolutionsMode)
    }

    class ResolutionsAdapter(private val itemClickListener: (ResolutionsMode) -> Unit) :
        ListAdapter<ResolutionsMode, ResolutionsAdapter.ViewHolder>(ResolutionDiffCallback()) {

        class ViewHolder private constructor(
            itemView: View,
            private val itemClickListener: (ResolutionsMode) -> Unit
        ) : RecyclerView.ViewHolder(itemView) {
            private val resolutionDesTv: TextView = itemView.findViewById(R.id.tv_resolution_des)

            fun bind(item: ResolutionsMode?) {
                resolutionDesTv.text = item?.des
                // Selection is an equality check against the mode stored in RoomModel when the row
                // binds. Rows already bound do not update when that mode changes until they are
                // bound again.
                resolutionDesTv.isSelected = RoomModel.getInstance().currentResolutionMode == item
                itemView.setOnClickListener {
                    // A null item leaves the text empty, and the row ignores taps.
                    if (item != null) {
                        itemClickListener(item)
                    }
                }
            }

            companion object {
                fun from(parent: ViewGroup, itemClickListener: (ResolutionsMode) -> Unit) = ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.newlive_item_resolution, parent, false), itemClickListener
                )
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.from(parent, itemClickListener)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        /**
         * Both checks use equality. An equal mode therefore counts as the same, unchanged row, so
         * a change to currentResolutionMode alone never causes a rebind through diffing.
         */
        class ResolutionDiffCallback : DiffUtil.ItemCallback<ResolutionsMode>() {
            override fun areItemsTheSame(oldItem: ResolutionsMode, newItem: ResolutionsMode): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: ResolutionsMode,
                newItem: ResolutionsMode
            ): Boolean = oldItem == newItem
        }
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {
    }


}

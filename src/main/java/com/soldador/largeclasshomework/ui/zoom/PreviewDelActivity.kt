/*
 * A full-screen pager for previewing images, with deletion of the current one. initView takes the
 * image list from BigDataTransHelper and binds it to the pager adapter. initData reads the
 * starting "index" extra and jumps to that page. Page changes keep index in step and redraw the
 * "n/total" title. Deleting asks for confirmation, removes the entry from the list, notifies the
 * adapter and posts EventDelImg. Once the list is empty, the screen closes 600 ms after the dialog
 * is dismissed. The helper's preview data is released in onDestroy, and enter and exit use custom
 * slide animations.
 */
package com.soldador.largeclasshomework.ui.zoom

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.model.event.EventDelImg
import com.soldador.largeclasshomework.mvp.model.helper.BigDataTransHelper
import com.soldador.largeclasshomework.mvp.presenter.QuestionsPresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.util.AlertAbsAdapter
import com.soldador.largeclasshomework.util.AlertDialogUtil
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.yanzhenjie.album.widget.photoview.FixViewPager

import org.greenrobot.eventbus.EventBus

/**
 * 删除 大图预览界面
 */
class PreviewDelActivity : LcBaseActivity<QuestionsPresenter>(), View.OnClickListener,
    ViewPager.OnPageChangeListener {
    /**
     * Zero-based position of the shown page. It is used both for the title and as the entry that
     * doDel removes.
     */
    private var index: Int = 0
    private var mData: MutableList<String>? = ArrayList()
    private var mAdapter: PreviewDelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.largeclasshomework_cam_activity_in,
            R.anim.largeclasshomework_cam_activity_no
        )
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.largeclasshomework_activity_preview_del
    }

    override fun initData(savedInstanceState: Bundle?) {
        prepareData()
    }

    private fun prepareData() {
        // Without an "index" extra, the pager opens on the first page.
        if (intent != null && intent.hasExtra("index")) {
            index = intent?.getIntExtra("index", 0) ?: 0
        }

        val viewPager = findViewById<FixViewPager>(R.id.viewPager_preview_del)
        viewPager?.setCurrentItem(index, false)
        updateTitleText()
    }

    /**
     * The list and adapter are set up here, and prepareData later moves to index and shows the
     * title from mData's size.
     */
    override fun initView() {
        super.initView()
        mData = BigDataTransHelper.getPreviewData()
        mAdapter = PreviewDelAdapter(this, mData)
        val viewPager = findViewById<FixViewPager>(R.id.viewPager_preview_del)
        viewPager?.adapter = mAdapter
        findViewById<FixViewPager>(R.id.viewPager_preview_del)?.addOnPageChangeListener(this)
        findViewById<FrameLayout>(R.id.btn_preview_del_title_back)?.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.btn_preview_del_title_del)?.setOnClickListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Negative positions are clamped to 0 before the title is updated.
        index = if (position < 0) {
            0
        } else {
            position
        }
        updateTitleText()
    }

    private fun updateTitleText() {
        val titleTv = findViewById<TextView>(R.id.tv_preview_del_title_text)
        if (titleTv != null) {
            // Shown one-based, e.g. index 2 with 5 images gives "3/5".
            titleTv.text = "${index + 1}" + "/" + "${mData?.size}"
        }
    }

    override fun onClick(v: View?) {
        // The click handling is wrapped between MethodInfo enter and end calls, so any new branch
        // must stay inside this pair.
        MethodInfo.onClickEventEnter(
            v,
            PreviewDelActivity::class.java
        )
        super.onClick(v)
        when (v?.id) {
            R.id.photo_view_gallery_preview -> {
                finish()
            }
            R.id.btn_preview_del_title_back -> {
                finish()
            }
            R.id.btn_preview_del_title_del -> {
                showDelSureDialog()
            }
        }
        MethodInfo.onClickEventEnd()
    }

    /**
     * Resets isFinishAct so a previous state cannot close the screen. Only a delete that empties
     * the list sets it again before onDismiss reads it.
     */
    private fun showDelSureDialog() {
        val limitRemakeTime = 500 // ms
        isFinishAct = false
        AlertDialogUtil.getInstance().create(
            this,
            R.layout.largeclasshomework_back_dialog
        )
            .show(object : AlertAbsAdapter() {
                // Kept per dialog, so presses of "删除" closer than limitRemakeTime (500 ms) after
                // the last accepted one are ignored.
                var lastTime: Long = 0

                override fun convert(rootView: View?) {
                    val tipsTv = getView(R.id.tvTips) as TextView?
                    val subTipsTv = getView(R.id.tvSubTips) as TextView?
                    val exitTv = getView(R.id.btn_exit) as TextView?
                    val continueTv = getView(R.id.btn_continue) as TextView?
                    tipsTv?.text = "确定删除图片吗?"
                    subTipsTv?.visibility = View.GONE
                    exitTv?.text = "取消"
                    continueTv?.text = "删除"
                }

                override fun bindListener(listener: View.OnClickListener) {
                    bindListener(listener, R.id.btn_exit)
                    bindListener(listener, R.id.btn_continue)
                }

                override fun onClick(v: View, dialog: AlertDialogUtil) {
                    super.onClick(v, dialog)
                    when (v.id) {
                        R.id.btn_exit -> {
                            // Cancel never closes the screen, so the flag is cleared before
                            // dismissing.
                            this@PreviewDelActivity.isFinishAct = false
                            AlertDialogUtil.getInstance().dismiss()
                        }

                        R.id.btn_continue -> {
                            val curTime = System.currentTimeMillis()
                            if (curTime - lastTime < limitRemakeTime) {
                                // ignore
                            } else {
                                lastTime = curTime
                                // doDel runs before dismiss because onDismiss reads the
                                // isFinishAct value that doDel sets.
                                doDel()
                                AlertDialogUtil.getInstance().dismiss()
                            }
                        }
                    }
                }

                override fun onDismiss() {
                    // The finish is delayed 600 ms through the base handler instead of being
                    // immediate.
                    if (isFinishAct) {
                        handler.postDelayed(
                            Runnable { finish() },
                            600L
                        )
                    }
                }

            })
    }

    private var isFinishAct: Boolean = false

    /**
     * Removes mData[index] when index is in range and the entry is not empty, then notifies the
     * adapter. If index now points past the end, it moves to the last item. E.g. 3 images at index
     * 2 become 2 images at index 1, titled "2/2". If the list was already empty or null, it only
     * marks the screen to finish.
     */
    internal fun doDel() {
        if (mData != null && !mData.isNullOrEmpty()) {
            if (index >= (mData?.size ?: 0) || index < 0) {
                return
            }
            if (TextUtils.isEmpty(mData?.get(index))) {
                return
            }
            mData?.removeAt(index)
            mAdapter?.notifyDataSetChanged()
            val size = mData?.size ?: 0
            if (index >= size) {
                index = size - 1
            }
            updateTitleText()
            // Tells subscribers that an image was removed, so they can update their own views.
            EventBus.getDefault().post(EventDelImg())
            isFinishAct = mData?.size == 0
        } else {
            isFinishAct = true
        }
    }

    override fun finish() {
        // The exit animation is applied after super.finish so every close path uses it, including
        // the delayed one.
        super.finish()
        overridePendingTransition(
            R.anim.largeclasshomework_cam_activity_no,
            R.anim.largeclasshomework_cam_activity_out
        )
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the preview data does not outlive this screen.
        BigDataTransHelper.releasePreviewData()
        super.onDestroy()
    }
}

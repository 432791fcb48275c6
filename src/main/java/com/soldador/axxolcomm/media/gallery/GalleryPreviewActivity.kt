/*
 * Shows a full-screen, swipeable preview of the gallery images and lets the user add or remove
 * each one from the chosen set. The image list and the chosen list are read from
 * PhotoDataTransHelper when the activity is built; startMe passes only the starting position. Each
 * page change goes through onPageSelected, which keeps index current for the check button.
 * onCheckClicked edits the chosen list in place, renumbers it and posts an EventPreviewHandle so
 * listeners elsewhere can sync. onDestroy calls PhotoDataTransHelper.releaseGallery.
 */
package com.soldador.axxolcomm.media.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.gallery.adapter.GalleryPreviewPagerAdapter
import com.soldador.axxolcomm.media.gallery.model.entity.EventPreviewHandle
import com.soldador.axxolcomm.media.gallery.model.entity.ImageEntity
import com.soldador.axxolcomm.media.util.PhotoDataTransHelper
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.ViewUtil
import com.brararel.base.BaseActivity
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.yanzhenjie.album.widget.photoview.FixViewPager
import org.greenrobot.eventbus.EventBus

class GalleryPreviewActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Position of the page now shown; the check button always acts on this page.
     */
    private var index: Int = 0
    private var mAdapter: GalleryPreviewPagerAdapter? = null
    private var mData: List<ImageEntity>? = PhotoDataTransHelper.listData
    private var mChosenData: MutableList<ImageEntity>? = PhotoDataTransHelper.chosenData

    companion object {

        fun startMe(
            activity: Activity,
            position: Int
        ) {
            val intent = Intent(activity, GalleryPreviewActivity::class.java)
            // The key "index" must match the one initView reads; without the extra the pager opens
            // on page 0.
            intent.putExtra("index", position)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.axxtolbase_cam_activity_portrait_in, R.anim.axxtolbase_cam_activity_no)
        setContentView(R.layout.axxtolbase_activity_gallery_preview)
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, mRootView)
    }

    override fun initView() {
        super.initView()
        // Moves the check button below the status bar, which setStatusBar lets the content draw
        // under; if the parent is not a FrameLayout the cast gives null and the margin is skipped.
        val layoutParams = findViewById<RelativeLayout>(R.id.btn_check)?.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.let {
            it.topMargin = ViewUtil.getStatusBarHeight()
            findViewById<RelativeLayout>(R.id.btn_check)?.layoutParams = it
        }
        findViewById<RelativeLayout>(R.id.btn_check).setOnClickListener(this)
        val intent = intent
        if (intent != null && intent.hasExtra("index")) {
            this.index = intent.getIntExtra("index", 0)
        }
        mAdapter = GalleryPreviewPagerAdapter(this, mData)
        findViewById<FixViewPager>(R.id.viewPager_gallery_preview)?.addOnPageChangeListener(this)
        findViewById<FixViewPager>(R.id.viewPager_gallery_preview)?.adapter = mAdapter
        findViewById<FixViewPager>(R.id.viewPager_gallery_preview)?.setCurrentItem(index, false)
        // Staying on the same page fires no page-selected callback, so the check state is shown here too.
        if (index < (mData?.size ?: 0)) updateState(index)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        this.index = position
        updateState(position)
    }

    private fun updateState(position: Int) {
        val data = mData?.get(position) ?: return
        // An index of 0 marks an unchosen image, so the label is blank; chosen images show their
        // 1-based selection order.
        findViewById<ImageView>(R.id.iv_check)?.isSelected = data.checked
        findViewById<TextView>(R.id.tv_check)?.text =
            if (data.index == 0) {
                ""
            } else {
                "${data.index}"
            }
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, GalleryPreviewActivity::class.java)
        super.onClick(v)
        when (v?.id) {
            R.id.btn_check -> {
                onCheckClicked(index)
            }
            // The pager adapter makes this activity the click listener of each page's PhotoView,
            // so tapping the image closes the preview.
            R.id.photo_view_gallery_preview -> {
                finish()
            }
            else -> {
            }
        }
        MethodInfo.onClickEventEnd()
    }

    private fun onCheckClicked(position: Int) {
        val data = mData?.get(position) ?: return
        val checked = data.checked
        // Chosen count before this click, sent in the event so receivers can compare it with the
        // new size.
        val preSize = mChosenData?.size ?: 0
        if (checked) {
            mChosenData?.remove(data)
            data.index = 0
        } else {
            // Adding stops at GalleryActivity.maxNum with a toast naming the limit and leaves all
            // state unchanged; removing is never limited.
            if ((mChosenData?.size ?: 0) >= GalleryActivity.maxNum) {
                ToastUtil.showToast("最多只能选择${GalleryActivity.maxNum}个图片")
                return
            }
            mChosenData?.add(data)
        }
        // Renumber the chosen images in selection order, starting at 1
        for (i in 0 until (mChosenData?.size ?: 0)) {
            // For chosen A, B, C numbered 1, 2, 3, unchecking B removes it and sets it to 0, then
            // A gets 1 and C gets 2; a newly checked image gets the last number.
            mChosenData?.get(i)?.index = i + 1
        }
        data.checked = !checked
        updateState(index)
        EventBus.getDefault().post(EventPreviewHandle(index, preSize))
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-out animation replaces the default exit, pairing
        // with the one set in onCreate.
        overridePendingTransition(R.anim.axxtolbase_cam_activity_no, R.anim.axxtolbase_cam_activity_portrait_out)
    }

    override fun onDestroy() {
        PhotoDataTransHelper.releaseGallery()
        super.onDestroy()
    }
}

/*
 * Shows device images in a three-column grid, lets the user pick up to maxNum of them, and posts
 * the chosen paths as an EventCamResult before closing. GalleryDataModel loads images and folders
 * and reports back through mGalleryResultCallback, which hides the loading dialog and pushes the
 * results into adapters created on first use. A folder list, inflated from a ViewStub the first
 * time it is needed, slides down over the grid; switchFolderList owns its open state, its
 * animations and a 500 ms debounce. The selection lives in mCheckedData and is handed to the
 * preview screen through PhotoDataTransHelper, and EventBus events from that screen trigger row
 * refreshes here.
 */
package com.soldador.axxolcomm.media.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldador.axxolcomm.R
import com.soldador.axxolcomm.media.cam.entity.EventCamResult
import com.soldador.axxolcomm.media.gallery.adapter.GalleryFolderAdapter
import com.soldador.axxolcomm.media.gallery.adapter.GalleryFolderDecoration
import com.soldador.axxolcomm.media.gallery.adapter.GalleryItemDecoration
import com.soldador.axxolcomm.media.gallery.adapter.GalleryListAdapter
import com.soldador.axxolcomm.media.gallery.model.GalleryDataModel
import com.soldador.axxolcomm.media.gallery.model.entity.EventPreviewHandle
import com.soldador.axxolcomm.media.gallery.model.entity.ImageEntity
import com.soldador.axxolcomm.media.gallery.model.entity.ImageFolder
import com.soldador.axxolcomm.media.util.PhotoDataTransHelper
import com.soldador.axxolcomm.utils.ReportLog
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.TypeValue
import com.brararel.base.BaseActivity
import com.rennoria.sdk.agent.engine.external.MethodInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GalleryActivity : BaseActivity(), View.OnClickListener {

    private lateinit var viewFrame: View
    private lateinit var recyclerFolder: RecyclerView
    private var mAdapter: GalleryListAdapter? = null
    private var mAdapterFolder: GalleryFolderAdapter? = null
    private var mModel: GalleryDataModel? = null
    /**
     * Flipped only by switchFolderList, so it tracks the requested state even while a close
     * animation is still running.
     */
    private var isFolderListOpen: Boolean = false
    private var rotate: RotateAnimation? = null
    private var alpha: ViewPropertyAnimatorCompat? = null
    private var trans: TranslateAnimation? = null
    /**
     * Set by the folder list's slide-animation listeners; folder taps are ignored while it is
     * true, so a pick can't start a second toggle mid-slide.
     */
    private var isAnimRunning: Boolean = false
    /**
     * Time of the last accepted switchFolderList call, used for its 500 ms debounce.
     */
    private var lastClickTime: Long = 0

    /**
     * Model callbacks; each one dismisses the loading dialog that was shown when the matching
     * query was issued.
     */
    private val mGalleryResultCallback = object: GalleryResultCallback {

        override fun onLoaded(result: List<ImageEntity>?) {
            dismissLoadingProgressDialog()
            updateData(result)
        }

        override fun onLoadError() {
            dismissLoadingProgressDialog()
            ToastUtil.showToast("加载图片失败!!!")
        }

        // A folder result opens the list. The order is data, then height, then the toggle, so the
        // slide distance can use the layout height just set.
        override fun onLoadedFolder(result: List<ImageFolder>?) {
            dismissLoadingProgressDialog()
            updateFolderData(result)
            setRecyclerHeight(result)
            switchFolderList()
        }

    }

    /**
     * The entry transition is set right after super.onCreate; the EventBus registration here is
     * paired with the unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.axxtolbase_cam_activity_portrait_in, R.anim.axxtolbase_cam_activity_no)
        setContentView(R.layout.axxtolbase_activity_gallery)
        EventBus.getDefault().register(this)
        initListener()
        initData()
    }

    override fun initView() {
        super.initView()

        initRecyclerView()
        findViewById<TextView>(R.id.tv_gallery_title_folder_name)?.text = "最近项目"
    }

    /**
     * Inflates the folder stub only once. The isInitialized check matters because a ViewStub can
     * be inflated a single time and is removed from the hierarchy afterwards. Both views start
     * INVISIBLE until switchFolderList shows them.
     */
    private fun initStubFolderView() {
        if (this::recyclerFolder.isInitialized) return
        val view = findViewById<ViewStub>(R.id.stub_gallery_folder).inflate()
        viewFrame = view.findViewById(R.id.view_gallery_frame)
        recyclerFolder = view.findViewById(R.id.recycler_view_gallery_folder)
        viewFrame.visibility = View.INVISIBLE
        recyclerFolder.visibility = View.INVISIBLE

        initFolderRecycler()

        viewFrame.setOnClickListener(this)
    }

    private fun initFolderRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerFolder.layoutManager = layoutManager

        recyclerFolder.addItemDecoration(GalleryFolderDecoration())
    }

    private fun initRecyclerView() {
        // Grid of 3 columns with 10dp spacing from the decoration; clearing itemAnimator makes the
        // check-toggle notifyItemChanged calls redraw rows without the default change animation.
        findViewById<RecyclerView>(R.id.recycler_view_gallery)?.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view_gallery)?.addItemDecoration(GalleryItemDecoration(3, TypeValue.dp2px(10f)))
        findViewById<RecyclerView>(R.id.recycler_view_gallery).itemAnimator = null
    }

    private fun initListener() {
        findViewById<FrameLayout>(R.id.fl_gallery_title_back)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_gallery_title_folder)?.setOnClickListener(this)
        findViewById<TextView>(R.id.btn_gallery_title_done)?.setOnClickListener(this)
    }

    /**
     * Reads the pick limit from the "max" extra into the companion maxNum. If the extra is
     * missing, maxNum keeps whatever value the companion already holds. It then starts the initial
     * "recent" query and hands the model the same mCheckedData list.
     */
    private fun initData() {
        intent?.run {
            if (intent.hasExtra("max")) {
                maxNum = intent.getIntExtra("max",5)
            }
        }
        mModel = GalleryDataModel()
        mModel?.init(this)
        mModel?.setGalleryResultCallback(mGalleryResultCallback)
        mModel?.query("recent", "recent")
        showLoadingProgressDialog()
        mModel?.setChosenData(mCheckedData)
    }

    override fun onClick(v: View?) {
        // MethodInfo enter and end calls wrap the whole dispatch below.
        MethodInfo.onClickEventEnter(v,GalleryActivity::class.java)
        super.onClick(v)

        when(v?.id) {
            R.id.fl_gallery_title_back -> {
                exitPage()
            }
            R.id.ll_gallery_title_folder -> {
                // While the list is closed, a folder query is issued and onLoadedFolder opens the
                // list when the results arrive; while it is open, the list is closed directly
                // without reloading.
                initStubFolderView()

                if (!isFolderListOpen) {
                    mModel?.queryFolder()
                } else {
                    switchFolderList()
                }
            }
            R.id.view_gallery_frame -> {
                switchFolderList()
            }
            R.id.btn_gallery_title_done -> {
                onClickedFinished()
            }
        }
        MethodInfo.onClickEventEnd()
    }

    /**
     * Requires at least one pick, then posts the selected paths in selection order as an
     * EventCamResult of type 1 and closes the screen.
     */
    private fun onClickedFinished() {
        if (mCheckedData.size <= 0) {
            ToastUtil.showToast("请至少选择一张图片")
            return
        }

        val result = ArrayList<String>()
        mCheckedData.forEach {
            result.add(it.path)
        }
        EventBus.getDefault().post(EventCamResult(true, 1, result))
        exitPage()
    }

    private fun exitPage() {
        finish()
    }

    private fun updateFolderData(result: List<ImageFolder>?) {
        // Does nothing until the folder stub has been inflated; the adapter and its click listener
        // are created on the first result and reused afterwards.
        if (!this::recyclerFolder.isInitialized) return
        if (mAdapterFolder == null) {
            mAdapterFolder = GalleryFolderAdapter(R.layout.axxtolbase_item_gallery_folder, null)
            recyclerFolder.adapter = mAdapterFolder
            mAdapterFolder!!.onItemClickListener = mFolderClickListener
        }
        mAdapterFolder!!.setNewData(result)
    }

    private val mFolderClickListener = object : BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // Taps during the slide are dropped, and tapping the folder that is already checked
            // only closes the list without reloading.
            if (isAnimRunning) return
            val folder = mAdapterFolder?.data?.get(position) ?: return
            if (mAdapterFolder != null && mAdapterFolder!!.checkedPos == position) {
                switchFolderList()
                return
            }

            mAdapterFolder?.checkedPos = position
            mAdapterFolder?.notifyDataSetChanged()

            switchFolderList()

            findViewById<TextView?>(R.id.tv_gallery_title_folder_name)?.text = folder.folderName ?: ""

            // The first row is queried as "recent" and every other row as "images", each with that
            // folder's id.
            if (position == 0) {
                mModel?.query("recent", folder.folderId)
                showLoadingProgressDialog()
            } else {
                mModel?.query("images", folder.folderId)
                showLoadingProgressDialog()
            }
        }
    }

    private fun updateData(result: List<ImageEntity>?) {
        // The grid adapter and both listeners are created on the first result; later results
        // replace the list through setNewData.
        if (mAdapter == null) {
            mAdapter = GalleryListAdapter(R.layout.axxtolbase_item_gallery, null)
            findViewById<RecyclerView>(R.id.recycler_view_gallery)?.adapter = mAdapter
            mAdapter!!.onItemClickListener = mItemClickListener
            mAdapter!!.onItemChildClickListener = mItemChildClickListener
        }
        mAdapter!!.setNewData(result)
    }

    /**
     * Picked images in the order they were chosen; this order drives the 1-based badges set by
     * refreshNum. Although declared below the listeners, it is initialized at construction, before
     * onCreate and initData use it.
     */
    private val mCheckedData: ArrayList<ImageEntity> = ArrayList()

    private val mItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        openPreviewPage(position)
    }

    private val mItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            when (view?.id) {
                R.id.btn_item_gallery_check -> {
                    // Toggling removes the entity, resetting its index to 0, or adds it. Trying to
                    // add past maxNum shows a toast and returns without changing any state.
                    val item = adapter?.data?.get(position) as ImageEntity
                    val checked = item.checked
                    val oldNum = mCheckedData.size
                    if (checked){
                        mCheckedData.remove(item)
                        item.index = 0
                    } else {
                        if (mCheckedData.size < maxNum) {
                            mCheckedData.add(item)
                        } else {
                            ToastUtil.showToast("最多只能选择${maxNum}个图片")
                            return
                        }
                    }
                    item.checked = !checked

                    mAdapter?.chosenNum = mCheckedData.size
                    adapter?.notifyItemChanged(position)
                    refreshNum(adapter)

                    // 达到上限或刚离开上限时刷新全部条目
                    val newNum = mCheckedData.size
                    // With maxNum 5, checking the fifth image gives newNum 5, and unchecking one
                    // of five gives oldNum 5 and newNum 4. Both cases redraw every row, so all
                    // rows see the new chosenNum.
                    if (newNum >= maxNum || (oldNum == maxNum && newNum == maxNum - 1)) {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }

    }

    /**
     * Height is one 49dp row per folder plus a 1dp line above, between and below them. For 3
     * folders that is 3×49 + 4×1 = 151dp; for 9 it is 451dp, which is capped to 431dp. Any
     * exception is printed and the height is left as it was.
     */
    private fun setRecyclerHeight(result: List<ImageFolder>?) {
        try {
            if (result == null || result.isEmpty()) return

            val rowHeight = TypeValue.dp2px(49f)
            val lineHeight = TypeValue.dp2px(1f)
            val height = rowHeight * result.size + lineHeight * (result.size + 1)
            if (height < 0 || height == 1) return

            val h = if (height > TypeValue.dp2px(431f)) TypeValue.dp2px(431f) else height

            val params = recyclerFolder.layoutParams

            if (null != params) {
                params.height = h
            }
            recyclerFolder.layoutParams = params

            recyclerFolder.setBackgroundResource(R.drawable.axxtolbase_bg_gallery_folder)
        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * Ignores positions outside the current list. The full list and the selection are placed in
     * PhotoDataTransHelper before the preview starts.
     */
    private fun openPreviewPage(position: Int) {
        val data = mAdapter?.data ?: return
        if (data.isEmpty() || position >= data.size) return

        PhotoDataTransHelper.listData = data
        PhotoDataTransHelper.chosenData = mCheckedData
        GalleryPreviewActivity.startMe(this@GalleryActivity, position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventPreviewHandle) {
        val oldNum = event.oldCount
        val position = event.position
        val newNum = mCheckedData.size
        mAdapter?.notifyItemChanged(position)
        for (i in 0 until newNum) {
            val entity = mCheckedData[i]
            val index = mAdapter?.data?.indexOf(entity) ?: -1
            if (index != -1)
                mAdapter?.notifyItemChanged(index)
        }
        mAdapter?.chosenNum = newNum

        // 达到上限或刚离开上限时刷新全部条目
        if (newNum >= maxNum || (oldNum == maxNum && newNum == maxNum - 1)) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventCamResult) {
        ReportLog.log(TAG,"event=$event")
        when(event.type){
            3 -> {
                finish()
            }
        }
    }

    /**
     * Renumbers every selected entity from 1 to n in selection order and redraws its row. For
     * example, removing the first of three picks turns badges 2 and 3 into 1 and 2. Entities
     * missing from the adapter's current list still get their index but no redraw.
     */
    private fun refreshNum(adapter: BaseQuickAdapter<*, *>?) {
        val len = mCheckedData.size
        for (i in 0 until len) {
            val entity = mCheckedData[i]
            entity.index = i + 1
            val index = adapter?.data?.indexOf(entity) ?: -1
            if (index != -1)
                adapter?.notifyItemChanged(index)
        }
    }

    private fun switchFolderList() {
        // A call within 500 ms of the last accepted one is dropped without changing any state.
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 500) return
        lastClickTime = time
        isFolderListOpen = !isFolderListOpen

        // Opening makes both views visible first, then runs three 300 ms animations together: the
        // arrow rotates from 0 to 180 degrees and stays there, the backdrop fades in, and the list
        // slides down.
        if (isFolderListOpen) {
            viewFrame.visibility = View.VISIBLE
            recyclerFolder.visibility = View.VISIBLE

            rotate?.cancel()
            findViewById<ImageView?>(R.id.iv_gallery_title_folder_arrow)?.clearAnimation()
            rotate = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate?.duration = 300
            rotate?.fillAfter = true
            findViewById<ImageView>(R.id.iv_gallery_title_folder_arrow).startAnimation(rotate)

            alpha?.cancel()
            viewFrame.alpha = 0f
            alpha = ViewCompat.animate(viewFrame)
            alpha?.alpha(1f)
            alpha?.duration = 300
            alpha?.start()

            // The slide distance uses the layout height set by setRecyclerHeight when it is
            // positive, otherwise the measured height. For example, a 151dp list starts 151dp
            // above its place and slides into position.
            val h = -(recyclerFolder.layoutParams?.height?.takeIf { it > 0 } ?: recyclerFolder.height).toFloat()
            trans?.cancel()
            recyclerFolder.clearAnimation()
            trans = TranslateAnimation(0f, 0f, h, 0f)
            trans?.duration = 300
            trans?.interpolator = DecelerateInterpolator()

            trans?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimRunning = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isAnimRunning = false
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    isAnimRunning = true
                }

            })
            recyclerFolder.startAnimation(trans)

        } else {
            // Closing turns the arrow from 180 to 360 degrees, fades the backdrop out and slides
            // the list up over 200 ms. The views become GONE only in onAnimationEnd, so the list
            // stays visible while it moves.
            rotate?.cancel()
            findViewById<ImageView?>(R.id.iv_gallery_title_folder_arrow)?.clearAnimation()
            rotate = RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate?.duration = 200
            rotate?.fillAfter = true
            findViewById<ImageView>(R.id.iv_gallery_title_folder_arrow).setAnimation(rotate)
            rotate?.start()

            alpha?.cancel()
            viewFrame.alpha = 1f
            alpha = (ViewCompat.animate(viewFrame))
            alpha!!.alpha(0f)
            alpha!!.duration = 200
            alpha!!.start()

            val h = -recyclerFolder.height.toFloat()
            recyclerFolder.clearAnimation()

            trans?.cancel()
            trans = TranslateAnimation(0f, 0f, 0f, h)
            trans?.duration = 200
            trans?.setInterpolator(DecelerateInterpolator())
            trans?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    isAnimRunning = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    isAnimRunning = false
                    recyclerFolder.visibility = View.GONE
                    viewFrame.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    isAnimRunning = true
                }

            })
            recyclerFolder.startAnimation(trans)
        }
    }

    /**
     * Adds the closing transition to every finish call here, including exitPage and the type 3
     * event.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.axxtolbase_cam_activity_no, R.anim.axxtolbase_cam_activity_portrait_out)
    }

    override fun onDestroy() {
        // Cancels the running animations before the model is released. recyclerFolder is checked
        // first because the folder stub may never have been inflated.
        super.onDestroy()
        alpha?.cancel()
        trans?.cancel()
        rotate?.cancel()
        findViewById<ImageView>(R.id.iv_gallery_title_folder_arrow)?.clearColorFilter()
        if (this::recyclerFolder.isInitialized) {
            recyclerFolder.clearAnimation()
        }
        mModel?.destroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {

        /**
         * A companion field, so all instances share it. initData overwrites it from the launch
         * intent, and the selection and event handlers compare against it.
         */
        var maxNum: Int = 5

        /**
         * Passes the limit as the "max" extra and starts the screen for a result under reqCode;
         * onClickedFinished delivers the picked paths through EventBus.
         */
        fun startMe(activity: Activity, reqCode: Int, maxNum: Int = 5) {
            val intent = Intent(activity, GalleryActivity::class.java)
            intent.putExtra("max",maxNum)
            activity.startActivityForResult(intent, reqCode)
        }
    }

}

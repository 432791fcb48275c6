/*
 * Runs a homework screen that shows an exercise, lets the student pick or shoot up to 21 answer
 * photos, uploads them one at a time and submits the keys the uploads return. The presenter drives
 * it through the View callbacks: setHomeworkExercise chooses one of three layouts from a status
 * string, setCloudDiskInfo supplies the upload target and setAnswerData fills the answer grid.
 * answerEntities backs the grid and holds a "camera" tile at index 0 while fewer than 21 photos
 * are chosen, and answerFiles mirrors the chosen photos. Selection, removal and upload all index
 * into these two lists by that rule, and uploadImage reads its URL, key and authorization from
 * what setCloudDiskInfo stored.
 */
package com.soldador.study.ui.homework

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.soldador.study.adapter.HomeworkAnswerAdapter
import com.soldador.study.entity.HomeworkDetailEntity
import com.soldador.study.entity.ResourceEntity
import com.soldador.study.entity.UploadCloudEntity
import com.soldador.ui.widget.StrokeTextView
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.upload.Upload
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

class HomeworkActivity : GSBaseActivity<HomeworkPresenter>(), HomeworkContract.View {

    /**
     * Layout modes passed to accordingStatusShowLayout; they are separate from the server status
     * strings, which setHomeworkExercise maps onto them ("2"/"5" to submit, "3" to correcting, "4"
     * to result).
     */
    interface ShowStatus {
        companion object {
            const val ShowSubmit = 0
            const val ShowCorrecting = 1
            const val ShowResult = 2

        }
    }


    private var answerAdapter: HomeworkAnswerAdapter? = null
    private var exerciseId = ""
    /**
     * Server status string; stays "1" until the intent extra or setHomeworkExercise replaces it,
     * and "1" matches none of the branches that switch layouts.
     */
    private var homeworkStatus = "1"
    /**
     * True while the floating bar is shown, so it is set VISIBLE once per crossing of the scroll
     * threshold rather than on every scroll event.
     */
    private var alreadyOpen = false
    /**
     * Photos returned by the album picker; its size decides whether answerEntities carries the
     * camera tile (fewer than 21) or not (exactly 21).
     */
    private var answerFiles: ArrayList<AlbumFile> = ArrayList()
    private var cloudEntity: UploadCloudEntity? = null
    /**
     * Cursor into answerEntities for the upload in progress; it starts at 1 to skip the camera
     * tile, or at 0 when all 21 photos fill the list.
     */
    private var uploadIndex = 1
    var answerEntities: ArrayList<String>? = null

    companion object {
        /**
         * Starts the screen with the two extras that initView reads back under the same keys.
         */
        fun show(context: Context, exerciseId: String?, exerciseResultStatus: String?) {
            val intent = Intent(context, HomeworkActivity::class.java)
            intent.putExtra("exerciseId", exerciseId)
            intent.putExtra("ExerciseResultStatus", exerciseResultStatus)
            context.startActivity(intent)
        }

        private const val REQUEST_CAMERA_CODE = 0x2000
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_homework
    }

    override fun setPresenter(): HomeworkPresenter {
        return HomeworkPresenter()
    }

    override fun pageName(): String {
        return "课后作业"
    }

    override fun setStatusBarColor() {
        StatusBarUtil.setColor(this, getCompatColor(R.color.yellow), 0)
        StatusBarUtil.setLightMode(this)
    }

    /**
     * The extras are read before initAnswerRecyclerView so that the adapter is created with the
     * status from the intent.
     */
    override fun initView() {
        initToolBar()
        if (!intent.getStringExtra("exerciseId").isNullOrEmpty()) {
            exerciseId = intent.getStringExtra("exerciseId").toString()
        }
        if (!intent.getStringExtra("ExerciseResultStatus").isNullOrEmpty()) {
            homeworkStatus = intent.getStringExtra("ExerciseResultStatus").toString()
        }
        initAnswerRecyclerView()
        deployNestScrollViewScrolling()
        // initAnswerRecyclerView has just assigned a fresh list, so this check never fires here
        // and the camera tile goes into the adapter's list.
        if (answerEntities == null) {
            answerEntities = ArrayList()
        }
        answerEntities?.add("camera")
        // The list now holds only the camera tile, so the submit layout also shows the large
        // camera icon.
        showBeforeSubmitLayout()
    }

    private fun initToolBar() {
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundColor(getCompatColor(R.color.yellow))
        findViewById<TextView>(R.id.tv_title_text).setTextColor(
            getCompatColor(R.color.gs_text_color_black))
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<StrokeTextView>(R.id.stv_submit).setOnClickListener { submitAnswer() }
    }

    private fun submitAnswer() {
        if (isNetwork()) {
            uploadImage()
        } else {
            showToast(getString(R.string.network_error_please_check))
        }
    }

    /**
     * Uploads the photo paths one after another, chaining each next upload from the success
     * callback, and submits once every key is collected. Example: 3 photos give [camera, p1, p2,
     * p3], so answerSize is 4 and uploadIndex starts at 1; p1, p2 and p3 upload, uploadIndex
     * reaches 4 and the 3 keys are submitted.
     */
    private fun uploadImage() {
        showProgressDialog()
        // The size is captured once at the start, so the loop end is fixed even if the list
        // changes while uploads run.
        val answerSize = answerEntities?.size ?: 0
        uploadIndex = if (answerFiles.size == 21) {
            0
        } else {
            1
        }
        val gsUploader = GSUploader2(cloudEntity?.url, cloudEntity?.businessKey)
        val list = ArrayList<String>()
        val s = answerEntities?.run { this[uploadIndex] } ?: ""
        Log.i(TAG, "uploadImage()--->>>"+s)
        gsUploader.uploadFileToCloud(cloudEntity?.authorization, s, true, false)
        gsUploader.init(object : Upload.UploadListener {

            override fun uploadSuccess(vararg strings: String) {
                // Stops the chain once the activity is finishing, so no further upload or submit
                // runs against a closing screen.
                if (isFinishing){
                    return
                }
                if (strings.isNotEmpty()){
                    Log.i(TAG, "uploadSuccess()--->>>"+strings[1]+"-key--"+strings[0])
                    // strings[0] is the cloud key that is submitted; strings[1] is only logged.
                    list.add(strings[0])
                }
                uploadIndex++
                if (uploadIndex < answerSize){
                    gsUploader.uploadFileToCloud(cloudEntity?.authorization,answerEntities!![uploadIndex], true, false)
                }else{
                    Log.i(TAG, "submit（）--->>>")
                    submitHomework(list)
                }
            }

            // A single failure ends the whole chain; keys already collected in list are dropped,
            // and the next tap starts again from the first photo.
            override fun uploadError() {
                showUploadFails()
            }

        })

    }

    /**
     * A null answer list is sent as an empty list, so the presenter always receives a non-null
     * list.
     */
    private fun submitHomework(answers: MutableList<String>?) {
        if (presenter != null) {
            presenter.submitHomework(answers ?: mutableListOf(), exerciseId)
        }
    }

    /**
     * Closes the progress dialog opened by uploadImage and relabels the submit button so it reads
     * as a retry.
     */
    private fun showUploadFails() {
        dismissProgressDialog()
        showToast(getString(R.string.submit_fail_please_unsubmit))
        findViewById<StrokeTextView>(R.id.stv_submit).text = getString(R.string.resubmit)
    }

    /**
     * Creates a new answerEntities list, so any tiles added earlier are discarded; initView adds
     * the camera tile afterwards.
     */
    private fun initAnswerRecyclerView() {
        answerEntities = ArrayList()
        answerAdapter = HomeworkAnswerAdapter(answerEntities)
        answerAdapter?.setHomeworkStatus(homeworkStatus)
        if (answerAdapter != null) {
            initRecyclerView(findViewById(R.id.rv_answers), answerAdapter as HomeworkAnswerAdapter)
        }
        addAnswerItemClick()
        answerAdapter?.setOnDelListener { position ->
            removeOrRefresh(position)
        }
    }

    /**
     * Handles the adapter's delete action for the tile at position, keeping answerFiles and
     * answerEntities in step.
     */
    private fun removeOrRefresh(position : Int){
        Log.i(TAG, "--->>>"+position)
        // Position 0 is skipped while it is the camera tile, that is with fewer than 21 photos.
        if (position>=1 || answerFiles.size == 21){
            answerEntities?.removeAt(position)
            // Below 21 photos the camera tile sits at index 0, so photo
            // position p maps to answerFiles[p - 1] and a single item removal is enough.
            if (answerFiles.size<21){
                answerFiles.removeAt(position-1)
                answerAdapter?.notifyItemRemoved(position)
            }else{
                answerFiles.removeAt(position)
                answerEntities?.clear()
                answerEntities?.add("camera")
                for (i in 0 until answerFiles.size) {
                    answerEntities?.add(answerFiles[i].path)
                }
                answerAdapter?.notifyDataSetChanged()
            }
            // Only the camera tile is left, so the grid is hidden and the large camera icon comes
            // back.
            if (answerEntities?.size==1){
                hideAnswerLayout()
            }
        }
    }

    private fun addAnswerItemClick() {
        answerAdapter?.setOnItemClickListener { position ->
            onItemClick(position)
        }
    }

    /**
     * Fetches the detail on every resume, including returns from the album picker or the preview
     * screen, so status and content are reloaded each time.
     */
    override fun onResume() {
        super.onResume()
        presenter.getHomeworkDetail(exerciseId)
    }

    /**
     * Public with a View parameter so it can act as a click handler; it only logs the view id and
     * starts the camera permission flow.
     */
    fun openImageSelector(view: View) {
       Log.d(TAG, "openImageSelector()--" + view.id)
        checkHasCameraPermission()
    }

    /**
     * Asks for the camera permission with PermissionX, showing an explanation dialog before the
     * request and a settings dialog when the permission was permanently denied; the picker opens
     * only when every requested permission is granted.
     */
    private fun checkHasCameraPermission(){
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList,
                    "为了能够正常拍照，需要申请访问相机权限", "同意",
                    "取消"
                )
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(deniedList,
                    "你需要在“设置”中手动开启必要的权限", "去开启",
                    "取消"
                )
            }
            .request { allGranted: Boolean, grantedList: List<String?>?, deniedList: List<String> ->
                if (allGranted) {
                    jumpToCamera()
                }else {
                    ToastUtil.showToast("未开启相关权限")
                }
            }
    }

    /**
     * Opens the album in multi-select mode with a camera entry and two columns, capped at 21
     * images. The current answerFiles are passed as already checked, so the result is the complete
     * new selection rather than an addition to it.
     */
    private fun jumpToCamera() {
        Album.image(this) // Image selection.
            .multipleChoice()
            .camera(true)
            .checkedList(answerFiles)
            .columnCount(2)
            .selectCount(21)
            .onResult { result: ArrayList<AlbumFile> -> loadAnswerImage(result) }
            .onCancel { result: String -> Log.i(TAG, "--->>>" + result) }
            .start()
    }

    /**
     * Rebuilds the grid from a full picker result. Example: 5 photos give [camera, p1..p5] (6
     * entries) and the grid is shown; 21 photos give 21 entries with no camera tile.
     */
    private fun loadAnswerImage(result: ArrayList<AlbumFile>) {
        answerFiles = result
        answerEntities?.clear()
        if (result.size < 21) {
            answerEntities?.add("camera")
        }
        val size = result.size
        // An empty result skips the adapter refresh, but the list then holds only the camera tile,
        // so hideAnswerLayout hides the grid anyway.
        if (size > 0) {
            for (i in 0 until size) {
                Log.i(TAG, "loadAnswerImage()--->>>"+result[i].toString()+"--"+result[i].path)
                answerEntities?.add(result[i].path)
            }
            answerAdapter?.notifyDataSetChanged()
        }
        if ((answerEntities?.size ?: 0) > 1) {
            showAnswerListLayout()
        } else
            hideAnswerLayout()
    }

    /**
     * Shows the floating bar fl_floatView once the page has scrolled past 336dp and hides it again
     * above that point; in status "4" the listener changes nothing.
     */
    private fun deployNestScrollViewScrolling() {
        val height = ScreenUtils.dip2px(this, 336f)
        findViewById<NestedScrollView>(R.id.nsv_homework)
            .setOnScrollChangeListener { _: NestedScrollView?, _, scrollY: Int, _, _ ->
                if (homeworkStatus != "4") {
                    if (scrollY > height) {
                        if (!alreadyOpen) {
                            alreadyOpen = true
                            findViewById<FrameLayout>(R.id.fl_floatView).visibility = View.VISIBLE
                        }
                    } else {
                        alreadyOpen = false
                        findViewById<FrameLayout>(R.id.fl_floatView).visibility = View.GONE
                    }
                }
            }
    }

    /**
     * Columns that fit once 20dp padding is removed from each side, using 102dp per column and
     * integer division. Example: a 1080px screen at density 3 gives (1080 - 120) / 306 = 3.
     */
    private fun calculationItemCount(): Int {
        return (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(
            this,
            20f
        ) * 2) / ScreenUtils.dip2px(
            this,
            102f
        )
    }

    /**
     * A null status becomes "", which matches none of the branches, so the current layout and
     * title are left unchanged.
     */
    override fun setHomeworkExercise(entity: HomeworkDetailEntity?, status: String?) {
        this.homeworkStatus = status ?: ""
        answerAdapter?.setHomeworkStatus(homeworkStatus)
        if (homeworkStatus == "2" || homeworkStatus == "5"){
            showBeforeSubmitLayout()
            findViewById<TextView>(R.id.tv_title_text).text = "提交巩固"
        }
        if (homeworkStatus == "3"){
            showCorrectingLayout()
            findViewById<TextView>(R.id.tv_title_text).text = "批改中"
        }
        if (homeworkStatus == "4"){
            showCorrectionResultsLayout()
            findViewById<TextView>(R.id.tv_title_text).text = "批改结果"
        }
        // The status and layout are applied before the content, because showHomeWorkContent reads
        // homeworkStatus to decide which fields to fill.
        if (entity != null) {
            showHomeWorkContent(entity)
        }
    }

    private fun showHomeWorkContent(entity: HomeworkDetailEntity){
        entity.exercise?.run {
            findViewById<TextView>(R.id.tv_questionContent).text = content
            if (homeworkStatus == "2" || homeworkStatus == "5"){
                // The deadline is written to both the inline and the floating copy of the submit
                // header, which mirror each other.
                findViewById<TextView>(R.id.tv_homeworkTimeValue).text = formatDate(entity.exercise.latest)
                findViewById<TextView>(R.id.tv_f_homeworkTimeValue).text = formatDate(entity.exercise.latest)
            }
        }
        if (homeworkStatus == "4"){
            // A score of 0 or less leaves stv_scoreNum unchanged; otherwise score / 10 is
            // formatted with the default-locale NumberFormat.
            if (entity.score > 0){
                findViewById<StrokeTextView>(R.id.stv_scoreNum).text = NumberFormat.getInstance().format(entity.score/10)
            }
            // The teacher comment block becomes visible only when a comment is present; otherwise
            // it keeps its layout visibility.
            if (!TextUtils.isEmpty(entity.comment)){
                findViewById<ConstraintLayout>(R.id.cl_teacherCommit).visibility =  View.VISIBLE
                findViewById<StrokeTextView>(R.id.stv_teacherName).text = entity.correctUserName
                findViewById<TextView>(R.id.tv_teacherCommit).text = entity.comment
            }
        }
    }

    private fun formatDate(date: Date): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared; it
        // uses the default locale and time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(date)
    }

    /**
     * uploadImage reads url, businessKey and authorization from this entity; before this arrives
     * they are passed as null.
     */
    override fun setCloudDiskInfo(entity: UploadCloudEntity?) {
        cloudEntity = entity
    }

    /**
     * Replaces the tiles with server resource strings and adds no camera tile; empty data leaves
     * the current tiles, including any camera tile, in place.
     */
    override fun setAnswerData(data: List<ResourceEntity>) {
        if (data.isNotEmpty()){
            if (answerEntities == null) {
                answerEntities = ArrayList()
            }
            answerEntities?.clear()
            for (i in 0 until data.size) {
                answerEntities?.add(data[i].resource)
            }
            answerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reloads the detail after a successful submit, so the new server status switches the layout.
     */
    override fun submitSuccess() {
        dismissProgressDialog()
        showToast(getString(R.string.submit_success))
        if (presenter != null){
            presenter.getHomeworkDetail(exerciseId)
        }
    }

    override fun showAnswerListLayout() {
        showItemCamera(true)
    }

    override fun hideAnswerLayout() {
        showItemCamera(false)
    }

    /**
     * The grid and the large camera icon are mutually exclusive, and submit is enabled only while
     * the grid is shown, which is whenever there is more than the camera tile.
     */
    private fun showItemCamera(show : Boolean){
        findViewById<RecyclerView>(R.id.rv_answers).visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_openCamera).visibility =
            if (show) View.GONE else View.VISIBLE
        findViewById<StrokeTextView>(R.id.stv_submit).isEnabled = show
    }

    override fun showBeforeSubmitLayout() {
        accordingStatusShowLayout(ShowStatus.ShowSubmit)
    }

    override fun showCorrectingLayout() {
        accordingStatusShowLayout(ShowStatus.ShowCorrecting)
    }

    override fun showCorrectionResultsLayout() {
        accordingStatusShowLayout(ShowStatus.ShowResult)
    }

    /**
     * Taps are debounced per rv_answers and need a network. In submit states any tile, photo or
     * camera, reopens the picker; in other states it opens the preview at the tapped position over
     * the whole tile list.
     */
    private fun onItemClick(position: Int) {
        if (ClickUtils.isNotRepeatClick(R.id.rv_answers)) {
            if (isNetwork()) {
                if (homeworkStatus == "2" || homeworkStatus == "5"){
                    checkHasCameraPermission()
                } else
                    AnswerPreviewActivity.show(activity, position, previewImagePath)
            } else {
                showToast(this.getString(R.string.network_error_please_check))
            }
        }
    }

    /**
     * Relies on answerEntities being non-null, which initAnswerRecyclerView ensures before any tap
     * can arrive.
     */
    private val previewImagePath: ArrayList<String>
        get() = answerEntities!!


    /**
     * 根据状态显示布局
     * @param status 0:提交前  1: 批改中   2:批改结果
     */
    private fun accordingStatusShowLayout(status : Int){
        // The three sections are switched independently, so exactly one of result, correcting and
        // submit is visible for any given status.
        if (status == ShowStatus.ShowResult){
            findViewById<ConstraintLayout>(R.id.cl_correctionResults).visibility =  View.VISIBLE
        }else{
            findViewById<ConstraintLayout>(R.id.cl_correctionResults).visibility =  View.GONE
        }

        if (status == ShowStatus.ShowCorrecting){
            findViewById<ConstraintLayout>(R.id.cl_Correcting).visibility =  View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_f_Correcting).visibility =  View.VISIBLE
        }else{
            findViewById<ConstraintLayout>(R.id.cl_Correcting).visibility =  View.GONE
            findViewById<ConstraintLayout>(R.id.cl_f_Correcting).visibility =  View.GONE
        }

        if (status == ShowStatus.ShowSubmit){
            findViewById<ConstraintLayout>(R.id.cl_beforeSubmitLayout).visibility =  View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_f_beforeSubmitLayout).visibility =  View.VISIBLE
            // The large camera icon is shown only when the list holds just the camera tile; with
            // photos present it is left as showItemCamera set it.
            if (answerEntities != null && answerEntities?.size == 1){
                findViewById<ImageView>(R.id.iv_openCamera).visibility =  View.VISIBLE
            }
            findViewById<ConstraintLayout>(R.id.cl_submit).visibility =  View.VISIBLE
        }else{
            findViewById<ConstraintLayout>(R.id.cl_beforeSubmitLayout).visibility =  View.GONE
            findViewById<ConstraintLayout>(R.id.cl_f_beforeSubmitLayout).visibility =  View.GONE
            findViewById<ImageView>(R.id.iv_openCamera).visibility =  View.GONE
            findViewById<ConstraintLayout>(R.id.cl_submit).visibility =  View.GONE
        }
    }

    /**
     * Sets up the answer grid with the number of columns from calculationItemCount and an even
     * horizontal gap between tiles.
     */
    private fun initRecyclerView(recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        val itemCount = calculationItemCount()
        val gridLayoutManager = GridLayoutManager(this, itemCount)
        gridLayoutManager.isSmoothScrollbarEnabled = true
        recyclerView.layoutManager = gridLayoutManager
        val margin = ScreenUtils.dip2px(this, 20f)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Share the spacing evenly between the columns of the grid
                val column = parent.getChildAdapterPosition(view) % itemCount
                // Each tile gets margin - margin/itemCount in total, and a left/right pair between
                // neighbours adds up to one margin. Example: 3 columns and a 60px margin give
                // left/right of 0/40, 20/20 and 40/0, so each gap between tiles is 60px.
                outRect.left = column * margin / itemCount
                outRect.right = margin - (column + 1) * margin / itemCount
                outRect.bottom = margin
            }
        })
        // Scrolling is left to the enclosing NestedScrollView, so the grid moves with the page
        // instead of scrolling on its own.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        // Keeps the grid from taking focus, so focus does not scroll the page to it.
        recyclerView.isFocusable = false
        recyclerView.adapter = adapter
    }
}

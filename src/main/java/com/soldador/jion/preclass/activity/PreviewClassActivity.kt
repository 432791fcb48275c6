/*
 * Plays a lesson's list of preview videos in a full-screen player, tracks how far each one is
 * watched and reports that progress through the presenter. Launch extras and a JSON task list fill
 * videoEntities, and a parallel list of report records, taskDetails, is built from it in the same
 * order; both are indexed by the adapter's selected position. A main-thread Handler drives a
 * once-per-second loop that updates the seek bar, the time labels and completion flags, while the
 * player's completion listener moves to the next video and wraps to the first. A background thread
 * writes thumbnails into the folder handed to the adapter, and leaving the page submits the
 * gathered records before finishing.
 */
package com.soldador.jion.preclass.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.soldador.base.global.GSLog
import com.soldador.base.mvp.GSBaseActivity
import com.soldador.base.utils.BitmapUtils
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.jion.preclass.PreviewClassSDKConfig
import com.soldador.jion.preclass.R
import com.soldador.jion.preclass.adapter.PreVideoAdapter
import com.soldador.jion.preclass.entity.PreviewClassEntity
import com.soldador.jion.preclass.entity.TaskDetailEntity
import com.soldador.jion.preclass.entity.TaskDetailsEntity
import com.soldador.jion.preclass.entity.TasksEntity
import com.soldador.jion.preclass.helper.NetSpeedHelper
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnErrorListener
import com.pili.pldroid.player.PLOnInfoListener
import kotlinx.android.synthetic.main.preclass_activity_main.*

import java.io.File
import java.net.URLEncoder
import java.util.Locale

/**
 * Implements the contract's View: the presenter calls back serverError, showVideoLayout and the
 * submit-end methods, and submitMultiTaskEnd is what finally closes the page after a reported back
 * press.
 */
class PreviewClassActivity : GSBaseActivity<PreviewClassPresenter>(), PreviewClassContract.View {
    private var videoAdapter: PreVideoAdapter? = null
    /**
     * Parsed from the taskDetails extra; index i here matches taskDetails[i], the adapter position
     * i and the thumbnail file task{i}.jpg.
     */
    private val videoEntities = ArrayList<PreviewClassEntity>()
    private var netChangeReceiver: NetStateChangeReceiver? = null
    private var studentCode = "S0000001"
    private var classCode = "BJ20S4318"
    private var lessonName = ""
    /**
     * When true, the prepared listener starts playback and seeks to the saved position;
     * playNextVideo sets it false after wrapping to index 0, so the first video is loaded but left
     * paused with the controls shown.
     */
    private var isPlayerNext = true
    private var lessonNo = 0
    /**
     * Placeholder sizes; initView replaces both with the pixel values of 142 x 80 dp before any
     * thumbnail is made.
     */
    private var thumbnailWidth = 142
    private var thumbnailHeight = 80
    private var appDir = ""
    /**
     * Report records built by recordAllVideoDefaultStatus, one per entity in the same order;
     * refreshVideoCompleteStatus updates the selected one every second and submitMultiTask sends
     * them on leaving.
     */
    private var taskDetails = ArrayList<TasksEntity>()
    private var isFreeLesson = false
    /**
     * Read from the intent only for free lessons; otherwise it stays 0.
     */
    private var lessonId = 0
    private var thumbThread: ThumbThread? = null

    override fun getLayoutId(): Int {
        return R.layout.preclass_activity_main
    }

    override fun setPresenter(): PreviewClassPresenter {
        return PreviewClassPresenter()
    }

    override fun pageName() = "预习视频"

    /**
     * Order matters: getPageData must fill both lists before the adapter and player are built,
     * because initVideoPlayer indexes videoEntities and taskDetails at the focused position. On
     * missing data or no network it shows the empty view and returns before the receiver is
     * registered, leaving setup to the retry click in controlPageEmpty.
     */
    override fun initView() {
        if (PreviewClassSDKConfig.biHelper == null) {
            GSLog.i(TAG, "BIHelper is null")
        }

        thumbnailWidth = ScreenUtils.dip2px(this, 142f)
        thumbnailHeight = ScreenUtils.dip2px(this, 80f)
        // Falls back to an empty string when no external files directory is available.
        appDir = application.getExternalFilesDir("task")?.absolutePath ?: ""

        // getPageData runs first, so the list is parsed even when offline; the retry click in
        // controlPageEmpty relies on videoEntities already being filled.
        if (!getPageData() || !isNetwork()) {
            loadingView.visibility = View.GONE
            ll_emptyBack.setOnClickListener {
                PreviewClassSDKConfig.biHelper?.collectClick(
                    "click_out",
                    "缩放模式页面"
                )
                onBackPressed()
            }

            preview_layout.setBackgroundColor(Color.parseColor("#fdfdff"))
            serverError()
            return
        }

        registerNetChangeReceiver()

        loadingView.visibility = View.VISIBLE
        preview_layout.setBackgroundColor(Color.parseColor("#000000"))

        initControlView()
        showVideoLayout()
        initVideoRecyclerView()
        initVideoPlayer()
    }

    /**
     * Each string extra replaces its default only when present; lessonNo becomes -1 when absent.
     * Example title: lessonNo 3 with lessonName "X" gives "第 3 讲 : X". Any exception while reading
     * or parsing returns false, and true is returned only when at least one video was parsed.
     */
    private fun getPageData(): Boolean {
        try {
            if (null != intent.getStringExtra("studentCode")) {
                studentCode = intent.getStringExtra("studentCode") as String
            }
            if (null != intent.getStringExtra("classCode")) {
                classCode = intent.getStringExtra("classCode") as String
            }
            if (null != intent.getStringExtra("lessonName")) {
                lessonName = intent.getStringExtra("lessonName") as String
            }
            isFreeLesson = intent.getBooleanExtra("isFreeLesson", false)
            if (isFreeLesson) {
                lessonId = intent.getIntExtra("lessonId", -1)
            }

            lessonNo = intent.getIntExtra("lessonNo", -1)
            GSLog.e(TAG, "studentCode()--->>$studentCode $classCode $lessonNo")
            // Default task list, used only when the launching intent has no taskDetails extra.
            var taskDetailsInfo =
                "[{\"IsEnd\":true,\"IsFocus\":true,\"id\":3219,\"lastDuration\":10,\"rule\":30,\"taskName\":\"测试1\",\"taskUrl\":\"http://video.example/erp/lubokeupload/test/4_15955820122455年级 024 分数乘法.mp4\",\"totalDuration\":225},{\"IsEnd\":true,\"IsFocus\":false,\"id\":3220,\"lastDuration\":0,\"rule\":30,\"taskName\":\"测试2\",\"taskUrl\":\"https://media.example/erptest/2020SGrade5/5年级 025  分数除法.mp4\",\"totalDuration\":170}]"
            if (null != intent.getStringExtra("taskDetails")) {
                taskDetailsInfo = intent.getStringExtra("taskDetails") as String
            }
            var videoTitle = "第 $lessonNo 讲 "
            if (!TextUtils.isEmpty(lessonName)) {
                videoTitle = "$videoTitle: $lessonName"
            }
            tvVideoTitle.text = videoTitle

            GSLog.e(TAG, "taskDetails()--->>$taskDetailsInfo")
            // recordAllVideoDefaultStatus runs right after the add, so taskDetails gets one record
            // per parsed entity in the same order.
            JSON.parseArray(taskDetailsInfo, PreviewClassEntity::class.java).let {
                videoEntities.addAll(it)
                GSLog.e(TAG, "videoEntities()--->>${videoEntities.size}")
                GSLog.e(TAG, "parseArray()--->>${it.size}")
                recordAllVideoDefaultStatus()
            }

            return videoEntities.isNotEmpty()
        } catch (e: Exception) {
            GSLog.e(TAG, "getPageData()--->>$e")
            return false
        }
    }

    private fun initControlView() {
        ivBack.setOnClickListener {
            PreviewClassSDKConfig.biHelper?.collectClick(
                "click_out",
                "缩放模式页面"
            )
            onBackPressed()
        }
        // An empty listener makes the bottom bar consume its taps, so they do not fall through to
        // preview_layout and toggle the bars.
        clBottomBar.setOnClickListener {

        }
        ivPlayStart.setOnClickListener {
            // The icon is flipped before the player state is read; a selected icon means playing.
            ivPlayStart.isSelected = !ivPlayStart.isSelected
            if (mVideoView.isPlaying) {
                PreviewClassSDKConfig.biHelper
                    ?.collectClick("click_stop", "缩放模式页面")
                mVideoView.pause()
            } else {
                mVideoView.start()
            }
        }

        // A tap on the page toggles the top and bottom bars; showing them schedules an auto-hide
        // after 10 s and restarts the progress loop.
        preview_layout.setOnClickListener {
            if (llTopBar.visibility == View.GONE) {
                mHandler.removeMessages(FADE_OUT)
                // Pending fade-outs are removed first so only one auto-hide is ever queued.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), 10000)
                showControlBar()
                PreviewClassSDKConfig.biHelper
                    ?.collectClick(
                        "les_play_xp_impr",
                        "预习播放页面"
                    )
                mHandler.sendEmptyMessage(SHOW_PROGRESS)
            } else {
                PreviewClassSDKConfig.biHelper
                    ?.collectClick(
                        "click_detail",
                        "预习播放页面"
                    )
                mHandler.removeMessages(FADE_OUT)
                hideControlBar()
            }
        }

        initSeekBar()

    }


    /**
     * Reads the player directly so the labels are current at the moment the bars appear, even if
     * the progress loop is not running.
     */
    private fun showControlBar() {
        ivPlayStart.isSelected = mVideoView.isPlaying
        tvCurrentTime.text = generateTime(mVideoView.currentPosition)
        tvTotalTime.text = generateTime(mVideoView.duration)
        llTopBar.visibility = View.VISIBLE
        clBottomBar.visibility = View.VISIBLE
    }

    /**
     * Also reached from the FADE_OUT message, so the analytics event is logged on auto-hide as
     * well as on a tap.
     */
    private fun hideControlBar() {
        PreviewClassSDKConfig.biHelper
            ?.collectClick("les_play_qp", "预习播放页面")
        llTopBar.visibility = View.GONE
        clBottomBar.visibility = View.GONE
    }

    /**
     * A max of 1000 makes progress a per-mille of the duration; the bar starts disabled until
     * refreshSeekBarStatus allows seeking.
     */
    private fun initSeekBar() {
        sbPlayBar.max = 1000
        sbPlayBar.isEnabled = false
        sbPlayBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return
                }

                // Only the label follows the drag. Example: duration 225000 ms and progress 400
                // give 90000 ms, shown as "01:30".
                val duration: Long = mVideoView.duration * progress / 1000L
                tvCurrentTime.text = generateTime(duration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                PreviewClassSDKConfig.biHelper
                    ?.collectClick(
                        "slide_pro_bar",
                        "缩放模式页面"
                    )
                val progress = sbPlayBar.progress
                // The player seeks only when the finger is lifted; the seek-complete listener then
                // resumes playback and re-evaluates whether the bar stays enabled.
                val newPosition: Long = mVideoView.duration * progress / 1000L
                mVideoView.seekTo(newPosition)
            }
        })
    }

    /**
     * Builds the horizontal list of videos; the adapter receives appDir, the folder ThumbThread
     * writes task{i}.jpg thumbnails into.
     */
    private fun initVideoRecyclerView() {
        GSLog.d(TAG, "initVideoRecyclerView()---->>>${videoEntities.size}")
        videoAdapter = PreVideoAdapter(videoEntities)
        rvVideoList.adapter = videoAdapter
        rvVideoList.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        videoAdapter?.setAppDir(appDir)
        addVideoItemSpace()
        addVideoItemClick()
    }

    private fun addVideoItemSpace() {
        val itemWidth = ScreenUtils.dip2px(this, 16f)
        val subjectDivider = ScreenUtils.dip2px(this, 4f)
        // Adds 16 dp before the first item and 4 dp before every other one.
        rvVideoList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // the first item keeps the wider edge spacing, the others a small gap
                outRect.left =
                    if (parent.getChildAdapterPosition(view) == 0) itemWidth else subjectDivider
            }
        })
    }

    /**
     * A tap on the already selected item does nothing; another item switches the source, and
     * isPlayerNext makes the prepared listener start it and resume from its saved position.
     */
    private fun addVideoItemClick() {
        videoAdapter?.setOnItemClickListener(object : PreVideoAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (videoAdapter!!.getSelectedPos() != position) {
                    PreviewClassSDKConfig.biHelper?.collectClick(
                        "click_other_es",
                        "缩放模式页面"
                    )
                    videoAdapter?.setSelectedPos(position)
                    videoAdapter?.notifyDataSetChanged()
                    isPlayerNext = true
                    val videoUrl = videoEntities[position].getTaskUrl()
                    mVideoView.setVideoPath(getEncodeUrl(videoUrl))
                    if (!isFreeLesson) {
                        submitSingleTask()
                    }
                    mHandler.sendEmptyMessage(SHOW_PROGRESS)
                }
            }
        })
    }

    /**
     * Selects the focused video, configures the player options before playVideo sets the path, and
     * installs the listeners that drive resume, completion and error handling.
     */
    private fun initVideoPlayer() {
        val prepareTime = System.currentTimeMillis()
        PreviewClassSDKConfig.biHelper
            ?.collectClick("les_play_qp", "预习播放页面")
        mVideoView.bufferingIndicator = loadingView
        // Index of the last entity flagged as focus, or 0 when none is.
        val findIndex = findLastPlayVideoIndex()
        videoAdapter?.setSelectedPos(findIndex)
        videoAdapter?.notifyDataSetChanged()  //刷新状态
        val item = videoEntities[findIndex]
        val avOptions = AVOptions()
        // the unit of timeout is ms
        avOptions.setInteger("timeout", 10 * 1000)
        avOptions.setInteger(
            "mediacodec",
            2
        )

        avOptions.setInteger("log-level", 5)

        avOptions.setInteger("fast-open", 1)
        avOptions.setInteger("accurate-seek", 1)

        avOptions.setInteger("cache-buffer-duration", 1000);
        avOptions.setString("dns-server", "127.0.0.1");  //设置自定义的dns服务器列表
        avOptions.setStringArray(
            "domain-list",
            arrayOf("media.example", "video.example")
        );  //设置域名列表

        // Despite its name this is a report record; its lastDuration was copied from the entity,
        // so both sources agree. Resume applies when lastDuration is positive and below
        // totalDuration, or for free lessons at any positive value. Example: lastDuration 10 of
        // 225 starts at 10000 ms.
        val lastPlayIndex = taskDetails[findIndex]
        if (lastPlayIndex.getLastDuration() > 0 &&
            (lastPlayIndex.getLastDuration() < lastPlayIndex.getTotalDuration() || isFreeLesson)//如果最后播放长度<总长度 ,则支持在线续播
        ) {
            avOptions.setInteger(
                "start-position",
                videoEntities[findIndex].getLastDuration() * 1000
            )
            // Passes milliseconds: 10000 ms is 10 s, under the 60 s threshold, so the bar stays
            // disabled unless the video is already marked complete.
            refreshSeekBarStatus(videoEntities[findIndex].getLastDuration() * 1000)
        }

        mVideoView.setAVOptions(avOptions)
        mVideoView.addIOCache(getEncodeUrl(item.getTaskUrl()))
        mVideoView.setIOCacheSize(10240L)

        mVideoView.setOnInfoListener(mOnInfoListener)
        mVideoView.setOnCompletionListener(mOnCompletionListener)
        mVideoView.setOnErrorListener(mOnErrorListener)
        GSLog.d(TAG, "findIndex()--->>$findIndex")
        // Runs after every setVideoPath, including item clicks and playNextVideo. For the selected
        // record it seeks to lastDuration seconds only when that is positive and below the total;
        // this check has no free-lesson case. The seek in turn fires the seek-complete listener.
        mVideoView.setOnPreparedListener {
            GSLog.i(
                TAG,
                "setOnPreparedListener()- loadTime:${(System.currentTimeMillis() - prepareTime)}--->>>${mVideoView.duration}  ${mVideoView.currentPosition}"
            )
            dismissProgressDialog()
            if (isPlayerNext) {
                if (!mVideoView.isPlaying) {
                    mVideoView.start()
                }

                // lastDuration is rewritten every second by refreshVideoCompleteStatus, so
                // returning to a video played earlier in this session resumes where it stopped.
                val lastPlayPos = videoAdapter?.getSelectedPos()
                if (lastPlayPos != null) {
                    if ((taskDetails[lastPlayPos].getLastDuration() > 0) &&
                        taskDetails[lastPlayPos].getLastDuration() < taskDetails[lastPlayPos].getTotalDuration()//如果最后播放长度<总长度 ,则支持在线续播
                    ) {
                        GSLog.d(
                            TAG, "playNextVideo seek last duration :" +
                                    taskDetails[lastPlayPos].getLastDuration()
                        )
                        mVideoView.seekTo(taskDetails[lastPlayPos].getLastDuration() * 1000L)
                    }
                }
                mHandler.sendEmptyMessage(SHOW_PROGRESS)
            } else {
                // After wrapping to the first video nothing is started; the bar is drawn once with
                // refreshStatus false so no record is updated.
                refreshProgress(false)
            }
        }

        // Every finished seek resumes playback and recomputes whether seeking is allowed at the
        // new position.
        mVideoView.setOnSeekCompleteListener {
            dismissProgressDialog()
            if (!mVideoView.isPlaying) {
                mVideoView.start()
            }
            refreshSeekBarStatus(mVideoView.currentPosition.toInt())
        }

        mVideoView.displayAspectRatio = 3
        playVideo(item.getTaskUrl(), item.getTaskName())
        mVideoView?.start()
    }

    /**
     * Scans the whole list so the last focused entity wins; 0 is returned when none is focused.
     */
    private fun findLastPlayVideoIndex(): Int {
        var lastIndex = 0
        for (index in 0..(videoEntities.size - 1)) {
            if (videoEntities[index].isFocus()) {
                lastIndex = index //焦点视频
            }
        }
        return lastIndex
    }

    /**
     * Called from refreshProgress with millisecond values and stores whole seconds in the selected
     * record. Completion is set once when the remaining seconds are within the entity's rule or
     * the position equals the total. Example: total 225000 and position 196000 leave 29 s, which
     * is within a rule of 30.
     */
    private fun refreshVideoCompleteStatus(totalDuration: Long, currentPosition: Long) {
        if (taskDetails.isEmpty()) return
        val lastPlayPos = videoAdapter?.getSelectedPos() ?: return
        taskDetails[lastPlayPos].setTotalDuration((totalDuration / 1000).toInt()) //更新总时长
        // A duration above 0 is what submitMultiTask filters on, so only records updated here are
        // reported, since recordAllVideoDefaultStatus starts every duration at 0.
        taskDetails[lastPlayPos].setDuration((currentPosition / 1000).toInt())  //更新最后播放位置
        taskDetails[lastPlayPos].setLastDuration((currentPosition / 1000).toInt())

        if (!videoEntities[lastPlayPos].isEnd() &&   //这个状态的没有完成
            ((totalDuration - currentPosition) / 1000 <= videoEntities[lastPlayPos].getRule() ||  //在规定的秒数内算完成
                    currentPosition == totalDuration)  //视频播放结束也算完成
        ) {
            videoIsCompleted(lastPlayPos)
        }
    }

    /**
     * Sets the flag on both the entity and its record so the list and the report agree.
     */
    private fun videoIsCompleted(pos: Int) {
        videoEntities[pos].setIsEnd(true)  //完成
        taskDetails[pos].setIsEnd(true)  //完成
        videoAdapter?.notifyDataSetChanged()
    }

    /**
     * Creates one record per entity with duration 0 and focus false; focus is set later only on
     * the selected record in submitMultiTask.
     */
    private fun recordAllVideoDefaultStatus() {
        if (videoEntities.isNotEmpty()) {
            for (item in videoEntities) {
                val report = TasksEntity()
                report.setTaskDetailId(item.getId())
                report.setType(2)
                report.setDuration(0)
                report.setTotalDuration(item.getTotalDuration())
                report.setLastDuration(item.getLastDuration())
                report.setIsEnd(item.isEnd())
                report.setIsFocus(false)
                report.setStatisticalType(2)
                taskDetails.add(report)
            }
        }
    }

    /**
     * When online, leaving waits for the report: the page is paused, a dialog is shown, and finish
     * comes from submitMultiTaskEnd. When offline, or when the list was never built, the page
     * closes without reporting.
     */
    override fun onBackPressed() {
        if (isNetwork() && videoAdapter != null) {
            mVideoView.pause()
            showProgressDialog()
            // Free lessons report only the first video's progress; other lessons send every record
            // that has playback time.
            if (isFreeLesson) {
                saveFreeLesson()
            } else {
                submitMultiTask()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * An empty URL is skipped; any exception while setting the path is caught and ignored.
     */
    private fun playVideo(videoUrl: String?, videoName: String?) {
        try {
            if (!TextUtils.isEmpty(videoUrl)) {
                mVideoView.setVideoPath(getEncodeUrl(videoUrl!!))
                if (!isFreeLesson) {
                    submitSingleTask()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun getEncodeUrl(videoUrl: String): String {
        var encodeUrl = videoUrl
        val firstIndex = videoUrl.indexOfLast {
            it == '/'
        }
        encodeUrl = encodeUrl.substring(0, firstIndex + 1)
        val fileName = videoUrl.substring(firstIndex + 1, videoUrl.length)
        encodeUrl += URLEncoder.encode(fileName, "utf-8")
        GSLog.d(TAG, "-------abb---->>>>>>$encodeUrl")
        return encodeUrl
    }

    /**
     * Called when a video completes; after the last one it wraps to index 0, sets isPlayerNext
     * false and shows the controls, so playback stops there instead of looping.
     */
    private fun playNextVideo() {
        val playIndex = getNextVideoIndex()
        GSLog.i(TAG, "playNextVideo()--->>>$playIndex")
        videoAdapter?.setSelectedPos(playIndex)
        videoAdapter?.notifyDataSetChanged()
        val videoUrl = videoEntities[playIndex].getTaskUrl()
        GSLog.i(TAG, "playNextVideo()--->>>$videoUrl")
        mVideoView.setVideoPath(getEncodeUrl(videoUrl))
        if (playIndex > 0) {
            isPlayerNext = true
        } else {
            isPlayerNext = false
            PreviewClassSDKConfig.biHelper?.collectClick(
                "les_play_xp_impr",
                "预习播放页面"
            )
            showControlBar()
        }
        if (!isFreeLesson) {
            submitSingleTask()
        }
        mHandler.sendEmptyMessage(SHOW_PROGRESS)
    }

    /**
     * Example with two videos: selected 0 gives 1, selected 1 gives 0, and a missing adapter gives
     * 0.
     */
    private fun getNextVideoIndex(): Int {
        val playIndex = videoAdapter?.getSelectedPos()
        if (playIndex != null && playIndex < videoEntities.size - 1) {
            return playIndex + 1
        }
        return 0
    }

    /**
     * 单条视频提交
     */
    private fun submitSingleTask() {
        Log.i(TAG, "submitSingleTask()--->>>")

        // Built from the player's current duration and position in whole seconds, always with end
        // false; it is sent right after a source change, so those values come from the player at
        // that moment.
        val report = TaskDetailEntity()
        report.setStatisticalType(1)
        report.setClassCode(classCode)
        report.setLessonNo(lessonNo)
        report.setStudentCode(studentCode)
        report.setEnd(false)
        report.setType(2)
        report.setTotalDuration(mVideoView.duration.toInt() / 1000)
        report.setDuration(mVideoView.currentPosition.toInt() / 1000)
        GSLog.d(TAG, "submitSingleTask()--->>>$report")
        presenter?.submitSingleTask(report)
    }

    /**
     * 所有视频提交
     */
    private fun submitMultiTask() {
        // Requires the adapter, which onBackPressed checks before calling here. Only the selected
        // record gets focus, and records with no playback time are left out.
        val index = videoAdapter?.getSelectedPos()!!
        taskDetails[index].setIsFocus(true)
        val realReportVideos = ArrayList<TasksEntity>()
        for (item in taskDetails) {
            if (item.getDuration() > 0) {
                realReportVideos.add(item)
            }
        }
        val studentStudyInfo = TaskDetailsEntity()
        studentStudyInfo.setLessonNo(lessonNo)
        studentStudyInfo.setStudentCode(studentCode)
        studentStudyInfo.setTaskInfos(realReportVideos)
        studentStudyInfo.setClassCode(classCode)
        GSLog.d(TAG, "submitMultiTask()--->>>$studentStudyInfo")
        presenter?.submitMultiTask(studentStudyInfo)
    }

    /**
     * 单个免费课时进度提交
     */
    private fun saveFreeLesson() {
        // Reads only index 0 of both lists, with lessonId as taken from the intent.
        val freeLessonEntity = TaskDetailEntity()
        freeLessonEntity.setLessonId(lessonId)
        freeLessonEntity.setLessonNo(lessonNo)
        freeLessonEntity.setClassCode(classCode)
        freeLessonEntity.setFileName(videoEntities[0].getTaskName())
        freeLessonEntity.setStudentCode(studentCode)
        freeLessonEntity.setEnd(videoEntities[0].isEnd())
        freeLessonEntity.setDuration(taskDetails[0].getLastDuration())
        presenter?.saveFreeLesson(freeLessonEntity)
    }

    override fun serverError() {
        cl_emptyView.visibility = View.VISIBLE
        mVideoView.visibility = View.GONE
        controlPageEmpty()
    }

    override fun showVideoLayout() {
        cl_emptyView.visibility = View.GONE
        mVideoView.visibility = View.VISIBLE
    }

    override fun submitSingleTaskEnd() {
        dismissProgressDialog()
    }

    /**
     * Ends the back-press flow started in onBackPressed by closing the page once the report has
     * returned.
     */
    override fun submitMultiTaskEnd() {
        dismissProgressDialog()
        finish()
    }

    /**
     * Online, it shows the no-videos message; offline, it shows the network error and lets a tap
     * retry. A retry with network and parsed videos repeats initView's setup sequence; with
     * network but no videos it switches to the no-videos message.
     */
    private fun controlPageEmpty() {
        if (isNetwork()) {
            tv_level_tips.text = getString(R.string.no_have_video_list)
            iv_level_pic.isSelected = false
        } else {
            tv_level_tips.text = getString(R.string.network_error_please_retry)
            iv_level_pic.isSelected = true
            cl_emptyView.setOnClickListener {
                if (isNetwork() && videoEntities.isNotEmpty()) {
                    registerNetChangeReceiver()
                    preview_layout.setBackgroundColor(Color.parseColor("#000000"))
                    initControlView()
                    showVideoLayout()
                    initVideoRecyclerView()
                    initVideoPlayer()
                } else if (isNetwork()) {
                    controlPageEmpty()
                } else {
                    showToast(getString(R.string.network_error_please_check))
                }
            }
        }
    }

    /**
     * Every resume restarts playback, marks the play icon and warns when on mobile data.
     */
    override fun onResume() {
        super.onResume()
        if (!mVideoView.isPlaying) {
            mVideoView?.start()
        }

        if (!ivPlayStart.isSelected) {
            ivPlayStart.isSelected = true
        }

        if(NetworkTools.isMobileTraffic(this)) {
            ToastUtil.show(this,"正在使用流量播放，请注意流量消耗")
        }

        GSLog.d(TAG,"onResume()--->>>${videoEntities.size}")
        if(videoEntities.size > 0) {
            // Each resume starts a new thumbnail thread; onStop interrupts it and deletes the
            // files, so thumbnails are regenerated on every return.
            initTaskThumb()
        }
    }

    private fun initTaskThumb() {
        thumbThread = ThumbThread().apply {
            start()
        }
    }

    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
        // Drops all queued messages, which stops the progress loop, the pending auto-hide, speed
        // polling and any delayed toast.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        // interrupt only sets the flag; ThumbThread checks it between steps, so a thumbnail
        // already being extracted finishes first.
        thumbThread?.interrupt()
        clearThumb()
    }

    /**
     * File names match the task{index}.jpg names ThumbThread saves.
     */
    private fun clearThumb() {
        for (index in 0..(videoEntities.size - 1)) {
            val file = File("$appDir/task$index.jpg")
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Root window insets are available once the window is attached, so the cutout padding is
     * applied here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val displayCutout = window.decorView.rootWindowInsets.displayCutout
            if (displayCutout != null) {
                //为根视图设置安全区域
                preview_layout.setPadding(
                    displayCutout.safeInsetLeft,
                    displayCutout.safeInsetTop,
                    displayCutout.safeInsetRight,
                    displayCutout.safeInsetBottom
                )
            }
        }
    }

    /**
     * Reapplies the immersive full-screen flags whenever the window regains focus, since the
     * system can clear them while focus is elsewhere.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView: View = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * The receiver is unregistered only if one was registered, which happens in initView or the
     * retry click.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetChangeReceiver()
        mVideoView?.stopPlayback()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Milliseconds to "mm:ss", or "hh:mm:ss" from one hour. Example: 225000 gives "03:45"; 3725000
     * gives "01:02:05".
     */
    private fun generateTime(position: Long): String {
        var time: String
        val totalSeconds = (position / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        if (hours > 0) {
            time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            time = String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
        return time
    }

    /**
     * Example: position 90000 of 225000 sets progress 400; a buffer of 50 percent sets the
     * secondary progress to 500 of the same 1000 scale. refreshStatus is true only from the
     * Handler loop.
     */
    private fun refreshProgress(refreshStatus: Boolean) {
        val pos: Long = mVideoView.currentPosition
        val duration: Long = mVideoView.duration
        if (duration > 0) {
            // use long to avoid overflow
            val bottomPos: Long = 1000L * pos / duration
            sbPlayBar.progress = bottomPos.toInt()
            val percent: Int = mVideoView.bufferPercentage
            sbPlayBar.secondaryProgress = percent * 10
        }
        tvTotalTime.text = generateTime(duration)
        tvCurrentTime.text = generateTime(pos)

        refreshSeekBarStatus(pos.toInt())

        // Records are updated only with a positive position within a known duration, so an
        // unprepared player with duration 0 never writes zeros.
        if (pos > 0 && duration > 0 && pos <= duration && refreshStatus) {
            refreshVideoCompleteStatus(duration, pos)
        }
    }

    /**
     * Takes milliseconds: seeking is allowed once the video is complete or at least
     * SEEK_BAR_ENABLE_TIME seconds in. Example: 59999 gives 59 and stays disabled; 60000 enables
     * it.
     */
    private fun refreshSeekBarStatus(pos: Int) {
        val selectedPos = videoAdapter?.getSelectedPos()
        sbPlayBar.isEnabled = videoEntities[selectedPos!!].isEnd() || pos / 1000 >= SEEK_BAR_ENABLE_TIME
    }

    private val mOnCompletionListener = PLOnCompletionListener {
        playNextVideo()
    }

    /**
     * Hides the loading view and dialog, then picks a toast from the logged error kind and the
     * network state; the IO error case returns false and every other case returns true.
     */
    private val mOnErrorListener = PLOnErrorListener { errorCode ->
        GSLog.i(TAG, "Error happened, errorCode = $errorCode")
        loadingView.visibility = View.GONE
        dismissProgressDialog()
        loadingView.visibility = View.GONE
        when (errorCode) {
            -3 -> {
                GSLog.d(TAG, "IO Error!")
                // Posted through mHandler, so a pause within the second drops the toast.
                mHandler.postDelayed({
                    showToast("请检查数据网络")
                }, 1000)
                return@PLOnErrorListener false
            }
            -2 -> {
                if (isNetwork()) {
                    GSLog.d(TAG, "failed to open player 维护中 !")
                    showToast("视频维护中…")
                } else {
                    showToast("请检查数据网络")
                }
                GSLog.d(TAG, "failed to open player !")
            }
            -4 -> {
                GSLog.d(TAG, "failed to seek !")
                return@PLOnErrorListener true
            }
            -5 -> {
                GSLog.d(TAG, "failed to cache url !")
                if (isNetwork()) {
                    showToast("视频维护中…")
                } else {
                    showToast("请检查数据网络")
                }
            }
            else -> {
                GSLog.d(TAG, "unknown error !")
                if (!isNetwork()) {
                    showToast("请检查数据网络")
                }
            }
        }
        true
    }

    /**
     * Every info event dismisses the progress dialog. The codes logged as buffering start and end
     * begin and stop the GET_SPEED polling, and the response event marks the play icon as playing.
     */
    private val mOnInfoListener = PLOnInfoListener { what, extra ->
        dismissProgressDialog()
        when (what) {
            701 -> {
                GSLog.d(TAG, "PLOnInfoListener.MEDIA_INFO_BUFFERING_START")
                mHandler.sendEmptyMessage(GET_SPEED)
            }
            702 -> {
                GSLog.d(TAG, " PLOnInfoListener.MEDIA_INFO_BUFFERING_END")
                mHandler.removeMessages(GET_SPEED)
            }
            3 -> {
                GSLog.i(TAG, "Response: " + mVideoView.responseInfo)
                if (!ivPlayStart.isSelected) {
                    ivPlayStart.isSelected = true
                }
            }

            30008 -> Log.i(TAG, "State paused")
            30009 -> Log.i(TAG, "State released")
            20001, 20002 -> {
            }
            8088 -> Log.i(TAG, "Loop done")
            200 -> Log.i(TAG, "Connected !")
            901 -> Log.i(TAG, "Cache done")
            10001 -> Log.i(
                TAG,
                "Rotation changed: $extra"
            )
            10003 -> Log.i(TAG, "Gop Time: $extra")
            802 -> Log.i(
                TAG,
                "Hardware decoding failure, switching software decoding!"
            )
            340 -> Log.i(
                TAG,
                mVideoView.metadata.toString()
            )
            else -> {
            }
        }
    }


    /**
     * Listens for the connectivity-change broadcast; onDestroy unregisters it.
     */
    private fun registerNetChangeReceiver() {
        netChangeReceiver = NetStateChangeReceiver()
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE") // 添加需要监听的广播地址
        this.registerReceiver(netChangeReceiver, filter)
    }

    /**
     * 注销网络状态监听广播
     */
    private fun unRegisterNetChangeReceiver() {
        if (netChangeReceiver != null) {
            this.unregisterReceiver(netChangeReceiver)
            netChangeReceiver = null
        }
    }

    /**
     * On each connectivity change it logs the active network type, with any failure caught, and
     * warns when playback is on mobile data.
     */
    inner class NetStateChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                try {
                    val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = cm.activeNetworkInfo
                    Log.d(TAG, "--->>>:${info.type}")

                } catch (e: Exception) {
                }
                if (NetworkTools.isMobileTraffic(this@PreviewClassActivity)) {
                    ToastUtil.show(context,"正在使用流量播放，请注意流量消耗")
                }
            }
        }
    }

    /**
     * For each entity with a URL, builds a thumbnail at the pixel size from initView, saves it in
     * appDir as task{index}.jpg and posts REFRESH_ADAPTER so the list redraws on the main thread.
     * Interruption is checked before and after the slow extraction.
     */
    inner class ThumbThread : Thread() {
        override fun run() {
            super.run()
            for (index in 0..(videoEntities.size - 1)) {
                if (isInterrupted) return
                if (!TextUtils.isEmpty(videoEntities[index].getTaskUrl())) {
                    val url = videoEntities[index].getTaskUrl()
                    val bitmap =
                        BitmapUtils.createVideoThumbnail(url, thumbnailWidth, thumbnailHeight)
                    if (isInterrupted) return
                    if (bitmap != null) {
                        GSLog.d(TAG, "--ThumbThread-$appDir")
                        val file = BitmapUtils.saveBitmap(bitmap, appDir, "task$index.jpg")
                        mHandler.sendEmptyMessage(REFRESH_ADAPTER)
                        GSLog.d(TAG, "--ThumbThread---$file")
                    } else {
                        GSLog.d(TAG, "--ThumbThread---bitmap is null")
                    }
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on the
     * main thread and may touch views.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object :
        Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                FADE_OUT -> {
                    hideControlBar()
                }
                // Polls the network speed every 500 ms while the label is visible; the chain ends
                // when the label is hidden or the message is removed.
                GET_SPEED -> {
                    if (tvSpeed.visibility == View.VISIBLE) {
                        val message = obtainMessage(GET_SPEED)
                        tvSpeed.text =
                            NetSpeedHelper.getInstance().getNetSpeed(applicationInfo.uid)
                        sendMessageDelayed(message, 500)
                    }
                }
                SHOW_PROGRESS -> {
                    val pos = mVideoView.currentPosition
                    if (mVideoView.isPlaying) {
                        ivPlayStart.isSelected = true
                        refreshProgress(true)
                        val message = obtainMessage(SHOW_PROGRESS)
                        // Aligns the next tick to the next whole second. Example: position 12345
                        // ms waits 655 ms.
                        sendMessageDelayed(message, 1000 - pos % 1000)
                    } else {
                        // While paused the message is reposted without delay, keeping the loop
                        // alive until playback resumes.
                        ivPlayStart.isSelected = false
                        sendEmptyMessage(SHOW_PROGRESS)
                    }
                }
                REFRESH_ADAPTER -> {
                    videoAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Message ids for mHandler, plus SEEK_BAR_ENABLE_TIME in seconds, compared with the position
     * divided by 1000.
     */
    companion object {
        private const val SHOW_PROGRESS = 2
        private const val FADE_OUT = 1
        private const val GET_SPEED = 3
        private const val REFRESH_ADAPTER = 4
        private const val SEEK_BAR_ENABLE_TIME = 60
    }
}

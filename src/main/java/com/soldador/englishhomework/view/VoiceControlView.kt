/*
 * Gives one voice question three buttons: model reading, record/stop, and the student's own
 * reading. Playback uses at most one MediaPlayer at a time. Recording goes through CoreService
 * with the Builder's engine, and the engine's JSON score is posted to the single-submit endpoint.
 * Every state change goes through moveTo, which relabels the record button and reports to the
 * IControlListener. The Builder must fill the internal fields before record or submit can work,
 * and engine callbacks are moved onto the main-looper handler before they touch the view.
 */
package com.soldador.englishhomework.view

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.brararel.base.STBaseConstants
import com.brararel.player.IPlayerView
import com.brararel.player.OnPlayerStatusListener
import com.lanvatia.core.CoreService
import com.lanvatia.core.Engine
import com.lanvatia.core.OnLaunchProcessListener
import com.lanvatia.cube.output.JsonResult
import com.lanvatia.cube.output.RecordFile
import com.lanvatia.cube.param.CoreLaunchParam
import com.lanvatia.cube.pattern.Rank
import com.lanvatia.cube.util.constant.ErrorCode
import com.lzy.okgo.model.Response
import com.soldador.englishhomework.EnglishHomeworkApi
import com.soldador.englishhomework.entity.SubmitEnglishStudentHomewrokDataBean
import com.soldador.englishhomework.entity.voice.EnglishVoiceQuestionsBean
import com.soldador.englishhomework.inter.IContentView
import com.soldador.englishhomework.inter.IControlListener
import com.soldador.englishhomework.status.TYPE
import com.soldador.englishhomework.util.MessageUtil
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.solvadex.utils.ToastUtil

/**
 * A voice question's controls: play the model reading, record the student's reading (scored by
 * the speech engine), play the student's last reading. A score is submitted for the question and
 * the server's result goes to the content view and the page. Set up by the Builder.
 */
open class VoiceControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Nothing going on / model reading plays / own reading plays / recording / waiting / submitting. */
    enum class State { NONE, PLAYING, PLAY_NAVING, RECORDING, PRE_TESTING, TESTING }

    /**
     * When null, startRecord shows a toast and does nothing.
     */
    internal var engine: Engine? = null
    internal var token: String? = null
    internal var pagerId: Int = 0
    internal var version: String? = null
    internal var lessonId: String? = null
    internal var classId: String? = null
    internal var flag: String? = null
    internal var type: TYPE? = null
    /**
     * When null, submit returns before any request; after a successful submit it is updated in
     * place.
     */
    internal var bean: EnglishVoiceQuestionsBean? = null
    internal var contentView: IContentView? = null
    internal var controlListener: IControlListener? = null
    /**
     * Used only for the "我的" button's visibility.
     */
    internal var hasStudentAnswerPlayer = false
    internal var optMode = 1

    /**
     * Written only by moveTo, so the listener hears about every change.
     */
    var state = State.NONE
        private set

    /** Whether a reading is being recorded, waited for or submitted. */
    val isTesting: Boolean
        get() = state == State.RECORDING || state == State.PRE_TESTING || state == State.TESTING

    /**
     * Carries both the delayed auto-play and the recording auto-stop; stop clears both together.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var onPlayListener: OnPlayerStatusListener? = null
    /**
     * Blocks only the delayed auto-play; resumeVoice clears it but does not start playing.
     */
    private var paused = false
    private val tvPlay = button("原音")
    private val tvRecord = button("录音")
    private val tvMine = button("我的")

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Playback presses are ignored while recording, waiting or submitting.
        tvPlay.setOnClickListener { if (!isTesting) playAnswer() }
        // While recording, a press stops it; while waiting or submitting, the press is ignored.
        tvRecord.setOnClickListener { if (state == State.RECORDING) stopRecord() else if (!isTesting) startRecord() }
        tvMine.setOnClickListener { if (!isTesting) playMine() }
    }

    private fun button(text: String): TextView {
        val tv = TextView(context)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setPadding(32, 24, 32, 24)
        // Zero width with weight 1 gives the three buttons equal widths.
        addView(tv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return tv
    }

    /** Shows the controls for the question as it is now. */
    fun notifyDataSetChanged() {
        // Shown when a student-answer player was configured or a recording URL is present.
        tvMine.visibility = if (hasStudentAnswerPlayer || !TextUtils.isEmpty(bean?.studentAnswerParsing)) VISIBLE else GONE
        tvRecord.text = if (state == State.RECORDING) "停止" else "录音"
    }

    fun setOnPlayListener(listener: OnPlayerStatusListener?) {
        onPlayListener = listener
    }

    /** Stops any playing and recording. */
    fun stop() {
        // Also cancels a pending auto-stop and a pending delayed play.
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        if (state == State.RECORDING) {
            engine?.let { CoreService.getInstance().recordStop(it) }
        }
        // PRE_TESTING and TESTING are left alone, so a score already on its way can still be
        // submitted.
        if (state == State.PLAYING || state == State.PLAY_NAVING || state == State.RECORDING) moveTo(State.NONE)
    }

    fun resumeVoice() {
        paused = false
    }

    /** Plays the model reading a moment after the page shows. */
    fun startDelayedPlay() {
        handler.removeCallbacksAndMessages(null)
        // Checked when the 500 ms delay ends, so a pause or a recording started in between cancels
        // it.
        handler.postDelayed({ if (!paused && !isTesting) playAnswer() }, 500)
    }

    fun onPause() {
        paused = true
        stop()
    }

    fun destory() {
        stop()
        // Listeners are dropped after stopping, so late results report to nobody.
        controlListener = null
        onPlayListener = null
    }

    private fun playAnswer() {
        play(bean?.answerParsing, IPlayerView.TAG_ANSWER_PLAYER, State.PLAYING)
    }

    private fun playMine() {
        play(bean?.studentAnswerParsing, IPlayerView.TAG_STUDENT_ANSWER_PLAYER, State.PLAY_NAVING)
    }

    private fun play(url: String?, tag: Int, playState: State) {
        // Releases any earlier player first, so the two readings never play at once.
        releasePlayer()
        if (TextUtils.isEmpty(url)) {
            // A missing URL reports completion at once without changing state, so the page can
            // move on.
            onPlayListener?.onCompletion(tag)
            return
        }
        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.setDataSource(url)
            player.setOnPreparedListener {
                onPlayListener?.onPrepared(tag)
                it.start()
            }
            player.setOnCompletionListener {
                releasePlayer()
                moveTo(State.NONE)
                onPlayListener?.onCompletion(tag)
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener { _, _, _ ->
                releasePlayer()
                moveTo(State.NONE)
                true
            }
            // Set before prepareAsync, so the state is already PLAYING while the source loads.
            moveTo(playState)
            player.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
            moveTo(State.NONE)
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun startRecord() {
        val engine = engine
        val content = contentView
        if (engine == null || content == null) {
            ToastUtil.showToast("语音引擎未就绪，请稍后再试")
            return
        }
        releasePlayer()
        val param = CoreLaunchParam(true, content.coreType, content.content, false)
        param.request.rank = Rank.rank100
        param.setResultDetailsPhoneForEnWordScore(true)
        // Time limit in milliseconds: SENT gives 15 × 1000 = 15000, and a missing type falls back
        // to 5000.
        CoreService.getInstance().recordStart(context, engine, (type?.time ?: 5) * 1000L, param, object : OnLaunchProcessListener {
            override fun onBeforeLaunch(duration: Long) {
                // The engine may report off the main thread; state and views are touched only
                // inside this post.
                handler.post {
                    moveTo(State.RECORDING)
                    // the recording ends by itself after the question's time
                    handler.postDelayed({ if (state == State.RECORDING) stopRecord() }, duration)
                }
            }

            override fun onRealTimeVolume(volume: Double) {
            }

            override fun onAfterLaunch(resultCode: Int, jsonResult: JsonResult, recordFile: RecordFile?) {
                // The whole JsonResult text becomes the submit's result parameter.
                handler.post { submit(jsonResult.toString()) }
            }

            override fun onError(errorCode: Int, errorMsg: ErrorCode.ErrorMsg) {
                handler.post {
                    MessageUtil.getInstance().showMessageOfErrorCode(errorCode)
                    moveTo(State.NONE)
                }
            }
        })
    }

    private fun stopRecord() {
        // PRE_TESTING comes before recordStop, so button presses are ignored until the score
        // arrives.
        moveTo(State.PRE_TESTING)
        engine?.let { CoreService.getInstance().recordStop(it) }
    }

    /** Hands the engine's score of this question to the server, which grades it. */
    private fun submit(scoreJson: String) {
        val question = bean ?: return
        moveTo(State.TESTING)
        val params = HashMap<String, String>()
        // Null fields are sent as empty strings, so every parameter key is always present.
        params["studentId"] = STBaseConstants.userId
        params["classId"] = classId ?: ""
        params["lessonId"] = lessonId ?: ""
        params["paperId"] = pagerId.toString()
        params["version"] = version ?: ""
        params["flag"] = flag ?: ""
        params["uploadToken"] = token ?: ""
        params["optMode"] = optMode.toString()
        params["topicId"] = question.topicId.toString()
        params["questionsIndex"] = question.questionsIndex.toString()
        params["result"] = scoreJson
        GSRequest.startRequest(EnglishHomeworkApi.submitSingleEnglishHomework, params, object : GSJsonCallback<SubmitEnglishStudentHomewrokDataBean>() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<SubmitEnglishStudentHomewrokDataBean>) {
                val body = result.body
                // Only status 1 with a body counts as accepted. Otherwise the server message, or a
                // fallback, is shown and the view returns to NONE.
                if (result.status != 1 || body == null) {
                    ToastUtil.showToast(result.message ?: "提交失败")
                    moveTo(State.NONE)
                    return
                }
                // Writing the grade into the shared question lets notifyDataSetChanged below show
                // "我的" for the new recording.
                question.submitStatus = 1
                question.answerResult = body.answerResult
                question.trueAnswerResult = body.trueAnswerResult
                question.studentAnswerParsing = body.studentAnswerParsing
                question.studentEnglishHomeworkResults = body.studentEnglishHomeworkResults
                // Content view first, then idle state and refresh, then the page last, so the page
                // sees the updated question and an idle control.
                contentView?.setResult(body)
                moveTo(State.NONE)
                notifyDataSetChanged()
                controlListener?.onResult(body)
            }

            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                ToastUtil.showToast(message ?: "提交失败")
                moveTo(State.NONE)
            }
        })
    }

    // not named "to": inside the listener objects below that name would call kotlin's Pair-making "to"
    private fun moveTo(newState: State) {
        state = newState
        // The label follows the state, so every path out of RECORDING restores "录音".
        tvRecord.text = if (newState == State.RECORDING) "停止" else "录音"
        // With no listener, the state still changes; only the report is skipped.
        val l = controlListener ?: return
        when (newState) {
            State.NONE -> l.onNone()
            State.PLAYING -> l.onPlaying()
            State.PLAY_NAVING -> l.onPlayNaving()
            State.RECORDING -> l.onRecording()
            State.PRE_TESTING -> l.onPreTesting()
            State.TESTING -> l.onTesting()
        }
    }
}

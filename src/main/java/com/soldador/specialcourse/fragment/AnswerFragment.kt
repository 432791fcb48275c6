/*
 * Hosts a transparent web view that runs a local quiz page and turns the page's JavaScript
 * callbacks into native actions: sound effects, submitting the chosen answer, a coin reward
 * animation, and returning control to the host ProseminarActivity. showQuestionDialog stores the
 * question, version and entry data, then calls the page's showDialog function. The page reports
 * events back through JsCallback: a submitted answer goes to onGetUserAnswer, whose server reply
 * leads either to showCoinDialog or to dismiss. In the coin path, the Lottie animation plays the
 * gold sound when it starts, drives the floating "+n" text while it runs, and calls dismiss when
 * it ends. The web view is created in onCreateData; calls made before that are null-safe no-ops.
 */
package com.soldador.specialcourse.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.easefun.polyvsdk.player.proseminar.Proseminar
import com.soldador.specialcourse.R
import com.soldador.specialcourse.SpecialCourseApi
import com.soldador.specialcourse.activity.AnswerCase
import com.soldador.specialcourse.activity.ErrorRetry
import com.soldador.specialcourse.activity.OnRetryLickListener
import com.soldador.specialcourse.activity.ProseminarActivity
import com.soldador.specialcourse.bean.AnswerDialogResponseEntity
import com.soldador.specialcourse.bean.AudioResponseEntity
import com.soldador.specialcourse.bean.DialogResponseEntity
import com.soldador.specialcourse.bean.DialogType
import com.soldador.specialcourse.bean.GetCoinResp
import com.soldador.specialcourse.bean.JsParamsEntity
import com.soldador.specialcourse.bean.ProseminarEnterEntity
import com.soldador.specialcourse.bean.ProseminarPageStateData
import com.soldador.specialcourse.bean.QuestionListBean
import com.soldador.specialcourse.view.AnimTextView
import com.soldador.specialcourse.view.SpecialCourseWebview
import com.callerex.gaosil.util.BaseUtils
import com.callerex.gaosil.util.LogTrack
import com.callerex.gaosil.util.logtrack.logV
import com.solvadex.net.GSRequest
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.dalnora.log.GSLogUtil
import com.brararel.base.STBaseApplication
import com.brararel.player.IPlayerView
import com.brararel.player.OnPlayerStatusListener
import com.lzy.okgo.model.Response
import java.lang.ref.WeakReference

/**
 * The fragment is the status listener of its own sound player. Each play call registers it again,
 * so onPrepared starts every clip loaded with reCreate.
 */
class AnswerFragment : LiteFragment(), OnPlayerStatusListener {

    /**
     * Created in onCreateData and destroyed in onDestroyView. While it is null, every invoke
     * through it is skipped.
     */
    private  var  mWebView         : SpecialCourseWebview? = null
    /**
     * Makes the text animation start only once per pass of the Lottie animation. It is set when
     * progress reaches 0.03 and cleared again at 0.94.
     */
    var textIsShowing : Boolean = false

    /**
     * Starts the prepared clip unless it is already playing. The tag is ignored.
     */
    override fun onPrepared(tag: Int) {
        if (!mNavPlayer.isPlaying) {
            mNavPlayer.play()
        }
    }

    override fun onCompletion(tag: Int) {

    }


    /**
     * Converts a QuestionListBean into the JSON that the page's question dialog expects.
     */
    private val answerCase = AnswerCase()

    override fun getLayoutId(): Int {
        return R.layout.specialcourse_fragment_answer
    }


    /**
     * Every call into the page goes to this one JavaScript function. The type field of the
     * JsParamsEntity selects which dialog the page shows.
     */
    private val jsMethodName        = "showDialog"

    /**
     * Created lazily by createNavPlayer. onDestroy reads it, so it is created at that point if no
     * sound was ever played.
     */
    private val mNavPlayer: IPlayerView by    lazy { createNavPlayer() }


    override fun onCreateData(savedInstanceState: Bundle?) {


        // Built with the application context rather than the activity. The container is emptied
        // first so that a recreated view does not stack a second web view, and the child reuses
        // the container's own layout params.
        mWebView = SpecialCourseWebview(STBaseApplication.getApplication())
        requireView().findViewById<FrameLayout>(R.id.container).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.container).addView(mWebView, requireView().findViewById<FrameLayout>(R.id.container).layoutParams)

        mWebView?.run {
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
                // Registered before the page loads so that the page's first callbacks already
                // reach this fragment. JsCallback holds the fragment only weakly.
                setOnProseminarJsCallback(JsCallback(this@AnswerFragment))
            // A zero colour and zero background alpha make the web view transparent, so the native
            // layout behind it stays visible.
            setBackgroundColor(0)
            background?.alpha = 0
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // Together with clearCache just below, this makes every open load the page fresh instead
        // of from cache.
        mWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebView?.settings?.savePassword = false

        clearCache()
        mWebView?.loadData("zhuantike.html")

       // The text rises by 90dp, converted to pixels. At density 2 that is (-90 × 2 + 0.5).toInt()
       // = -179. If dp2px has no context it returns -1, and the text moves up only one pixel.
       val f =  dp2px(-90f).toFloat()
        // Scale and alpha use the keyframes 0.3→1→1 and 0→1→1, so both reach full value halfway
        // through the 1940 ms and hold there while the translation keeps rising.
        val objectAnimatorScale  = ObjectAnimator.ofFloat(requireView().findViewById<AnimTextView>(R.id.animTextView), "scale",0.3f,1f,1f)
        val translationYAnimator = ObjectAnimator.ofFloat(requireView().findViewById<AnimTextView>(R.id.animTextView), "translationY", 0f, f)
        val objectAnimatorAlpha  = ObjectAnimator.ofFloat(requireView().findViewById<AnimTextView>(R.id.animTextView), "alpha",0f,1f,1f)
        val animatorSet          =  AnimatorSet()
        animatorSet.playTogether(objectAnimatorScale, translationYAnimator, objectAnimatorAlpha);
        animatorSet.duration     = 1940

        // The coin overlay stays hidden until showCoinDialog makes it visible.
        requireView().findViewById<FrameLayout>(R.id.layoutAnimParent).visibility = View.GONE
        // Progress is read by parsing the animated value as text, and a null value counts as 0.
        // Resetting the flag near the end lets a later run of the Lottie animation start the text
        // set again.
        requireView().findViewById<LottieAnimationView>(R.id.loadingView).addAnimatorUpdateListener {
            val progress = it?.animatedValue?.toString()?.toFloat()
            if ((progress ?: 0f) >= 0.03f) {
                if (!textIsShowing) {
                    textIsShowing = true
                    animatorSet.start()
                }
            }

            if ((progress ?: 0f) >= 0.94f) {
                textIsShowing = false
            }


        }

        // The start of the coin animation plays the gold sound, and its end hands control back to
        // the activity through dismiss.
        requireView().findViewById<LottieAnimationView>(R.id.loadingView).addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
                playGoldShow()
            }


        })

    }


    /**
     * These three fields are stored by showQuestionDialog and read by onGetUserAnswer when it
     * builds the request, so showQuestionDialog must run first.
     */
    private var questionListBean :  QuestionListBean = QuestionListBean()
    private var version : String = ""
    var enterEntity = ProseminarEnterEntity()

    /**
     * Submits only when pageStateData.isFirstOpen is true; otherwise it goes straight to dismiss.
     * The request carries one "params" entry whose value is a JSON string, with the answer wrapped
     * as a one-element myAnswer array. A reply with a body and a non-zero status shows coins when
     * answerRight is 1 and dismisses otherwise. A missing body, a zero status or a network error
     * opens a retry dialog that resends the same entity.
     */
    internal fun  onGetUserAnswer(entity: AnswerDialogResponseEntity) {

        if (pageStateData.isFirstOpen) {
            GSLogUtil.collectClickLog("as4056", "as4056_clk_option", "")

            GSRequest.startRequest(SpecialCourseApi.answer, 1,
                    mapOf("params" to JSONObject().apply {
                        put("studentId", enterEntity.studentId)
                        put("classId", enterEntity.classId)
                        put("lessonId", enterEntity.lessonId)
                        put("actionType", enterEntity.actionType)
                        put("myAnswer", JSONArray().apply {
                            add(entity.params)
                        })
                        put("version", version)
                        put("interactiveTime", questionListBean.interactiveTime)
                        put("topicId", questionListBean.topicId)
                    }.toJSONString()),
                    object : GSJsonCallback<GetCoinResp>() {
                        override fun onResponseSuccess(response: Response<*>?, code: Int, result: GSHttpResponse<GetCoinResp>) {

                            // Replies that arrive after the host activity is finishing or
                            // destroyed are dropped. If the host is not a ProseminarActivity, both
                            // checks are false and the reply is handled.
                            if (getProseminarActivity()?.isFinishing == true || getProseminarActivity()?.isDestroyed == true) {
                                return
                            }

                            val body = result.body

                            if (body != null && result.status != 0) {
                                if (body.answerRight == 1) {
                                    showCoinDialog(body.gold)
                                } else {
                                    dismiss()
                                }
                            } else {

                                ErrorRetry.createDialog(activity, object : OnRetryLickListener {
                                    override fun onRetry() {
                                        onGetUserAnswer(entity)
                                    }
                                })
                            }
                        }

                        override fun onResponseError(response: Response<*>?, code: Int, result: String?) {
                            if (getProseminarActivity()?.isFinishing == true || getProseminarActivity()?.isDestroyed == true) {
                                return
                            }
                            ErrorRetry.createDialog(activity, object : OnRetryLickListener {
                                override fun onRetry() {
                                    onGetUserAnswer(entity)
                                }
                            })
                        }
                    })
        } else {
            dismiss()
        }

    }

    /**
     * Nothing happens when the fragment is detached or hosted by another activity type.
     */
    private fun dismiss() {
        if (activity is ProseminarActivity) {
            (activity as ProseminarActivity).onGetUserAnswer()
        }
    }

    /**
     * Switches the page to its blank dialog type first so the question dialog goes away, then
     * shows the overlay with "+count" and starts the Lottie animation whose listeners finish the
     * sequence.
     */
    private fun showCoinDialog(count: Int) {
        val entity = JsParamsEntity()
        entity.type = DialogType.blank.second
        mWebView?.invoke(jsMethodName, entity)

       requireView().findViewById<FrameLayout>(R.id.layoutAnimParent).visibility = View.VISIBLE
       requireView().findViewById<AnimTextView>(R.id.animTextView).text = "+$count"
       requireView().findViewById<LottieAnimationView>(R.id.loadingView).playAnimation()
    }


    /**
     * Playback is posted through the web view so that it runs on the UI thread. A null entity, an
     * unknown audio name or a missing web view plays nothing.
     */
    private fun onPlayAudio(entity: AudioResponseEntity?) {
            mWebView?.post {
                entity?.let {
                    when (it.params.audioName) {
                        "success" -> {
                            LogTrack.v("答对音效")
                            playRightAudio()
                        }
                        "fail" -> {
                            LogTrack.v("对错音效")
                            playWrongAudio()
                        }
                        "show_answer_tab" -> {
                            LogTrack.v("出现答题板音效")
                            playAnswerTabAudio()
                        }
                    }
                }
            }



    }

    /**
     * If enterEntity is not passed, an empty ProseminarEnterEntity is stored. Any later answer is
     * then submitted with that entity's values.
     */
    fun showQuestionDialog(questionListBean: QuestionListBean,
                           version: String,
                           enterEntity: ProseminarEnterEntity = ProseminarEnterEntity()) {
        this.questionListBean = questionListBean
        this.version = version
        this.enterEntity = enterEntity
        val params = JsParamsEntity()
        params.type = DialogType.dati.second
        params.params = answerCase.getAnswerJson(questionListBean)
        mWebView?.invoke(jsMethodName, params)
        GSLogUtil.collectPageLog("as4056", "as4055")
    }

    /**
     * Sends the page an entity with an empty type and hides the coin overlay.
     */
    fun showBlankDialog(){
        val params  = JsParamsEntity()
        params.type = ""
        mWebView?.invoke(jsMethodName, params)
        requireView().findViewById<FrameLayout>(R.id.layoutAnimParent).visibility = View.GONE
    }




    /**
     * Both message codes are handled in the same way: each leads to dismiss.
     */
    private val whatCoin = 10;
    private val whatDismiss = 11;

    /**
     * Bound to the main looper, so a "close" callback from the page runs dismiss on the main
     * thread.
     */
    private val mainHandler = MainHandler(Looper.getMainLooper(), this)

    /**
     * Holds the fragment weakly so the web view's callback does not keep a destroyed fragment
     * alive. The payload is first parsed only to read its type, then parsed again as the matching
     * entity. Types with no match are ignored, and "close" acts only when dialogType is
     * "coin_get".
     */
    class JsCallback(obj: AnswerFragment) : Proseminar.OnJsCallback{
        private  var reference: WeakReference<AnswerFragment>? = null
        init {
            reference    = WeakReference(obj)
        }
        override fun onSuccess(extra: String) {
            logV(extra)

            val fragment = reference?.get()
            if (fragment != null) {
                val entity =  JSON.parseObject(extra, DialogResponseEntity::class.java) ?: return

                when(entity.type){
                    "playAudio" -> {
                        fragment.onPlayAudio(JSON.parseObject(extra, AudioResponseEntity::class.java))
                    }
                }
                when(entity.type){
                    "dati" ->{
                        fragment.onGetUserAnswer(JSON.parseObject(extra, AnswerDialogResponseEntity::class.java))
                    }
                }
                when(entity.type){
                    "close" ->{

                        when(entity.dialogType){
                            "coin_get" ->{
                                fragment.mainHandler.sendEmptyMessage(fragment.whatDismiss)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Messages that arrive after the fragment has been collected are dropped through the null
     * check on the weak reference.
     */
    private class MainHandler(looper: Looper, obj: AnswerFragment) : Handler(looper) {
        var reference: WeakReference<AnswerFragment>

        init {
            reference    = WeakReference(obj)
        }
        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)
            val t = reference.get() ?: return
            if(msg.what == t.whatCoin) {
                 t.dismiss()
            }else if(msg.what == t.whatDismiss){
                t.dismiss()
            }

        }


    }


/**
 * Its isFirstOpen flag decides whether onGetUserAnswer submits the answer or skips straight to
 * dismiss. It is public and is assigned by the caller.
 */
var pageStateData = ProseminarPageStateData()


    private fun playRightAudio(){
        play("do_right_1")

    }


    private fun playWrongAudio(){
        play("do_wrong_1")
    }

    private fun  playAnswerTabAudio(){
       play("show_answer_tab")
    }

    private fun  playGoldShow(){
        play("gold_show")
    }

    /**
     * The listener is set again before each reCreate so that onPrepared starts the newly loaded
     * clip.
     */
    private fun  play(name: String){
        mNavPlayer.run {
            setOnPlayerStatusListener(this@AnswerFragment)
            reCreate(name)
        }
    }

    /**
     * Passing true to clearCache also clears the cached files on disk, along with the history and
     * the form data.
     */
    private fun clearCache(){
        mWebView?.run {
            clearCache(true)
            clearHistory()
            clearFormData()
        }
    }

    /**
     * Pending handler messages are removed so that a queued dismiss does not reach the activity
     * after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        LogTrack.w("执行了")
        mNavPlayer.destroy()
        mainHandler.removeCallbacksAndMessages(null)
    }


    /**
     * Deletes the web view databases and cache, destroys the web view, and then detaches it from
     * its parent container.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        LogTrack.w("执行了")

        context?.deleteDatabase("webview.db")
        context?.deleteDatabase("webviewCache.db")
        clearCache()
        mWebView?.destroy()
        mWebView?.run {
            parent?.let {
                (it as ViewGroup).removeView(this)
            }
        }
    }

    /**
     * Returns the host only when it is a ProseminarActivity; otherwise, including when the
     * fragment is detached, it returns null.
     */
    private fun getProseminarActivity(): ProseminarActivity? {
        val activity = activity
        return if (activity is ProseminarActivity) {
            activity
        } else null
    }


    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 10dp
     * at density 1.5 gives (15 + 0.5).toInt() = 15. With no context the method returns -1.
     */
    fun dp2px(dp: Float): Int {
        val context: Context? = BaseUtils.context()
        return if (context == null) -1
        else (dp * BaseUtils.context().resources.displayMetrics.density + 0.5f).toInt()
    }
}

/*
 * Shows the analysis of one homework question in an embedded web view and relays the page's
 * actions to the hosting activity. instance() packs the question bean and ids into arguments, and
 * onViewCreated reads them back and stamps them onto the bean. It then picks an HTML page by
 * parentType, and once the page reports it has loaded, the bean is pushed to JavaScript through
 * showHTML. Full-screen video from the page is placed in a black holder on the window decor, and
 * customView and customViewCallback track the one video allowed at a time. captureWebView renders
 * the whole web content to a PNG file.
 */
package com.soldador.homework.activity.parsing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.soldador.homework.R
import com.soldador.homework.base.BaseHomeWorkFragment
import com.soldador.homework.entity.homework.TeacherVoiceComment
import com.soldador.homework.entity.parsing.HomeWorkParsingBean
import com.soldador.homework.inter.JSCallBack
import com.soldador.homework.view.HomeWorkWebview
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.FileUtil
import com.solvadex.utils.LOGGER
import com.brararel.base.STBaseConstants
import kotlinx.android.synthetic.main.homework_fragment_homework_parsing.*

import java.io.File
import java.io.FileOutputStream

class HomeWorkParsingFragment : BaseHomeWorkFragment(), HomeWorkWebview.IReportErrorsListener, HomeWorkWebview.IEnterQAOnLineListener, HomeWorkWebview.ILookExplanationVideoListener {
    private var mHomeWorkParsingBean: HomeWorkParsingBean? = null
    private var fullscreenContainer: FrameLayout? = null
    /**
     * Non-null only while a full-screen video is attached; showCustomView checks it to refuse a
     * second one, and hideCustomView checks it to skip when nothing is shown.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var isWebviewLoadFinish = false
    private var mClassId = ""
    private var mLessonId = ""


    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        return inflater?.inflate(R.layout.homework_fragment_homework_parsing,container,false) as View

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, calling toString on the nullable result gives the text
        // "null", not an empty string.
        mClassId = arguments?.getString(CLASS_ID).toString()
        mLessonId = arguments?.getString(LESSON_ID).toString()
        // The nullable cast leaves the bean null when no data was passed, so the let block is
        // skipped and the page choice below falls to its else branch.
        mHomeWorkParsingBean = arguments?.getSerializable(DATA) as HomeWorkParsingBean?
        mHomeWorkParsingBean?.let {
            it.studentId = STBaseConstants.userId
            it.classId = mClassId
            it.lessonId = mLessonId
            it.pId = "asa"
        }
        LogUtil.e("setData： " + JSON.toJSONString(mHomeWorkParsingBean))


        wwView.setWebChromeClient(object : WebChromeClient() {

            override fun getVideoLoadingProgressView(): View {
                // Uses activity!!, so it throws if the fragment is detached when the WebView asks
                // for this view.
                return FrameLayout(activity!!).apply { layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        })

        // pick the analysis page by the question's parent type
        when(mHomeWorkParsingBean?.parentType){
            13 ->{
                // Example: parentType 14 loads cloze/analysis.html, while a null bean or any value
                // other than 13, 14, 16 or 17 loads newCorrection.html.
                wwView.loadData(this, "selection/analysis.html")
            }
            14 ->{
                wwView.loadData(this, "cloze/analysis.html")
            }
            16 ->{
                wwView.loadData(this, "connection/analysis.html")
            }
            17 ->{
                wwView.loadData(this, "sentences/analysis.html")
            }
            else -> {
                wwView.loadData(this, "newCorrection.html")
            }
        }

        // Routes the page's report-error, online Q&A and explanation-video actions to the override
        // methods below.
        wwView.setOnReportErrorsListener(this)
        wwView.setOnEnterQAOnLineListener(this)
        wwView.setOnLookExplanationVideoListener(this)



    }

    override fun onWebviewPageLoadFinish() {
        isWebviewLoadFinish = true
        // The bean is sent only if the fragment is visible at the moment loading finishes; nothing
        // in the shown code resends it later.
        if (mHomeWorkParsingBean != null && isVisible) {
            mHomeWorkParsingBean?.let {
                wwView?.invoke("showHTML", it, 2)
            }
        }
    }

    /**
     * Forwards the page's voice-comment data to the host; the casts throw if the host is not
     * HomeWorkParsingActivity or the data is not that list type.
     */
    override fun changeVoiceCommentData(agrs: Any?, index: Int) {
        activity ?: return
        (activity as HomeWorkParsingActivity).changeVoiceCommentData(agrs as ArrayList<TeacherVoiceComment>, index)
    }


    override fun onShowReportErrors() {
        activity ?: return
        (activity as HomeWorkParsingActivity).showReportErrors()
    }

    override fun onEnterQAOnLine() {
        activity ?: return
        (activity as HomeWorkParsingActivity).enterQAOnLine()
    }

    override fun onLookExplanationVideo() {
        activity ?: return
        (activity as HomeWorkParsingActivity).lookExplanationVideo()
    }

    override fun onShowBigImage(jsCallback: JSCallBack?, imgUrl: String?) {
        super.onShowBigImage(jsCallback, imgUrl)
        // Runs the base image handling first, then records the click event.
        collectClickEvent("XSD_322")
    }

    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Releases the incoming view at once so the WebView is not left waiting on a view that
            // will never be shown.
            callback.onCustomViewHidden()
            return
        }

        activity?.let {
            // Returns before customView is set, so a video rejected here does not block later
            // ones.
            if (it.isDestroyed || it.isFinishing) return
            val decor = it.window.decorView as FrameLayout
            fullscreenContainer =
                FullscreenHolder(mContext)

            fullscreenContainer?.addView(
                view,
                COVER_SCREEN_PARAMS
            )

            decor.addView(
                fullscreenContainer,
                COVER_SCREEN_PARAMS
            )
            // These params were created by decor.addView from the shared COVER_SCREEN_PARAMS.
            var params: ViewGroup.LayoutParams? = fullscreenContainer?.layoutParams

            val rect = Rect()
            fullscreenContainer?.getWindowVisibleDisplayFrame(rect)
            // The container height is set to the bottom edge of the visible frame; a frame ending
            // at 1920 px gives a height of 1920.
            params?.let { l ->
                l.height = rect.bottom
            }

            // Stored only after both views are attached, so hideCustomView never removes a
            // container that was never added.
            customView = view
            customViewCallback = callback
        }

    }

    private fun hideCustomView() {
        if (customView == null)
            return
        activity?.let {
            if (it.isDestroyed || it.isFinishing) return
            val decor = it.window.decorView as FrameLayout
            // Detaches the container first and then notifies the WebView, the reverse of the order
            // used to show it.
            decor.removeView(fullscreenContainer)
            fullscreenContainer = null
            customView = null
            customViewCallback?.onCustomViewHidden()
            wwView.visibility = View.VISIBLE
        }
    }

    /**
     * Black backdrop for full-screen video; returning true from onTouchEvent consumes touches the
     * video does not handle, so they do not reach the views beneath.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

        init {
            setBackgroundColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.homework_black
                )
            )
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * The same LayoutParams instance is passed both when the video goes into the holder and when
     * the holder goes into the decor.
     */
    private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


    private fun setStatusBarVisibility(show: Boolean) {
        // Only the FLAG_FULLSCREEN bit is masked: show clears it and hide sets it, and other
        // window flags are left alone.
        var flag = if (show) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        (activity)?.window?.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 截屏的方法
     */
    fun captureWebView() {
        // UNSPECIFIED specs let the web view measure its full content height rather than the
        // screen height.
        wwView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // On API 23 and below the layout call goes through runOnUiThread; on newer versions it
        // runs directly on the calling thread.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            activity?.let {
                it.runOnUiThread {
                    wwView.layout(0, 0, wwView.measuredWidth, wwView.measuredHeight)
                }
            }
        } else {
            wwView.layout(0, 0, wwView.measuredWidth, wwView.measuredHeight)
        }
        wwView.setDrawingCacheEnabled(true)
        wwView.buildDrawingCache()

        // RGB_565 takes 2 bytes per pixel, so a 1080×5000 capture needs about 10.8 MB.
        val bitmap = Bitmap.createBitmap(wwView.measuredWidth,
                wwView.measuredHeight, Bitmap.Config.RGB_565)// 使用制定的配置创建新的位图

        val canvas = Canvas(bitmap)
        wwView.draw(canvas) //将视图内容渲染到画布
        //去除缓存
        wwView.destroyDrawingCache()
        if (bitmap != null) {
            try {
                val file = File(FileUtil.getCapturePath())
                // use closes the stream even when compress throws.
                FileOutputStream(file).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                }

            } catch (e: Exception) {
                LOGGER.log(e)
            } catch (e: OutOfMemoryError) {
                LOGGER.log(e)
            } finally {
                // The finally block frees the pixel memory whether or not writing succeeded.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }
    }


    companion object {
        private const val DATA = "data"
        private const val CLASS_ID = "class_id"
        private const val LESSON_ID = "lesson_id"

        /**
         * Stores the bean as Serializable and the ids as strings under the keys that onViewCreated
         * reads back.
         */
        fun instance(data: HomeWorkParsingBean,  classId: String, lessonId: String): HomeWorkParsingFragment {
            val fragment = HomeWorkParsingFragment()
            val args = Bundle()
            args.putSerializable(DATA, data)
            args.putString(CLASS_ID, classId)
            args.putString(LESSON_ID, lessonId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        wwView?.run {
            (parent as ViewGroup).removeView(this)
            removeAllViews()
            try {
                destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        super.onDestroyView()
    }
}

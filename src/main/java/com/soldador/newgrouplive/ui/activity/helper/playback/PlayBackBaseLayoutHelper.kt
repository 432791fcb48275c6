/*
 * Holds the views of a playback screen layout together with their RelativeLayout parameters, plus
 * the screen size and a 16:9 video size derived from it, all as protected state that subclasses
 * can read. init must be called before anything touches the lateinit view fields. It stores the
 * views, then initParam captures each view's layout params, and then initData reads the display
 * size. calculateViewMeasure is a separate helper that measures any view at its natural size.
 */
package com.soldador.newgrouplive.ui.activity.helper.playback

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.cover.PlayBackClassCover
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import android.content.Context

/**
 *重播比例模式的布局控制类 相关方法
 *
 * */
open class PlayBackBaseLayoutHelper {
    /**
     * Stays null until init runs. It is also null when the container's layoutParams is not a
     * RelativeLayout.LayoutParams, so every user must null-check it.
     */
    protected var mVideoContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var mContext: Context
    /**
     * Both video dimensions start at zero and are only filled in by initData.
     */
    protected var mVideoWidth: Float = 0.toFloat()
    protected var mVideoHeight: Float = 0.toFloat()
    protected var mScreenWidth: Float = 0.toFloat()
    protected var mScreenHeight: Float = 0.toFloat()
    /**
     * Every lateinit view below throws if it is read before init has assigned it.
     */
    protected lateinit var mVideoContainer: RelativeLayout
    protected lateinit var leftContainer: RelativeLayout
    protected lateinit var mainTeacher: RelativeLayout
    protected lateinit var mainTeacherContainer: FrameLayout
    protected lateinit var teacherCoverContainer: PlayBackClassCover
    protected lateinit var rightTopContainer: RelativeLayout
    protected lateinit var rightChatContainer: NewGroupLiveMessage
    protected lateinit var assistantTeacherContainer: RelativeLayout
    protected lateinit var assistantTeacherBorder: FrameLayout
    /**
     * Each of these holds the same params object the view returns, not a copy. Editing it changes
     * that view's params, but the change only shows after a new layout pass.
     */
    protected var leftContainerParam: RelativeLayout.LayoutParams? = null
    protected var mainTeacherParam: RelativeLayout.LayoutParams? = null
    protected var mainTeacherContainerParam: RelativeLayout.LayoutParams? = null
    protected var teacherCoverContainerParam: RelativeLayout.LayoutParams? = null
    protected var rightTopContainerParam: RelativeLayout.LayoutParams? = null
    protected var assistantTeacherContainerParam: RelativeLayout.LayoutParams? = null
    protected var assistantTeacherBorderParam: RelativeLayout.LayoutParams? = null
    protected var rightChatContainerParam: RelativeLayout.LayoutParams? = null

    /*------------------------------------1、初始化 参数--------------------------------------------*/
    fun init(mContext: Context,
             mVideoContainer: RelativeLayout,
             leftContainer: RelativeLayout,
             mainTeacher: RelativeLayout,
             mainTeacherContainer: FrameLayout,
             teacherCoverContainer: PlayBackClassCover,
             rightTopContainer: RelativeLayout,
             assistantTeacherContainer: RelativeLayout,
             assistantTeacherBorder: FrameLayout,
             rightChatContainer: NewGroupLiveMessage) {
        // Every view must be assigned before initParam runs, because initParam reads each of their
        // layoutParams.
        this.mContext = mContext
        this.mVideoContainer = mVideoContainer
        this.leftContainer = leftContainer
        this.mainTeacher = mainTeacher
        this.mainTeacherContainer = mainTeacherContainer
        this.teacherCoverContainer = teacherCoverContainer
        this.rightTopContainer = rightTopContainer
        this.assistantTeacherContainer = assistantTeacherContainer
        this.assistantTeacherBorder = assistantTeacherBorder
        this.rightChatContainer = rightChatContainer

        // initParam and initData do not depend on each other. Both must finish inside init so the
        // fields are ready once init returns.
        initParam()
        initData()
    }


    /*------------------------------------1、初始化 参数--------------------------------------------*/
    /**
     * 初始化 param
     */
    private fun initParam() {
        // The same pattern repeats for every view. If layoutParams is null, for example when the
        // view has no parent yet, or is of another LayoutParams type, the `is` check fails and the
        // field is set to null rather than throwing.
        val paramsVideoContainer = mVideoContainer.layoutParams
        mVideoContainerParam = if (paramsVideoContainer is RelativeLayout.LayoutParams) {
            paramsVideoContainer
        } else {
            null
        }

        val paramsLeftContainer = leftContainer.layoutParams
        leftContainerParam = if (paramsLeftContainer is RelativeLayout.LayoutParams) {
            paramsLeftContainer
        } else {
            null
        }
        //主讲 老师
        val paramsMainTeacher = mainTeacher.layoutParams
        mainTeacherParam = if (paramsMainTeacher is RelativeLayout.LayoutParams) {
            paramsMainTeacher
        } else {
            null
        }
        val paramsMainTeacherContainer = mainTeacherContainer.layoutParams
        mainTeacherContainerParam = if (paramsMainTeacherContainer is RelativeLayout.LayoutParams) {
            paramsMainTeacherContainer
        } else {
            null
        }

        val paramsTeacherCoverContainer = teacherCoverContainer.layoutParams
        teacherCoverContainerParam = if (paramsTeacherCoverContainer is RelativeLayout.LayoutParams) {
            paramsTeacherCoverContainer
        } else {
            null
        }



        val paramsRightTopContainer = rightTopContainer.layoutParams
        rightTopContainerParam = if (paramsRightTopContainer is RelativeLayout.LayoutParams) {
            paramsRightTopContainer
        } else {
            null
        }

        //副讲老师
        val paramsAssistantTeacherContainer = assistantTeacherContainer.layoutParams
        assistantTeacherContainerParam = if (paramsAssistantTeacherContainer is RelativeLayout.LayoutParams) {
            paramsAssistantTeacherContainer
        } else {
            null
        }

        val paramsAssistantTeacherBorder = assistantTeacherBorder.layoutParams
        assistantTeacherBorderParam = if (paramsAssistantTeacherBorder is RelativeLayout.LayoutParams) {
            paramsAssistantTeacherBorder
        } else {
            null
        }

        val paramsRightChatContainer = rightChatContainer.layoutParams
        rightChatContainerParam = if (paramsRightChatContainer is RelativeLayout.LayoutParams) {
            paramsRightChatContainer
        } else {
            null
        }
    }


    /*------------------------------------2、初始化 布局信息--------------------------------------------*/

    private fun initData() {
        // Reads the display size in pixels and converts it to Float, so the ratio arithmetic below
        // keeps fractions instead of truncating to integers.
        mScreenWidth = ScreenDisplayUtil.getDisplayWidth(mContext).toFloat()
        mScreenHeight = ScreenDisplayUtil.getDisplayHeight(mContext).toFloat()
        // This is the height of a 16:9 video that spans the full screen width. For example, a
        // width of 1920 gives 1920 * 9 / 16 = 1080.0, and a width of 1000 gives 562.5.
        mVideoHeight = mScreenWidth * 9 / 16
        //再进一步高宽比例限制
        mVideoWidth = mScreenHeight * 16 / 9
    }


    /**
     * 以不受限制的宽高测量 view
     */
    fun calculateViewMeasure(view: View ) {
        // With UNSPECIFIED mode the size of 0 is ignored and the view reports how big it wants to
        // be. Afterwards, measuredWidth and measuredHeight hold that natural size, even for a view
        // that has not been laid out yet.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

}

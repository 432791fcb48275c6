/*
 * Caches the views of a live-class screen and each view's RelativeLayout params, then works out
 * the screen size and a 16:9 video size for subclasses to use when resizing those views. Either
 * init or initExcellentCourse must run first: each one stores the views, then initParam reads
 * their layout params, then initData measures the screen. init also hides the hand-up and on-stage
 * views and shows or hides the PK bar from the room status. initExcellentCourse takes fewer views
 * and leaves the small-group, hand-up, on-stage, volume and PK views unset. On Xiaomi devices and
 * tablets, the navigation bar height may be added to the screen height before the video size is
 * derived.
 */
package com.soldador.newgrouplive.ui.activity.helper.live

import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.ui.room.chat.NewGroupLiveMessage
import com.soldador.newgrouplive.ui.room.cover.AssistantCover
import com.soldador.newgrouplive.ui.room.cover.BigClassCover
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupLessonView
import com.soldador.newgrouplive.ui.room.grouplesson.SmallGroupMineVolumeView
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsUpSpeakBtnView
import com.soldador.newgrouplive.ui.room.grouplesson.handsupspeak.HandsUpSpeakVideoView
import com.soldador.newgrouplive.ui.view.PKTitleLayout
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import android.app.Activity

/**
 * @description : 基础的layout参数 resize
 */

open class NewLiveBaseLayoutHelper {
    /**
     * Activity that supplies the display size, system settings and resources, and whose lifecycle
     * isDestroyed checks; set by init or initExcellentCourse.
     */
    protected lateinit var mContext: Activity

    protected lateinit var mVideoContainer: RelativeLayout             //视频布局
    /**
     * Each Param field holds the view's layoutParams only when they are
     * RelativeLayout.LayoutParams. It is null before initParam runs or when the view sits in
     * another kind of parent, so code that uses it must null-check it.
     */
    protected var mVideoContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var leftContainer: RelativeLayout               //左边容器
    protected var leftContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var mainTeacher: RelativeLayout                 //主讲头像布局
    protected var mainTeacherParam: RelativeLayout.LayoutParams? = null          //主讲头像布局
    protected lateinit var mainTeacherContainer: FrameLayout           //主讲视频布局
    protected var mainTeacherContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var teacherCoverContainer: BigClassCover          //主讲封面
    protected var teacherCoverContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var rightTopContainer: RelativeLayout           //右侧整体布局
    protected var rightTopContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var assistantTeacherContainer: RelativeLayout        //辅导头像布局
    protected var assistantTeacherContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var assistantTeacherBorder: FrameLayout         //辅导视频布局
    protected var assistantTeacherBorderParam: RelativeLayout.LayoutParams? = null
    protected lateinit var assistantTeacherCover: AssistantCover  //辅导封面
    protected lateinit var rightChatContainer: NewGroupLiveMessage   //右侧消息布局
    protected var rightChatContainerParam: RelativeLayout.LayoutParams? = null
    /**
     * These four sizes stay 0 until initData runs, and the screen height may include the
     * navigation bar height from getMiSupplementHeight.
     */
    protected var mScreenHeight: Float = 0f            //屏幕高
    protected var mScreenWidth: Float = 0f             //屏幕宽
    protected var mVideoWidth: Float = 0f              //视频宽
    protected var mVideoHeight: Float = 0f             //视频高

    /**
     * The small-group, volume, on-stage, hand-up and PK views below are assigned only by init;
     * after initExcellentCourse alone they stay unset, and reading any of them throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var smallGroupLesson: SmallGroupLessonView
    protected var smallGroupLessonParam: RelativeLayout.LayoutParams? = null
    protected lateinit var mineVolumeView: SmallGroupMineVolumeView
    protected lateinit var onStageContainer: HandsUpSpeakVideoView
    protected var onStageContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var handUpContainer: HandsUpSpeakBtnView
    protected var handUpContainerParam: RelativeLayout.LayoutParams? = null
    protected lateinit var pkContainer: PKTitleLayout

    /**
     * Entry point for the regular room; it must be called before any other method that touches the
     * views.
     */
    fun init(
        mContext: Activity,
        mVideoContainer: RelativeLayout,//视频布局
        leftContainer: RelativeLayout,//左边容器
        mainTeacher: RelativeLayout,//主讲头像
        mainTeacherContainer: FrameLayout,//主讲视频
        teacherCoverContainer: BigClassCover,//主讲封面
        rightTopContainer: RelativeLayout,//右侧整体布局
        assistantTeacherContainer: RelativeLayout,//辅导头像
        assistantTeacherBorder: FrameLayout,  //辅导视频
        rightChatContainer: NewGroupLiveMessage,   //右侧消息布局
        smallGroupLesson: SmallGroupLessonView,
        assistantTeacherCover: AssistantCover,  //辅导封面
        mineVolumeView: SmallGroupMineVolumeView,

        onStageContainer: HandsUpSpeakVideoView,
        handUpContainer: HandsUpSpeakBtnView,
        pkContainer: PKTitleLayout
    ) {
        this.mContext = mContext
        this.mVideoContainer = mVideoContainer    //视频布局
        this.leftContainer = leftContainer   //左边容器
        this.mainTeacher = mainTeacher       //主讲头像布局
        this.mainTeacherContainer = mainTeacherContainer  //主讲视频布局
        this.teacherCoverContainer = teacherCoverContainer  //主讲封面
        this.rightTopContainer = rightTopContainer     //右侧整体布局
        this.assistantTeacherContainer = assistantTeacherContainer   //辅导头像布局
        this.assistantTeacherBorder = assistantTeacherBorder       //辅导视频布局
        this.rightChatContainer = rightChatContainer            //右侧消息布局
        this.smallGroupLesson = smallGroupLesson
        this.assistantTeacherCover = assistantTeacherCover
        this.mineVolumeView = mineVolumeView
        this.onStageContainer = onStageContainer
        // INVISIBLE hides the on-stage and hand-up views but keeps their space in the layout,
        // unlike GONE.
        this.onStageContainer.visibility = View.INVISIBLE
        this.handUpContainer = handUpContainer
        this.handUpContainer.visibility = View.INVISIBLE
        this.pkContainer = pkContainer
        // pkContainer must be assigned on the line above before showPK runs, because showPK reads
        // it; with no room status the PK bar starts hidden as GONE.
        showPK(RoomModel.getInstance().getRoomStatus()?.showPKProgress() ?: false)

        // Layout params are read only after all views are assigned, and the screen sizes are
        // computed last; both run on every init call, so calling init again refreshes them.
        initParam()
        initData()
    }

    /**
     * Defaults to false so init reads every view's params; initExcellentCourse passes true to skip
     * the three views it never assigns.
     */
    private fun initParam(isExcellentCourse: Boolean = false) {
        // Each branch stores the params object the view returns at this moment, or null; if a
        // view's layoutParams are later replaced, the field does not change until initParam runs
        // again.
        mVideoContainerParam = if (mVideoContainer.layoutParams is RelativeLayout.LayoutParams) {
            mVideoContainer.layoutParams as RelativeLayout.LayoutParams
        } else {
            null
        }
        leftContainerParam = if (leftContainer.layoutParams is RelativeLayout.LayoutParams) {
            leftContainer.layoutParams as RelativeLayout.LayoutParams
        } else {
            null
        }
        mainTeacherParam = if (mainTeacher.layoutParams is RelativeLayout.LayoutParams) {
            mainTeacher.layoutParams as RelativeLayout.LayoutParams
        } else {
            null
        }
        mainTeacherContainerParam =
            if (mainTeacherContainer.layoutParams is RelativeLayout.LayoutParams) {
                mainTeacherContainer.layoutParams as RelativeLayout.LayoutParams
            } else {
                null
            }
        teacherCoverContainerParam =
            if (teacherCoverContainer.layoutParams is RelativeLayout.LayoutParams) {
                teacherCoverContainer.layoutParams as RelativeLayout.LayoutParams
            } else {
                null
            }
        rightTopContainerParam =
            if (rightTopContainer.layoutParams is RelativeLayout.LayoutParams) {
                rightTopContainer.layoutParams as RelativeLayout.LayoutParams
            } else {
                null
            }
        assistantTeacherContainerParam =
            if (assistantTeacherContainer.layoutParams is RelativeLayout.LayoutParams) {
                assistantTeacherContainer.layoutParams as RelativeLayout.LayoutParams
            } else {
                null
            }
        assistantTeacherBorderParam =
            if (assistantTeacherBorder.layoutParams is RelativeLayout.LayoutParams) {
                assistantTeacherBorder.layoutParams as RelativeLayout.LayoutParams
            } else {
                null
            }
        rightChatContainerParam =
            if (rightChatContainer.layoutParams is RelativeLayout.LayoutParams) {
                rightChatContainer.layoutParams as RelativeLayout.LayoutParams
            } else {
                null
            }
        // Skipped for excellent courses because smallGroupLesson, onStageContainer and
        // handUpContainer are lateinit and unset there, so reading them would throw.
        if (!isExcellentCourse) {
            smallGroupLessonParam =
                if (smallGroupLesson.layoutParams is RelativeLayout.LayoutParams) {
                    smallGroupLesson.layoutParams as RelativeLayout.LayoutParams
                } else {
                    null
                }
            onStageContainerParam =
                if (onStageContainer.layoutParams is RelativeLayout.LayoutParams) {
                    onStageContainer.layoutParams as RelativeLayout.LayoutParams
                } else {
                    null
                }
            handUpContainerParam =
                if (handUpContainer.layoutParams is RelativeLayout.LayoutParams) {
                    handUpContainer.layoutParams as RelativeLayout.LayoutParams
                } else {
                    null
                }
        }


    }

    private fun initData() {
        mScreenWidth = ScreenDisplayUtil.getDisplayWidth(mContext).toFloat()
        mScreenHeight =
            ScreenDisplayUtil.getDisplayHeight(mContext).toFloat() + getMiSupplementHeight()
        NGLog.d("mScreenWidth = $mScreenWidth, mScreenHeight = $mScreenHeight")
        // Both video sizes keep a 16:9 ratio: the height fits the full screen width and the width
        // fits the full screen height. For example, a 2400 x 1080 screen gives mVideoHeight
        // 2400*9/16 = 1350 and mVideoWidth 1080*16/9 = 1920.
        mVideoHeight = mScreenWidth * 9 / 16
        mVideoWidth = mScreenHeight * 16 / 9
    }

    /**
     * 解决分辨率问题，让客户端布局可以充满手机屏幕
     */
    private fun getMiSupplementHeight(): Int {
        // Only Xiaomi devices, matched by either spelling of the manufacturer, or tablets as
        // judged by ScreenDisplayUtil.isPad can get a supplement; every other device returns 0.
        if (Build.MANUFACTURER == "Xiaomi" || Build.MANUFACTURER == "xiaomi" || ScreenDisplayUtil.isPad(
                mContext
            )
        ) {
            //当有虚拟按键时，屏幕的真实高度比较大，为屏幕高度与虚拟按键高度之和
            return if (Settings.Global.getInt(
                    mContext.contentResolver, "force_fsg_nav_bar", 0
                ) == 0
            ) {
                // A force_fsg_nav_bar value of 0, or a missing setting since 0 is the default,
                // adds nothing to the height.
                NGLog.d("虚拟按键已经显示")
                0
            } else {
                // Any non-zero value adds the system navigation_bar_height dimension, in pixels.
                NGLog.d("虚拟按键没有显示")
                //获取屏幕尺寸会比实际尺寸小，补上虚拟按键的高度
                val resources = mContext.resources
                //1 获取属性高度id
                val resourcesId =
                    resources.getIdentifier("navigation_bar_height", "dimen", "android")

                // getIdentifier returns 0 when the dimension does not exist, and then no height is
                // added.
                if (resourcesId > 0) {
                    resources.getDimensionPixelSize(resourcesId)
                } else {
                    0
                }
            }
        } else {
            return 0
        }
    }

    /**
     * Entry point for the excellent-course layout. It takes no small-group, volume, hand-up,
     * on-stage or PK views and never calls showPK, so those members stay unset.
     */
    fun initExcellentCourse(
        mContext: Activity,
        mVideoContainer: RelativeLayout,//视频布局
        leftContainer: RelativeLayout,//左边容器
        mainTeacher: RelativeLayout,//主讲头像
        mainTeacherContainer: FrameLayout,//主讲视频
        teacherCoverContainer: BigClassCover,//主讲封面
        rightTopContainer: RelativeLayout,//右侧整体布局
        assistantTeacherContainer: RelativeLayout,//辅导头像
        assistantTeacherBorder: FrameLayout,  //辅导视频
        rightChatContainer: NewGroupLiveMessage,   //右侧消息布局
        assistantTeacherCover: AssistantCover  //辅导封面
    ) {
        this.mContext = mContext
        this.mVideoContainer = mVideoContainer    //视频布局
        this.leftContainer = leftContainer   //左边容器
        this.mainTeacher = mainTeacher       //主讲头像布局
        this.mainTeacherContainer = mainTeacherContainer  //主讲视频布局
        this.teacherCoverContainer = teacherCoverContainer  //主讲封面
        this.rightTopContainer = rightTopContainer     //右侧整体布局
        this.assistantTeacherContainer = assistantTeacherContainer   //辅导头像布局
        this.assistantTeacherBorder = assistantTeacherBorder       //辅导视频布局
        this.rightChatContainer = rightChatContainer            //右侧消息布局
        this.assistantTeacherCover = assistantTeacherCover
        initParam(true)
        initData()
    }

    /**
     * Returns true once the activity is finishing or already destroyed, so either state counts as
     * gone.
     */
    fun isDestroyed(): Boolean {
        return mContext.isDestroyed || mContext.isFinishing
    }

    /**
     * Lets callers invoke showPK only when pkContainer was set, which holds after init but not
     * after initExcellentCourse alone.
     */
    fun isPKInitialized(): Boolean {
        return this::pkContainer.isInitialized
    }

    /**
     * 触发控件的measure方法,并解决measure无效的问题
     */
    fun calculateViewMeasure(view: View) {
        // Both specs are UNSPECIFIED, so the 0 size is ignored and the view measures to the size
        // it wants with no limit from a parent; the result is then read from measuredWidth and
        // measuredHeight.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    fun showPK(show: Boolean) {
        NGLog.d("显示pk = $show")
        // A hidden PK bar uses GONE rather than INVISIBLE, so it takes no layout space;
        // pkContainer must already be set by init.
        if (show) {
            pkContainer.visibility = View.VISIBLE
        } else {
            pkContainer.visibility = View.GONE
        }
    }
}

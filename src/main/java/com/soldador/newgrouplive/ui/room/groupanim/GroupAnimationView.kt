/*
 * Shows a student's group assignment in a live lesson, at most once per lesson for each id, by
 * keeping a persisted map from RoomModel's soldaDorId to the "courseId_diyLessonId" keys already
 * shown. isShowGroupResult is the entry point and picks one of two paths. The long path runs
 * changeGroupPKResource on a background thread to rewrite PK images, then setGroupAnimations plays
 * a JSON animation, groupSuccessAnim bounces and fills the avatar panel, endGroupAnim merges the
 * avatars, and setGroupPKAnimations plays the PK animation with sound. The short path,
 * groupSuccessResult, shows a smaller panel and hides it after five seconds. Both paths call
 * closeGroupAnim, which records the lesson key in memory and in SPUtil. Avatars and names come
 * from groupStudentList and go into slots 1, 2, 4 and 5, with the current student in slot 3.
 */
package com.soldador.newgrouplive.ui.room.groupanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.utils.LiveAudioPlay
import com.soldador.newgrouplive.utils.LiveFileUtil
import com.soldador.newgrouplive.utils.SPUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.soldador.newgrouplive.utils.Tools
import kotlinx.android.synthetic.main.newlive_group_animation_layout.view.*
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.pow

class GroupAnimationView : ConstraintLayout {
    /**
     * Index of the last bounce round. Rounds 0 through 6 run, seven animations in all, before the
     * bounce ends.
     */
    private val totalRound = 6
    private var curRound = 0
    /**
     * Duration in milliseconds of the first bounce drop. Later rounds use this value times a power
     * of one half.
     */
    private val time = 1000
    /**
     * Travel distance of the bounce, taken from cl_bounce's height when groupSuccessAnim starts.
     * Round 0 drops cl_bounce from this far above its resting place.
     */
    private var mHeight: Int = 0

    /**
     * The same LayoutParams object that cl_group holds, so widths and heights assigned through it
     * are the ones cl_group is laid out with.
     */
    private var groupContainerParam: ViewGroup.LayoutParams? = null
    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private var liveAudioPlay: LiveAudioPlay? = null

    private fun initView(context: Context) {
        // The application context serves persistence, file paths, screen checks, animation loading
        // and audio. Layout inflation uses the view's own context.
        this.mContext = context.applicationContext
        LayoutInflater.from(getContext()).inflate(R.layout.newlive_group_animation_layout, this)
        groupContainerParam = findViewById<ConstraintLayout>(R.id.cl_group)?.layoutParams
    }

    /**
     * Single background thread for rewriting PK images. It is public and reassignable, and
     * changeGroupPKResource replaces it with a fresh one after release has shut it down.
     */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val spGroupKey = "groupStatusMap"
    /**
     * True until the first isShowGroupResult call loads groupStatus from storage. After that the
     * in-memory map, which closeGroupAnim keeps updated, is used as it is.
     */
    private var isUpdateGroupData = true
    /**
     * Maps each soldaDorId to the "courseId_diyLessonId" keys whose group result was already
     * shown. It is mirrored to SPUtil under spGroupKey.
     */
    private var groupStatus: MutableMap<String, MutableList<String>> =
        mutableMapOf<String, MutableList<String>>()
    /**
     * Starts true and turns false once closeGroupAnim runs. Outside code can read it, but only
     * this class sets it.
     */
    var isShowGroupAnim = true
        private set
    /**
     * Records which path isShowGroupResult took. initGroupView uses it to show one fixed label for
     * the animated path, or the group name with another fixed label for the plain path.
     */
    private var groupResultHasAnim = true

    /**
     * 显示分组结果：showGroupAnim为true时播放分组动画，否则显示简单的分组成功样式
     */
    fun isShowGroupResult(showGroupAnim: Boolean) {
        // An id whose stored list is empty shows nothing, and so does an id whose list already
        // holds the current key. An id with no entry at all counts as not yet shown. Example:
        // stored {"7": ["c1_l1"]}, soldaDorId "7", courseId "c1" and diyLessonId "l2" give the key
        // "c1_l2". That key is not in the list, so the result is shown.
        if (isUpdateGroupData) {
            val stringList = mutableListOf<String>()
            // SPUtil is given the runtime class of an empty mutable list as the value type, and
            // its result is cast to a map of string lists.
            groupStatus = SPUtil.getHashMapData(
                mContext,
                spGroupKey,
                stringList.javaClass
            ) as MutableMap<String, MutableList<String>>
            isUpdateGroupData = false
        }
        val soldaDorId = RoomModel.getInstance().soldaDorId
        if (groupStatus.keys.contains(soldaDorId)) {
            //该gaosiId的列表为空时不再显示
            if ((groupStatus[soldaDorId]?.size ?: 0) == 0) {
                return
            }
            //查看该gaosi的列表中是否有当前课程，有则是显示过
            val curST =
                (RoomModel.getInstance().courseId) + "_" + (RoomModel.getInstance().diyLessonId)
            if (curST.isEmpty()) {
                return
            }
            val lst = groupStatus[soldaDorId] ?: return
            for (i in 0 until lst.size) {
                if (lst[i] == curST) {
                    return
                }
            }
        }
        // Set before either path runs, because initGroupView reads it to choose its labels.
        groupResultHasAnim = showGroupAnim
        //当前课程还没显示过分组结果
        if (showGroupAnim) {
            //播放完后，存入组队已显示
            changeGroupPKResource()
            setGroupAnimations()
        } else {
            groupSuccessResult()
        }
    }

    /**
     * Reads the map fresh from storage on every call instead of using groupStatus. Returns false
     * when the id's stored list is empty or already holds the current "courseId_diyLessonId" key.
     * Returns true otherwise, including when the id has no entry.
     */
    fun isExecuteGroupAnim(): Boolean {
        val stringList = mutableListOf<String>()
        val temp = SPUtil.getHashMapData(
            mContext,
            spGroupKey,
            stringList.javaClass
        ) as MutableMap<String, MutableList<String>>
        val soldaDorId = RoomModel.getInstance().soldaDorId
        if (temp.keys.contains(soldaDorId)) {
            //该gaosiId的列表为空时不再执行
            if ((temp[soldaDorId]?.size ?: 0) == 0) {
                return false
            }
            //查看该gaosi的列表中是否有当前课程，有则是播放过动画
            val curST =
                (RoomModel.getInstance().courseId) + "_" + (RoomModel.getInstance().diyLessonId)
            val lst = temp[soldaDorId] ?: return false
            for (i in 0 until lst.size) {
                if (lst[i] == curST) {
                    return false
                }
            }
        }
        //这个直播课还没播过组队动画
        return true
    }

    /**
     * First step of the animated path. It plays the group JSON animation, whose image assets are
     * decoded from files under filesDir/download, and hands off to groupSuccessAnim when that
     * animation ends. Each call adds one more end listener to animation_view.
     */
    fun setGroupAnimations() {
        //第一步：显示动画视图
        animation_view.visibility = View.VISIBLE
        animation_view.isHardwareAccelerated
        // 指定动画文件
        animation_view.setAnimation("newlive_group_anim.json")
        val imgPath = mContext.filesDir.toString() + "/download"
        // 第二步：从本地目录加载图片资源
        animation_view.setImageAssetDelegate { asset ->
            val options = BitmapFactory.Options()
            options.inScaled = true // 使用密度缩放的图片
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT // 按mdpi密度解码
            BitmapFactory.decodeFile("$imgPath${File.separator}${asset.fileName}", options)
        }

        // When the group animation finishes, the avatar panel takes over.
        animation_view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                //第三步：播放正常动画
                groupSuccessAnim()
            }
        })
        animation_view.playAnimation()
    }

    /**
     * 延时关闭分组结果弹框
     */
    private fun delayedTask(delay: Long) {
        // The Handler is bound to the calling thread's looper. After the delay, the lesson is
        // recorded as shown and the panel is hidden on that thread. This runs even if the close
        // button already hid the panel.
        Handler().postDelayed({
            closeGroupAnim()
            include_ll_group?.visibility = View.INVISIBLE
        }, delay)
    }

    /**
     * Short path: a fixed-size panel with every check mark shown, closed by the button or
     * automatically after five seconds. Width is 180/300 of the real screen width, and height
     * keeps a 190:120 ratio. For a 1920 px screen, 1920 * 180 / 300 = 1152, and 1152 * 120 / 190 =
     * 727 after integer division.
     */
    private fun groupSuccessResult() {
        //设置布局长度
        groupContainerParam?.let { it.width = ScreenDisplayUtil.realScreenWidthPx(mContext) * 180 / 300 }
        groupContainerParam?.let { it.height = it.width * 120 / 190 }
        include_ll_group?.visibility = View.VISIBLE
        animation_view?.visibility = View.GONE
        separatePadOrPhone()
        img_close_dialog.visibility = View.VISIBLE
        // Tapping close only hides the panel. Recording the lesson as shown still waits for
        // delayedTask.
        img_close_dialog.setOnClickListener {
            include_ll_group?.visibility = View.INVISIBLE
        }
        initGroupView()
        showChecked(true)
        delayedTask(5000L)
    }

    fun setGroupPKAnimations() {
        // Third step of the animated path, started from endGroupAnim. Each call creates a new
        // audio player. The sound starts with the animation and stops when it ends, at which point
        // the view is also set to GONE.
        liveAudioPlay = LiveAudioPlay()
        // 第一步：显示动画视图
        animation_pk_view.visibility = View.VISIBLE
        animation_pk_view.isHardwareAccelerated
        // 指定动画文件
        animation_pk_view.setAnimation("newlive_group_pk.json")

        // Image assets for the PK animation are read from filesDir/imgpk.
        val imgPath = mContext.filesDir.toString() + "/imgpk"
        // 第二步：从本地目录加载图片资源
        animation_pk_view.setImageAssetDelegate { asset ->
            val options = BitmapFactory.Options()
            options.inScaled = true // 使用密度缩放的图片
            options.inDensity = DisplayMetrics.DENSITY_DEFAULT // 按mdpi密度解码
            BitmapFactory.decodeFile("$imgPath${File.separator}${asset.fileName}", options)
        }

        animation_pk_view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                //动画开始时播放音效
                liveAudioPlay?.playFromRawAudioFile(mContext, R.raw.newlive_pk_group)
            }

            override fun onAnimationEnd(animation: Animator) {
                liveAudioPlay?.stopPlay()
                animation_pk_view.visibility = View.GONE
            }
        })
        animation_pk_view.playAnimation()
    }

    /**
     * Copies group-specific artwork over the PK animation's image files for the current group and
     * its opponent. It returns without doing anything unless groupPkEntity and both icon names are
     * set. Per the inline comments, variant 1 from Tools.getPkImgResId is the avatar and variant 4
     * the name frame. A null resource id skips that file. Sizes passed: own avatar 112x112 into
     * img_4.png, own frame 232x64 into img_2.png, opponent avatar 112x112 into img_17.png,
     * opponent frame 160x64 into img_14.png.
     */
    fun changeGroupPKResource() {
        val groupIconName = RoomModel.getInstance().groupPkEntity?.groupIconName ?: return
        val pkGroupIconName = RoomModel.getInstance().groupPkEntity?.pkGroupIconName ?: return
        // release shuts the executor down, and a shut-down executor rejects new tasks, so a fresh
        // one is created here.
        if (executor.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
        // All four replacements run in order on the single background thread, off the UI thread.
        executor.execute {
            //替换PK动画中的图片资源
            Tools.getPkImgResId(groupIconName, 1)?.let { resId ->
                //头像
                LiveFileUtil.changeResource(
                    mContext,
                    mContext.filesDir.toString() + LiveFileUtil.pkFilePath, resId, "img_4.png", 112, 112
                )

            }

            Tools.getPkImgResId(groupIconName, 4)?.let { resId ->
                //名称背景框
                LiveFileUtil.changeResource(
                    mContext,
                    mContext.filesDir.toString() + LiveFileUtil.pkFilePath, resId, "img_2.png", 232, 64
                )
            }

            Tools.getPkImgResId(pkGroupIconName, 1)?.let { resId ->
                //头像
                LiveFileUtil.changeResource(
                    mContext,
                    mContext.filesDir.toString() + LiveFileUtil.pkFilePath, resId, "img_17.png", 112, 112
                )

            }

            Tools.getPkImgResId(pkGroupIconName, 4)?.let { resId ->
                //名称背景框
                LiveFileUtil.changeResource(
                    mContext,
                    mContext.filesDir.toString() + LiveFileUtil.pkFilePath, resId, "img_14.png", 160, 64
                )
            }
        }
    }

    /**
     * Fills the panel. The current student always goes into img_3, and groupStudentList entries go
     * into slots 1, 2, 4 and 5 in list order, with names in the matching tv_ views. A blank avatar
     * loads the local default drawable, and a null name shows a fixed placeholder label. A null or
     * empty list, or one with more than four entries, matches no branch, so no slots are filled
     * and the slot views keep what they showed before.
     */
    private fun initGroupView() {
        val avatarOptions = RequestOptions()
        avatarOptions.placeholder(R.drawable.bg_group_placehold).circleCrop()
        val defaultAvatarOptions = RequestOptions()
        defaultAvatarOptions.placeholder(R.drawable.newlive_myself)

        val myAvatar = RoomModel.getInstance().myLessonEntity?.studentAvatar
        if (!TextUtils.isEmpty(myAvatar)) {
            Glide.with(this).load(myAvatar).apply(avatarOptions).into(img_3)
        } else {
            Glide.with(this).load(R.drawable.newlive_myself)
                .apply(defaultAvatarOptions).into(img_3)
        }

        if (groupResultHasAnim) {
            tv_group_name.text = "\u5206\u7ec4\u8fdb\u884c\u4e2d"
        } else {
            tv_group_name.text = RoomModel.getInstance().myLessonEntity?.groupName
            tv_group_success.text = "\u5206\u7ec4\u6210\u529f"
        }

        val list = RoomModel.getInstance().groupStudentList

        if ((list != null) && list.isNotEmpty()) {
            when (list.size) {
                1 -> {
                    if (!TextUtils.isEmpty(list[0].studentAvatar)) {
                        Glide.with(this).load(list[0].studentAvatar).apply(avatarOptions)
                            .into(img_1)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself)
                            .apply(defaultAvatarOptions).into(img_1)
                    }
                    tv_1.text = list[0].studentName ?: "\u5f85\u52a0\u5165"
                }
                2 -> {
                    if (!TextUtils.isEmpty(list[0].studentAvatar)) {
                        Glide.with(this).load(list[0].studentAvatar).apply(avatarOptions)
                            .into(img_1)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself)
                            .apply(defaultAvatarOptions).into(img_1)
                    }

                    if (!TextUtils.isEmpty(list[1].studentAvatar)) {
                        Glide.with(this).load(list[1].studentAvatar).apply(avatarOptions)
                            .into(img_2)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself)
                            .apply(defaultAvatarOptions).into(img_2)
                    }
                    tv_1.text = list[0].studentName ?: "\u5f85\u52a0\u5165"
                    tv_2.text = list[1].studentName ?: "\u5f85\u52a0\u5165"
                }
                3 -> {
                    if (!TextUtils.isEmpty(list[0].studentAvatar)) {
                        Glide.with(this).load(list[0].studentAvatar).apply(avatarOptions)
                            .into(img_1)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself)
                            .apply(defaultAvatarOptions).into(img_1)
                    }

                    if (!TextUtils.isEmpty(list[1].studentAvatar)) {
                        Glide.with(this).load(list[1].studentAvatar).apply(avatarOptions)
                            .into(img_2)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself)
                            .apply(defaultAvatarOptions).into(img_2)
                    }

                    if (!TextUtils.isEmpty(list[2].studentAvatar)) {
                        Glide.with(this).load(list[2].studentAvatar).apply(avatarOptions)
                            .into(img_4)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself)
                            .apply(defaultAvatarOptions).into(img_4)
                    }
                    tv_1.text = list[0].studentName ?: "\u5f85\u52a0\u5165"
                    tv_2.text = list[1].studentName ?: "\u5f85\u52a0\u5165"
                    tv_4.text = list[2].studentName ?: "\u5f85\u52a0\u5165"

                }
                4 -> {
                    if (!TextUtils.isEmpty(list[0].studentAvatar)) {
                        Glide.with(this).load(list[0].studentAvatar).apply(avatarOptions)
                            .into(img_1)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself).apply(defaultAvatarOptions)
                            .into(img_1)
                    }

                    if (!TextUtils.isEmpty(list[1].studentAvatar)) {
                        Glide.with(this).load(list[1].studentAvatar).apply(avatarOptions)
                            .into(img_2)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself).apply(defaultAvatarOptions)
                            .into(img_2)
                    }

                    if (!TextUtils.isEmpty(list[2].studentAvatar)) {
                        Glide.with(this).load(list[2].studentAvatar).apply(avatarOptions)
                            .into(img_4)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself).apply(defaultAvatarOptions)
                            .into(img_4)
                    }

                    if (!TextUtils.isEmpty(list[3].studentAvatar)) {
                        Glide.with(this).load(list[3].studentAvatar).apply(avatarOptions)
                            .into(img_5)
                    } else {
                        Glide.with(this).load(R.drawable.newlive_myself).apply(defaultAvatarOptions)
                            .into(img_5)
                    }

                    tv_1.text = list[0].studentName ?: "\u5f85\u52a0\u5165"
                    tv_2.text = list[1].studentName ?: "\u5f85\u52a0\u5165"
                    tv_4.text = list[2].studentName ?: "\u5f85\u52a0\u5165"
                    tv_5.text = list[3].studentName ?: "\u5f85\u52a0\u5165"
                }
            }
        }
    }

    /**
     * Both cases first set the shrunken background on cl_group. Pad screens keep the check icons'
     * own size, set pad artwork as the image and use 14sp names. Other screens shrink the check
     * icons to 17x13 dp, set phone artwork as the background and use 9sp names.
     */
    private fun separatePadOrPhone() {
        //分pad和phone
        cl_group.setBackgroundResource(R.drawable.newlive_group_result_shrink_bg)
        if (ScreenDisplayUtil.isPad(mContext)) {
            img_choice_1?.setImageResource(R.drawable.newlive_icon_choice_pad)
            img_choice_2?.setImageResource(R.drawable.newlive_icon_choice_pad)
            img_choice_3?.setImageResource(R.drawable.newlive_icon_choice_pad)
            img_choice_4?.setImageResource(R.drawable.newlive_icon_choice_pad)
            img_choice_5?.setImageResource(R.drawable.newlive_icon_choice_pad)
            tv_1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv_2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv_3?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv_4?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv_5?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        } else {
            setImageLayoutParam(img_choice_1)
            setImageLayoutParam(img_choice_2)
            setImageLayoutParam(img_choice_3)
            setImageLayoutParam(img_choice_4)
            setImageLayoutParam(img_choice_5)
            img_choice_1?.setBackgroundResource(R.drawable.newlive_icon_choice_phone)
            img_choice_2?.setBackgroundResource(R.drawable.newlive_icon_choice_phone)
            img_choice_3?.setBackgroundResource(R.drawable.newlive_icon_choice_phone)
            img_choice_4?.setBackgroundResource(R.drawable.newlive_icon_choice_phone)
            img_choice_5?.setBackgroundResource(R.drawable.newlive_icon_choice_phone)
            tv_1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            tv_2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            tv_3?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            tv_4?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            tv_5?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        }
    }

    /**
     * Changes width and height on the view's existing LayoutParams object in place, converting
     * from dp to pixels.
     */
    private fun setImageLayoutParam(img: ImageView) {
        val layoutParams = img.layoutParams
        layoutParams.width = ScreenDisplayUtil.dip2px(mContext, 17f)
        layoutParams.height = ScreenDisplayUtil.dip2px(mContext, 13f)
    }

    /**
     * Second step of the animated path. The panel is enlarged to fill its parent, and the check
     * marks and close button are hidden. Three animations then start together: the cl_bounce
     * bounce, which chains into endGroupAnim; the avatar animations from R.anim.enlarge and
     * R.anim.reduce_image_view, which end by showing the check marks; and the names sliding up.
     */
    private fun groupSuccessAnim() {
        groupContainerParam?.let { it.width = ViewGroup.LayoutParams.MATCH_PARENT }
        groupContainerParam?.let { it.height = ViewGroup.LayoutParams.MATCH_PARENT }
        include_ll_group.visibility = View.VISIBLE
        animation_view.visibility = View.GONE
        // Read right after the panel is made visible, so the bounce distance is whatever height
        // cl_bounce reports at this moment.
        mHeight = cl_bounce.height
        showChecked(false)
        img_close_dialog.visibility = View.INVISIBLE
        // On pads, cl_group gets 120 px of padding on the left and right.
        if (ScreenDisplayUtil.isPad(mContext)) {
            cl_group?.setPadding(120, 0, 120, 0)
        }
        initGroupView()
        beginTransAnimation()
        headPortraitImageAnim()
        nameTextAnim()
    }

    //名字从下方移入
    private fun nameTextAnim() {
        // One animation instance starts on all five name views. Each view moves from one own
        // height below its place up to its place over two seconds, and its end position is its own
        // layout position.
        val animation1 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        animation1.duration = 2000

        tv_1.startAnimation(animation1)
        tv_2.startAnimation(animation1)
        tv_3.startAnimation(animation1)
        tv_4.startAnimation(animation1)
        tv_5.startAnimation(animation1)
    }

    //头像先放大再缩小
    private fun headPortraitImageAnim() {
        // fillAfter keeps the final transformed state on the avatars. The end listener of this
        // shared instance starts reduceAnim, so the 200 ms step follows this one-second step.
        val animation1: Animation = AnimationUtils.loadAnimation(mContext, R.anim.enlarge)
        animation1.fillAfter = true
        animation1.duration = 1000
        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                reduceAnim()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        img_1.startAnimation(animation1)
        img_2.startAnimation(animation1)
        img_3.startAnimation(animation1)
        img_4.startAnimation(animation1)
        img_5.startAnimation(animation1)
    }

    // 缩小放大动画转换
    private fun reduceAnim() {
        // Runs for 200 ms with fillAfter. When it ends, the check marks for the filled slots
        // appear.
        val animation2: Animation = AnimationUtils.loadAnimation(mContext, R.anim.reduce_image_view)
        animation2.fillAfter = true
        animation2.duration = 200
        // 为动画设置监听器
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                //选择对勾
                showChecked(true)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        img_1.startAnimation(animation2)
        img_2.startAnimation(animation2)
        img_3.startAnimation(animation2)
        img_4.startAnimation(animation2)
        img_5.startAnimation(animation2)
    }

    //几张头像移动到中间的头像上，并放大淡出
    private fun endGroupAnim() {
        // Final step after the bounce, about two seconds long. In the first second, the side
        // avatars slide onto img_3 and fade out while img_3 grows to 1.5. After the 1000 ms start
        // delay, img_3 and cl_bounce fade from 1 to 0 and img_3 shrinks from 1.5 to 0. Then the
        // panel is hidden and the PK animation starts.
        hideView()
        //其余头像向中间移动
        translationXAnim()
        //自身放大
        img_3.let { startScale(it) }
        //中间头像和弹跳区域慢慢消失
        val set = AnimatorSet()

        val colorAnim: ValueAnimator = ValueAnimator.ofFloat(1f, 0.0f)
        colorAnim.addUpdateListener { animation ->
            val color = animation.animatedValue as Float
            img_3.alpha = color
            cl_bounce.alpha = color
        }

        // Starts at 1.5, the scale startScale reaches after its one second, so the shrink
        // continues without a jump.
        val colorAnim1: ValueAnimator = ValueAnimator.ofFloat(1.5f, 0.0f)
        colorAnim1.addUpdateListener { animation ->
            val color = animation.animatedValue as Float
            img_3.scaleX = color
            img_3.scaleY = color
        }

        set.playTogether(colorAnim, colorAnim1)
        // The set's duration overrides both child animators. The start delay waits for
        // translationXAnim and startScale to finish.
        set.duration = 1000
        set.startDelay = 1000
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator?) {}
            override fun onAnimationEnd(animator: Animator?) {
                include_ll_group.visibility = View.INVISIBLE
                setGroupPKAnimations()
            }

            override fun onAnimationCancel(animator: Animator?) {}
            override fun onAnimationRepeat(animator: Animator?) {}
        })
        set.start()
    }

    /**
     * The check marks and all five names are hidden before the avatars merge.
     */
    private fun hideView() {
        img_choice_1.visibility = View.INVISIBLE
        img_choice_2.visibility = View.INVISIBLE
        img_choice_3.visibility = View.INVISIBLE
        img_choice_4.visibility = View.INVISIBLE
        img_choice_5.visibility = View.INVISIBLE
        tv_1.visibility = View.INVISIBLE
        tv_2.visibility = View.INVISIBLE
        tv_3.visibility = View.INVISIBLE
        tv_4.visibility = View.INVISIBLE
        tv_5.visibility = View.INVISIBLE
    }

    /**
     * Each side avatar moves horizontally by the absolute pixel distance between its x and img_3's
     * x, so it lands on img_3. Example: img_3.x = 400 and img_1.x = 100 give a move of 300 px to
     * the right, while img_5.x = 700 gives -300. These view animations have no fillAfter, so the
     * avatars return to their places when they end. Their alpha reaches 0 at that same moment,
     * which hides the return.
     */
    private fun translationXAnim() {
        //几张图片放到中心
        var toXDelta = img_3.x - img_1.x
        val animation1 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            toXDelta,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        );
        animation1.duration = 1000
        animation1.interpolator = AccelerateInterpolator()

        toXDelta = img_3.x - img_2.x
        val animation2 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            toXDelta,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        );
        animation2.duration = 1000
        animation2.interpolator = AccelerateInterpolator()

        toXDelta = img_3.x - img_4.x
        val animation4 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            toXDelta,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        );
        animation4.duration = 1000
        animation4.interpolator = AccelerateInterpolator()

        toXDelta = img_3.x - img_5.x
        val animation5 = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            toXDelta,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        );
        animation5.duration = 1000
        animation5.interpolator = AccelerateInterpolator()

        img_1.startAnimation(animation1)
        img_2.startAnimation(animation2)
        img_4.startAnimation(animation4)
        img_5.startAnimation(animation5)
        // Fades the four side avatars from 1 to 0 over the same second as the slide.
        val set = ValueAnimator.ofFloat(1f, 0.0f)
        set.addUpdateListener { animation ->
            val color = animation.animatedValue as Float
            img_1.alpha = color
            img_2.alpha = color
            img_4.alpha = color
            img_5.alpha = color
        }

        set.duration = 1000
        set.start()
    }


    /**
     * Animates the view's scaleX and scaleY properties from 1 to 1.5 over one second. The end
     * scale stays on the view.
     */
    private fun startScale(view: View) {
        val set = AnimatorSet()
        set.playTogether( // 放大到1.5倍
            ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f),
            ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f)
        )
        set.setDuration(1000L)
        set.start()
    }


    // 展示对勾
    private fun showChecked(isEndFlag: Boolean) {
        // False hides all five check marks. True shows the center mark for the current student
        // plus one mark per groupStudentList entry, in slots 1, 2, 4 and 5. A null, empty or
        // over-four list shows only the center mark. Marks are only turned on here, so a shorter
        // list leaves earlier marks as they were.
        if (!isEndFlag) {
            img_choice_1.visibility = View.INVISIBLE
            img_choice_2.visibility = View.INVISIBLE
            img_choice_3.visibility = View.INVISIBLE
            img_choice_4.visibility = View.INVISIBLE
            img_choice_5.visibility = View.INVISIBLE
            return
        }
        img_choice_3.visibility = View.VISIBLE
        val list = RoomModel.getInstance().groupStudentList
        if ((list != null) && list.isNotEmpty()) {
            when (list.size) {
                1 -> {
                    img_choice_1.visibility = View.VISIBLE
                }
                2 -> {
                    img_choice_1.visibility = View.VISIBLE
                    img_choice_2.visibility = View.VISIBLE
                }
                3 -> {
                    img_choice_1.visibility = View.VISIBLE
                    img_choice_2.visibility = View.VISIBLE
                    img_choice_4.visibility = View.VISIBLE
                }
                4 -> {
                    img_choice_1.visibility = View.VISIBLE
                    img_choice_2.visibility = View.VISIBLE
                    img_choice_4.visibility = View.VISIBLE
                    img_choice_5.visibility = View.VISIBLE
                }
            }
        }

    }

    // 弹跳动画，每两轮高度和时长减半
    private fun beginTransAnimation() {
        // Plays one half-bounce of cl_bounce and calls itself from the end listener until all
        // rounds are done. Even rounds drop from dis to 0, and odd rounds rise from 0 to dis.
        // Example with mHeight 200: -200 to 0 in 1000 ms, 0 to -100 in 500, -100 to 0 in 500, 0 to
        // -50 in 250, -50 to 0 in 250, 0 to -25 in 125, -25 to 0 in 125, about 2.75 s in all.
        val dis: Int
        val k: Double
        // The exponent for an even round r is r/2, and for an odd round it is (r+1)/2. Rounds 1
        // and 2 share 0.5, and rounds 3 and 4 share 0.25, so each rise reaches the height the next
        // drop starts from.
        if (curRound % 2 == 0) {
            k = 0.5.pow(curRound / 2.0)
            dis = (-mHeight * k).toInt()
        } else {
            k = 0.5.pow((curRound + 1) / 2.0)
            dis = (-mHeight * k).toInt()
        }
        val ani = ObjectAnimator.ofFloat(
            cl_bounce, "translationY",
            (if (curRound % 2 == 0) dis else 0).toFloat(), (if (curRound % 2 == 0) 0 else dis).toFloat()
        )
        ani.interpolator = AccelerateInterpolator()
        ani.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // After round 6 ends, curRound is 7, which exceeds totalRound, so the lesson is
                // recorded and the merge animation starts.
                curRound++
                if (curRound > totalRound) {
                    closeGroupAnim()
                    endGroupAnim()
                } else {
                    beginTransAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // The duration uses the same power of one half as the distance, scaled from the 1000 ms
        // base. Drops use acceleration and rises use deceleration.
        if (curRound % 2 == 0) {
            ani.interpolator = AccelerateInterpolator()
            ani.duration = (time * 0.5.pow(curRound / 2.0)).toLong()
            ani.start()
        } else {
            ani.interpolator = DecelerateInterpolator()
            ani.duration = (time * 0.5.pow((curRound + 1) / 2.0)).toLong()
            ani.start()
        }
    }

    /**
     * Marks the current lesson as shown for the current soldaDorId, both in groupStatus and in
     * storage. If soldaDorId is null nothing is stored, although isShowGroupAnim has already
     * turned false.
     */
    private fun closeGroupAnim() {
        isShowGroupAnim = false
        val gID: String = RoomModel.getInstance().soldaDorId ?: return
        val st =
            (RoomModel.getInstance().courseId) + "_" + (RoomModel.getInstance().diyLessonId)
        if (st.isEmpty()) {
            return
        }

        //获取这个学生已显示过分组结果的课程列表
        var list: MutableList<String> = mutableListOf<String>()
        // An existing list is appended to in place, and a missing id gets a new list. Each call
        // appends one entry, even if the key is already there.
        if (groupStatus.keys.contains(gID)) {
            list = groupStatus[gID] as MutableList<String>
        }
        list.add(st)
        groupStatus[gID] = list
        // Writes the whole map back under spGroupKey, which is what isExecuteGroupAnim and later
        // instances read.
        SPUtil.putHashMapData(mContext, spGroupKey, groupStatus)
    }

    /**
     * Stops any PK sound and shuts the executor down. As with any ExecutorService shutdown, tasks
     * already submitted still run.
     */
    fun release() {
        liveAudioPlay?.stopPlay()
        executor.shutdown()
    }
}

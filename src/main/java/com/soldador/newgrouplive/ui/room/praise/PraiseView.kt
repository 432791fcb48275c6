/*
 * Praise panel for a live room: it shows an encouragement line, a grid of praised students fed
 * through PraiseGridAdapter, a like button with a Lottie animation, a like counter capped at 999+,
 * and an optional close button. The layout is chosen once, at construction, from the room mode and
 * device type. Like taps add a random amount to RoomModel.tempLikeCount and to the shown counter,
 * while updateLikeCount brings in RoomModel.likeCount without lowering what is shown. Closing is
 * handed to a ClosePraiseViewCallBack.
 */
package com.soldador.newgrouplive.ui.room.praise

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.PraiseEntity
import com.soldador.newgrouplive.service.entity.PraiseListEntity
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import kotlin.random.Random

class PraiseView : FrameLayout, View.OnClickListener {
    private var praiseCloseBtn: ImageView? = null
    private var handsUpGiveLike: LottieAnimationView? = null
    private var handsUpLikeHint: TextView? = null
    private var gridview: GridView? = null
    private var adapter: PraiseGridAdapter? = null
    private var encourageTxt: TextView? = null
    private var list: List<PraiseEntity>? = null
    private var praiseLayout = R.layout.newlive_phone_praise_layout
    private var callBack: ClosePraiseViewCallBack? = null
    private var praiseList: List<PraiseEntity>? = null
    private lateinit var mContext: Context

    /**
     * Both constructors run the same order: initView must come first because initData reads
     * mContext and initListener needs the views it finds.
     */
    constructor(context: Context) : super(context) {
        initView(context)
        initData()
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initData()
        initListener()
    }

    private fun initView(context: Context) {
        mContext = context
        if (RoomModel.getInstance().getRoomMode() == Mode.BIG_CLASS) {
            praiseLayout = if (ScreenDisplayUtil.isPad(context))
                R.layout.newlive_pad_praise_bigclass_layout
            else R.layout.newlive_phone_praise_bigclass_layout
        } else {
            praiseLayout = if (ScreenDisplayUtil.isPad(context))
                R.layout.newlive_pad_praise_layout
            else R.layout.newlive_phone_praise_layout
        }
        // Inflated with attachToRoot true, so inflate returns this view and the layout's children
        // become its own, findable here and in later findViewById calls.
        LayoutInflater.from(getContext()).inflate(praiseLayout, this, true).run {
            gridview = findViewById(R.id.gridview)
            handsUpGiveLike = findViewById(R.id.handsup_give_like)
            handsUpLikeHint = findViewById(R.id.tv_handsup_like_hint)
            praiseCloseBtn = findViewById(R.id.praise_close)
            encourageTxt = findViewById(R.id.tv_encourage)
        }

    }


    fun initData() {
        handsUpGiveLike?.isHardwareAccelerated
        handsUpGiveLike?.setAnimation("newlive_handsup_give_like.json")
        list = ArrayList()
        praiseList = ArrayList()
        adapter = PraiseGridAdapter(mContext)
        gridview?.adapter = adapter
    }

    /**
     * The encourage value goes through a string template, and the student list is handed to the
     * adapter, which redraws the grid.
     */
    fun setData(praiseListEntity: PraiseListEntity) {
        encourageTxt?.text = "${praiseListEntity.encourage}"
        adapter?.setList(praiseListEntity.praiseStudentDtoList)
    }

    private fun initListener() {
        handsUpGiveLike?.setOnClickListener(this)
        praiseCloseBtn?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.handsup_give_like -> {
                val pressLikeView = findViewById<PressLikeView>(R.id.plv_like)
                pressLikeView?.show()

                handsUpGiveLike?.cancelAnimation()
                handsUpGiveLike?.progress = 0f
                handsUpGiveLike?.playAnimation()

                val hint = handsUpLikeHint?.text as String
                // nextInt's upper bound is exclusive, so each tap adds 1 to 9 likes; they are
                // added to RoomModel before any display check, so they count even when the hint is
                // empty or capped.
                val randomCount = Random.nextInt(1, 10) //随机1到9个赞
                RoomModel.getInstance().tempLikeCount += randomCount

                // An empty hint becomes "0" without adding this tap's likes to the display.
                if (hint.isEmpty()) {
                    handsUpLikeHint?.text = "0"
                    return
                }
                //999+
                if (hint.contains("+")) {
                    handsUpLikeHint?.text = "999+"
                    return
                }
                val likeCount = hint.toInt()
                if (likeCount > 999) {
                    handsUpLikeHint?.text = "999+"
                    return
                }

                // E.g. hint 12 and randomCount 3 show 15.
                handsUpLikeHint?.text = "${ParseUtil.parseInt(hint) + randomCount}"
            }
            R.id.praise_close -> callBack?.closePraiseView()
        }
    }


    /**
     * Any stored count above 999 shows as 999+ at once, and zero resets the display to 0.
     */
    fun updateLikeCount() {
        if (RoomModel.getInstance().likeCount > 999) {
            handsUpLikeHint?.text = "999+"
            return
        }


        val likeCount = RoomModel.getInstance().likeCount
        if (likeCount == 0) {
            handsUpLikeHint?.text = "$likeCount"
            return
        }

        val hint = handsUpLikeHint?.text as String
        //999+
        if (hint.contains("+")) {
            handsUpLikeHint?.text = "999+"
            return
        }
        // Only raises the shown number: with hint 15, a likeCount of 12 leaves 15 while 20
        // replaces it.
        if (ParseUtil.parseInt(hint) < likeCount) {
            handsUpLikeHint?.text = "$likeCount"
        }
    }


    fun praiseEnterAnim() {
        if (RoomModel.getInstance().getRoomMode() != Mode.SMALL_CLASS) return
        // Slides the whole view up from one own height below its place to its place, in 500 ms;
        // any mode other than small class skips it.
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f
        )
        animation.duration = 500
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            // The flower effect starts only after the slide ends, and only if the current layout
            // contains scatterFlowersView.
            override fun onAnimationEnd(animation: Animation) {
                val scatterFlowersView = findViewById<ScatterFlowersAnimView>(R.id.scatterFlowersView)
                scatterFlowersView?.startAnim()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        startAnimation(animation)
    }


    /**
     * The close button's starting visibility comes from the inflated layout; this only reveals it.
     */
    fun showCloseBtn() {
        praiseCloseBtn?.visibility = View.VISIBLE
    }


    fun setClosePraiseViewListener(callBack: ClosePraiseViewCallBack) {
        this.callBack = callBack
    }


    interface ClosePraiseViewCallBack {
        fun closePraiseView()
    }


}

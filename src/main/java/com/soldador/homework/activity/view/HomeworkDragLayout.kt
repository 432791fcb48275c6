/*
 * Splits a ConstraintLayout into a top and a bottom LinearLayout whose heights the user changes by
 * dragging a chosen slide view up or down. Construction inflates a fixed layout, reads styled
 * attributes (content layouts, slide view id, limits, bottom visibility), then waits for the first
 * global layout to learn the total height and split it about in half. Each touch move shifts the
 * vertical delta from one part to the other, and every height write passes through checkRand so
 * that each part stays within its limits. setBottomLimit and setBottomViewVisible change the
 * bottom minimum or hide the bottom at runtime.
 */
package com.soldador.homework.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.soldador.homework.R
import com.solvadex.utils.TypeValue
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * @description: 可调节上下布局容器体
 */
class HomeworkDragLayout : ConstraintLayout {
	/**
	 * Set in init from the inflated layout; lateinit, so no height update may run before init.
	 */
	private lateinit var mLlTop: LinearLayout
	private lateinit var mLlBottom: LinearLayout
	private var mCurrentY: Float = 0.toFloat()
	private var mLastY: Float = 0.toFloat()
	private var mBottomHeight: Int = 0
	private var mTopHeight: Int = 0
	//下部分是否显示
	private var isShowBottomView: Boolean = true
	//调节底部view的最小值
	private val mDefaultLimit = 30f
	/**
	 * 30 dp converted to pixels; it is the default for every limit and an extra allowance added to
	 * the bottom height and to both upper bounds in checkRand.
	 */
	private val mBolderHeight: Int = TypeValue.dp2px(mDefaultLimit)
	//调节最小值
	@Volatile
	private var mBottomLimit: Int = mBolderHeight
	/**
	 * Value that mBottomLimit returns to when setBottomLimit is called with 0.
	 */
	private var mOriginBottomLimit = mBolderHeight
	private var mTopLimit: Int = mBolderHeight
	//高度总和
	private var mTotalHeight: Int = 0
	/**
	 * Looked up by id after the top and bottom content are inflated, so the id may sit inside
	 * them; stays null without the attribute, and then no dragging is possible.
	 */
	private var mSlideView: View? = null
	/**
	 * Upward offset from setBottomLimit; it raises both upper bounds in checkRand and is
	 * subtracted again when the limit is restored.
	 */
	private var mMoveY = 0

	constructor(context: Context) : super(context) {
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		init(attrs)
	}

	private fun init(attrs: AttributeSet?) {
		XMLParseInstrumentation.inflate(getContext(), R.layout.homework_ui_drag_layout, this)
		
		mLlTop = findViewById<LinearLayout>(R.id.llTop)
		mLlBottom = findViewById<LinearLayout>(R.id.llBottom)
		
		val array = getContext().obtainStyledAttributes(attrs, R.styleable.HomeworkDragLayout)
		
		if (array.hasValue(R.styleable.HomeworkDragLayout_homework_isShowBottomView)) {
			isShowBottomView = array.getBoolean(R.styleable.HomeworkDragLayout_homework_isShowBottomView, true)
		}
		
		//布局文件中没有include布局，但是由于这里可以在xml文件中定义化一个layout，利于解耦
		if (array.hasValue(R.styleable.HomeworkDragLayout_homework_topView)) {
			val id = array.getResourceId(R.styleable.HomeworkDragLayout_homework_topView, 0)
			inflateTopView(id)
		}
		if (array.hasValue(R.styleable.HomeworkDragLayout_homework_bottomView_2)) {
			val id = array.getResourceId(R.styleable.HomeworkDragLayout_homework_bottomView_2, 0)
			inflateBottomView(id)
		}
		
		if (array.hasValue(R.styleable.HomeworkDragLayout_homework_slideView)) {
			val id = array.getResourceId(R.styleable.HomeworkDragLayout_homework_slideView, 0)
			mSlideView = findViewById(id)
		}
		if (array.hasValue(R.styleable.HomeworkDragLayout_homework_topLimit)) {
			mTopLimit = array.getDimension(R.styleable.HomeworkDragLayout_homework_topLimit, mDefaultLimit).toInt()
		}
		if (array.hasValue(R.styleable.HomeworkDragLayout_homework_bottomLimit)) {
			mBottomLimit =
				array.getDimension(R.styleable.HomeworkDragLayout_homework_bottomLimit, mDefaultLimit).toInt()
			mOriginBottomLimit = mBottomLimit
		}
		
		// The TypedArray must be recycled after reading and not used afterwards.
		array.recycle()
		
		initView()
	}
	
	/**
	 * 修改底部最小高度
	 *
	 * @param limit 大于零的高度，会修改底部最小高度为limit。如果limit == 0的话，会还原为原始最小高度
	 * @param moveY 向上移动距离
	 */
	fun setBottomLimit(limit: Int, moveY: Int) {
		// Example: limit 0 with mMoveY 40 shrinks the bottom by 40 and clears the offset; nothing
		// happens if the limit is already the original one.
		if (limit == 0) {
			if (mBottomLimit != mOriginBottomLimit) {
				mBottomLimit = mOriginBottomLimit
				val bottomHeight = mLlBottom.getHeight() - mMoveY
				updateBottomHeight(bottomHeight)
				mMoveY = 0
			}
		}
		// A negative limit changes nothing.
		if (limit > 0) {
			mBottomLimit = limit
			mMoveY = moveY
			updateBottomHeight(mLlBottom.getHeight() + moveY)
		}
	}
	
	/**
	 * 设置是否显示底部
	 *
	 * @param isShow 是否显示底部
	 */
	fun setBottomViewVisible(isShow: Boolean) {
		isShowBottomView = isShow
		if (!isShowBottomView) {
			mLlBottom.setVisibility(View.GONE)
			updateTopHeight(mTotalHeight)
		} else {
			mLlBottom.setVisibility(View.VISIBLE)
			// Showing the bottom again restores the half split, not the previous drag position.
			updateTopHeight(mTotalHeight / 2)
			updateBottomHeight(mTotalHeight / 2 + mBolderHeight)
		}
	}

	private fun initView() {
		getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener)
		//注意子view需要这个属性才能接受到按下事件
		mSlideView?.setFocusableInTouchMode(true)
		mSlideView?.setOnTouchListener(object : OnTouchListener {
			override fun onTouch(view: View, event: MotionEvent): Boolean {
				when (event.getAction()) {
					MotionEvent.ACTION_DOWN -> {
						// Heights are taken on each press, so a drag starts from the current
						// layout.
						mBottomHeight = mLlBottom.getHeight()
						mTopHeight = mLlTop.getHeight()

						mCurrentY = event.getRawY()
						if (mLastY == 0f) {
							mLastY = mCurrentY;
						}
					}

					MotionEvent.ACTION_MOVE -> {
						mCurrentY = event.getRawY()
						// Example: rawY going from 500 to 480 gives moveUpY 20, so the bottom
						// grows by 20 and the top shrinks by 20.
						val moveUpY = (mLastY - mCurrentY).toInt()
						// These running sums are not clamped; only the heights written to the
						// views are.
						mBottomHeight += moveUpY
						mTopHeight -= moveUpY

						updateTopHeight(mTopHeight)
						updateBottomHeight(mBottomHeight)

						mLastY = mCurrentY;
					}

					MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mLastY = 0f
				}
				
				// Consuming every event lets the slide view keep receiving MOVE events.
				return true
			}
		})
	}
	
	
	private val mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
		override fun onGlobalLayout() {
			//获得布局完成后的高度
			initHeight()
		}
	}
	
	private fun initHeight() {
		// Read once; the listener is removed below, so later size changes do not redo the split.
		mTotalHeight = getMeasuredHeight()
		if (isShowBottomView) {
			updateTopHeight(mTotalHeight / 2)
			// The two heights sum to the total plus mBolderHeight.
			updateBottomHeight(mTotalHeight / 2 + mBolderHeight)
		} else {
			updateTopHeight(mTotalHeight)
		}
		getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener)
	}
	
	
	private fun updateTopHeight(height: Int) {
		val params: ViewGroup.LayoutParams = mLlTop.getLayoutParams()
		params.height = checkRand(false, height)
		params.width = LayoutParams.MATCH_PARENT
		mLlTop.setLayoutParams(params)
	}

	private fun updateBottomHeight(height: Int) {
		val params: ViewGroup.LayoutParams = mLlBottom.getLayoutParams()
		params.height = checkRand(true, height)
		params.width = LayoutParams.MATCH_PARENT
		mLlBottom.setLayoutParams(params)
	}
	
	
	/**
	 * 校验修正高度，保证挪动最大最小范围，和只能下方上下挪动
	 *
	 * @param isBottom 是否为底部view
	 * @param height   当前view的高度
	 * @return 修正后高度
	 */
	private fun checkRand(isBottom: Boolean, height: Int): Int {
		// Example: total 1000 px, limits and border 90 px, mMoveY 0: the bottom stays between 90
		// and 1000, the top between 90 and 1000.
		if (isBottom) {
			if (height < mBottomLimit) {
				return mBottomLimit
			}
			if (height > mTotalHeight - mTopLimit + mBolderHeight + mMoveY) {
				return mTotalHeight - mTopLimit + mBolderHeight + mMoveY
			}
			// Only negative results are floored to 0, which can happen only if the limit itself is
			// negative.
			return if (height >= 0) height else 0
		} else {
			if (height < mTopLimit) {
				return mTopLimit
			}
			if (height > mTotalHeight - mBottomLimit + mBolderHeight + mMoveY) {
				return mTotalHeight - mBottomLimit + mBolderHeight + mMoveY
			}
			return if (height >= 0) height else 0
		}
	}
	
	
	private fun inflateTopView(resourceId: Int) {
		// Clears whatever the fixed layout placed in the container before inflating the attribute
		// layout into it.
		mLlTop.removeAllViews()
		XMLParseInstrumentation.inflate(
			getContext(), resourceId, mLlTop
		)
	}

	private fun inflateBottomView(resourceId: Int) {
		mLlBottom.removeAllViews()
		XMLParseInstrumentation.inflate(
			getContext(), resourceId,
			mLlBottom
		)
	}
}

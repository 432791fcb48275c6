/*
 * A configurable warning dialog fragment. Callers get an instance from create() and chain setters
 * for the title, the text or custom content, the button labels, whether the buttons show, and a
 * click listener; onViewCreated applies those fields once to the inflated layout. An optional
 * screen rectangle is kept in the fragment arguments. In onStart it sizes the root view to that
 * rectangle and shifts it to the rectangle's top-left corner. Each button dismisses the dialog
 * first, then reports its ButtonType.
 */
package com.brararel.view

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import com.brararel.R
import com.brararel.base.BaseDialogFragment
import com.brararel.util.hide
import com.brararel.util.radiusSizeWith32
import com.brararel.util.setRound
import com.brararel.util.show
import com.brararel.util.strokeWidth

/**
 * 警告弹窗
 * fragment模式
 */
class WarnDialog : BaseDialogFragment() {

    companion object {
        private const val ARG_TARGET_RECT = "target_rect"

        /**
         * Factory for the dialog; a null rect leaves the arguments untouched, so onStart keeps the
         * default position.
         */
        fun create(targetRect: Rect? = null) = WarnDialog().apply {
            setTargetRect(targetRect)
        }
    }
    /**
     * An empty title makes tvTitle INVISIBLE, so it is hidden but still takes up its space.
     */
    private var title = ""
    private var content: CharSequence = ""
    /**
     * An empty leftText hides the left button and gives the right button a wider aspect ratio.
     */
    private var leftText = ""
    private var rightText = "知道了"
    private var btnActionListener: ((ButtonType) -> Unit)? = null
    private var isShowBtn = true // 是否显示底部操作按钮
    /**
     * When set, this replaces the text content: contentContainer is cleared and passed to the
     * callback, and tvContent is hidden.
     */
    private var addedContentCallback: ((parentView: ViewGroup) -> Unit)? = null
    fun setTitle(title: String) = apply {
        this.title = title
    }

    fun setContent(content: String) = apply {
        this.content = content
    }

    fun setContent(content: CharSequence) = apply {
        this.content = content
    }

    fun setAddedContentCallback(callback: (parentView: ViewGroup) -> Unit) = apply {
        this.addedContentCallback = callback
    }

    fun setBtnLeftText(content: String) = apply {
        this.leftText = content
    }

    fun setBtnRightText(content: String) = apply {
        this.rightText = content
    }

    fun setShowBtn(isShow: Boolean) = apply {
        this.isShowBtn = isShow
    }

    fun setBtnActionListener(listener: (ButtonType) -> Unit) = apply {
        this.btnActionListener = listener
    }

    /**
     * Merges the rect into any existing arguments instead of replacing them, so other keys are
     * kept.
     */
    private fun setTargetRect(targetRect: Rect?) {
        targetRect ?: return
        arguments = (arguments ?: Bundle()).apply {
            putParcelable(ARG_TARGET_RECT, targetRect)
        }
    }

    private fun getTargetRect(): Rect? {
        return arguments?.getParcelable(ARG_TARGET_RECT)
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.warn_common_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        // With no stored rect, the dialog keeps the position the base class gives it.
        val targetRect = getTargetRect() ?: return

        // 设置rootView在屏幕上的位置
        rootView?.post {
            // post defers this until the view's queued messages run; if the root still has no
            // layout params then, the rect is ignored.
            rootView?.layoutParams ?: return@post

            // Example: rect left 100, top 200, right 500, bottom 800 gives a 400x600 root offset
            // by 100 px right and 200 px down from its laid-out position.
            rootView?.layoutParams?.apply {
                width = targetRect.width()
                height = targetRect.height()
            }?.let {
                // Assigning the params back makes the view lay out again at the new size.
                rootView?.layoutParams = it
                rootView?.translationX = targetRect.left.toFloat()
                rootView?.translationY = targetRect.top.toFloat()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ConstraintLayout>(R.id.contentView)?.setRound(radiusSizeWith32)

        requireView().findViewById<TextView>(R.id.tvTitle)?.apply {
            strokeWidth(1f)

            text = title
            visibility = if (title.length > 0) View.VISIBLE else View.INVISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvContent)?.apply {
            movementMethod = ScrollingMovementMethod.getInstance()
            // LinkMovementMethod lets clickable spans in a CharSequence content respond to taps;
            // the transparent highlight hides the tap highlight on links.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT

            text = content
        }

        // The setters only affect the view if they are called before this method runs, because the
        // fields are read only here.
        if (addedContentCallback != null) { // 清理content Text的内容，并添加自定义内容
            requireView().findViewById<FrameLayout>(R.id.contentContainer).removeAllViews()

            addedContentCallback?.invoke(
                requireView().findViewById<FrameLayout>(R.id.contentContainer)
            )

            requireView().findViewById<TextView>(R.id.tvContent).hide()
        } else {
            requireView().findViewById<TextView>(R.id.tvContent).show()
        }

        // The left button is first made visible, then hidden again below if it has no label.
        requireView().findViewById<FrameLayout>(R.id.btnLeft).apply {
            this.visibility = View.VISIBLE
        }.let {
            // dimensionRatio is width:height. With no left label, the right button alone uses
            // 230:72 and the left one is GONE; otherwise the right button uses 160:72 next to the
            // left.
            if (leftText.isEmpty()) {
                ConstraintProperties(requireView().findViewById<FrameLayout>(R.id.btnRight))
                    .dimensionRatio("230:72")
                    .apply()
                it.visibility = View.GONE
            } else {
                ConstraintProperties(requireView().findViewById<FrameLayout>(R.id.btnRight))
                    .dimensionRatio("160:72")
                    .apply()
            }
        }

        requireView().findViewById<TextView>(R.id.btnLeftTv).text = leftText
        requireView().findViewById<TextView>(R.id.btnRightTv).text = rightText

        // isShowBtn shows or hides the whole btnAnchor area, whatever the labels are.
        requireView().findViewById<View>(R.id.btnAnchor)?.apply {
            this.visibility = if (!isShowBtn) View.GONE else View.VISIBLE
        }

        // The dialog is dismissed before the listener runs; dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws after state is saved.
        requireView().findViewById<FrameLayout>(R.id.btnLeft).setOnClickListener {
            dismissAllowingStateLoss()
            btnActionListener?.invoke(ButtonType.LEFT)
        }

        requireView().findViewById<FrameLayout>(R.id.btnRight).setOnClickListener {
            dismissAllowingStateLoss()
            btnActionListener?.invoke(ButtonType.RIGHT)
        }
    }

    enum class ButtonType {
        LEFT,
        RIGHT
    }
}

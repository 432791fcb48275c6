/*
 * Shows a bottom sheet where the user types a course evaluation and sends it to a listener.
 * initView builds the view and keeps its widgets, initListener sets up the taps, loadDatas opens
 * the keyboard, and onResume sizes and dims the window. A successful submit passes the text to the
 * listener registered with setOnCompleteClickListener, hides the keyboard and dismisses.
 */
package com.soldador.newgrouplive.ui.room.inputwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.ui.dialog.BaseDialogFragment
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.solvadex.utils.ToastUtil

/**
 * 课程评价弹出窗口
 */
class CourseEvaluationDialogFragment : BaseDialogFragment() {
    private var inputParentView: RelativeLayout? = null
    private var editInput: EditText? = null
    private var tvComplete: TextView? = null
    private var completeClickListener: OnEvaluationCompleteClickListener? = null


    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = context
        // A window feature must be requested before the dialog's content is set, so it is done
        // here. Resize mode shrinks the window above the keyboard so the field stays visible.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val layout = inflater?.inflate(R.layout.newlive_evaluation_input, container, false) as ViewGroup
        inputParentView = layout.findViewById(R.id.inputParent)
        editInput = layout.findViewById(R.id.edit_input)
        tvComplete = layout.findViewById(R.id.tvComplete)
        // These flags keep the keyboard from switching to a fullscreen extract editor, for example
        // in landscape.
        editInput?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        tvComplete?.text = "完成"
        return layout
    }




    override fun initListener() {
        tvComplete?.setOnClickListener {
            // Null or empty text only shows a toast and leaves the dialog open. Text made only of
            // spaces counts as non-empty and is sent.
            if (TextUtils.isEmpty(editInput?.text)){
                ToastUtil.showToast("请输入评价内容")
            }else{
                // With no listener registered, the tap does nothing and the dialog stays open.
                completeClickListener?.let{
                    completeClickListener!!.onCompleteClick(editInput?.text.toString())
                    hideSoftInput()
                    dismissAllowingStateLoss()
                }
            }

        }
        // Tapping the surrounding parent closes the sheet without sending anything. Outside-touch
        // cancel is turned off in onResume.
        inputParentView?.setOnClickListener {
            hideSoftInput()
            dismissAllowingStateLoss()
        }


    }

    override fun loadDatas() {
        // Posting through the field delays the keyboard request by 200 ms, so it runs after the
        // view is attached.
        editInput?.postDelayed({ showSoftInput() }, 200)
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOnCompleteClickListener(completeClick: OnEvaluationCompleteClickListener): CourseEvaluationDialogFragment? {
        completeClickListener = completeClick
        return this
    }

    /**
     * 设置弹出 弹出宽度和阴影
     */
    override fun onResume() {
        // These settings are applied again on every resume: full width, height fitted to the
        // content, pinned to the bottom, and a 0.3 dim behind it.
        super.onResume()
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            lp.dimAmount = 0.3f   //设置弹出窗透明度
            dialogWindow.attributes = lp
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent?) {

    }

    interface OnEvaluationCompleteClickListener {
        fun onCompleteClick(evaluationContent: String)
    }

    private fun showSoftInput() {
        // Any exception is swallowed, so the keyboard may simply not appear.
        try {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(editInput, InputMethodManager.SHOW_FORCED)
        } catch (e: Exception) {
        }
    }

    private fun hideSoftInput() {
        try {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(editInput?.windowToken, 0)
        } catch (e: Exception) {
        }
    }
}

/*
 * Shows a bottom-anchored popup with a text field, a send button and a face grid that swaps places
 * with the soft keyboard. The constructor inflates the layout, wires the listeners and fills the
 * grid from bundled asset images. After that, showSelf anchors the popup and opens the keyboard. A
 * keyboard-height listener sizes the grid to match the keyboard, and it dismisses the popup when
 * the keyboard hides while the face toggle is off. The toggle's selected state and isShowSoft
 * together decide how the keyboard is closed on dismiss.
 */
package com.callerex.gsl.gsl_saas.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class GSLInputSoftWindow : PopupWindow {

    /**
     * Starts at 200 pixels and is replaced by each nonzero keyboard height reported, then copied
     * into the grid's height so the panel matches the keyboard.
     */
    private var softHeight = 200 // 软件盘，初始高度
    /**
     * Reused for every face insertion; insertFace clears it first, so it only ever holds one
     * bracketed face token.
     */
    private var sb = SpannableStringBuilder()
    private var monClickSendListener: onClickSendListener? = null
    /**
     * True while the keyboard is reported visible; the dismiss listener uses it to choose between
     * toggling the keyboard off and hiding it from the text field.
     */
    private var isShowSoft = true// 是否显示软件盘

    var context: Context

    private lateinit var ivFace: View
    private lateinit var gvFaces: RecyclerView
    private lateinit var etSaySomething: EditText
    private lateinit var vSendMsg: View

    /**
     * The context must be an Activity, because the keyboard listener registration casts it; any
     * other context throws ClassCastException here.
     */
    constructor(context: Context) : super(context) {
        this.context = context
        val inflater = LayoutInflater.from(context.applicationContext)
        val view = XMLParseInstrumentation.inflate(inflater, R.layout.gsl_saas_layout_inputwindow, null)

        this.contentView = view
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.isOutsideTouchable = false
        this.isFocusable = true
        this.isTouchable = true
        // Pan moves the popup above the keyboard instead of resizing the window, and the
        // always-visible state asks for the keyboard when the popup gains focus.
        this.softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE

        ivFace = view.findViewById<ImageView>(R.id.vFaces)
        gvFaces = view.findViewById(R.id.gvFaces)
        etSaySomething = view.findViewById(R.id.etSaySomePop)
        vSendMsg = view.findViewById<ImageView>(R.id.vSendMsg)

        // Runs on every dismiss, including those from the send button and from the keyboard
        // hiding, and always reports the current draft through onSoftDiss.
        setOnDismissListener {
            // 1,如果是软件盘显示状态,切换软键盘使其收起
            if (isShowSoft) {
                val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // When Tools.isOS matches the given string, the toggle goes through the text
                // field's window token; otherwise the global toggle is used, and both use
                // HIDE_NOT_ALWAYS.
                if (Tools.isOS("meizu")) {
                    imm.toggleSoftInputFromWindow(
                        etSaySomething.windowToken, 0,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } else {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                } //dismiss之后隐藏键盘
            } else {
                //2，如果是表情盘显示状态，收起弹框隐藏键盘
                KeyBoardUtil.hideSoftInput(etSaySomething)
            }
            etSaySomething.text.toString()
            monClickSendListener?.onSoftDiss(etSaySomething.text.toString())
        }

        KeyBoardUtil.registerSoftInputChangedListener(this.context as Activity,
            object : KeyBoardUtil.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    // A height of 0 means the keyboard closed; if the face toggle is off, the user
                    // did not switch to faces, so the popup closes too.
                    if (height == 0) {
                        isShowSoft = false
                        //键盘隐藏了
                        if (!ivFace.isSelected) {
                            dismiss()
                        }
                    } else {
                        //键盘显示了
                        isShowSoft = true
                        softHeight = height
                        // Reassigning the same params object after changing its height makes the
                        // grid lay out again at the keyboard height.
                        gvFaces.layoutParams = gvFaces.layoutParams?.also {
                            it.height = softHeight
                        }
                    }
                }
            })


        // Tapping the field returns to keyboard mode by clearing the face toggle.
        etSaySomething.setOnClickListener {
            ivFace.isSelected = false
        }

        // Flips between face and keyboard mode. In face mode the grid is shown and the field stops
        // taking focus on touch; in keyboard mode focus returns to the field. In both cases the
        // keyboard is toggled, so it closes when faces open and opens when they close.
        ivFace.setOnClickListener {
            ivFace.isSelected = !ivFace.isSelected
            if (!ivFace.isSelected) {
                etSaySomething.isFocusableInTouchMode = true
                etSaySomething.requestFocus()
            } else {
                gvFaces.visibility = View.VISIBLE
                etSaySomething.isFocusableInTouchMode = false
            }
            //表情盘和软键盘的切换
            val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }


        // The popup is dismissed before the text is checked, so onSoftDiss fires before onSend or
        // the empty-message toast; whitespace-only text is not sent.
        vSendMsg.setOnClickListener {

            dismiss()
            KeyBoardUtil.hideSoftInput(etSaySomething)

            if (etSaySomething.text.toString().trim().isNotEmpty()) {
                monClickSendListener?.onSend(etSaySomething.text.toString())
            } else {
                ToastUtil.toastCenter(this.context, "不能发送空消息")
            }
        }


        initData()

    }

    private fun initData() {
        // 14 columns per row; with 15 faces this gives one full row and a single face on the
        // second row.
        val gridLayoutManager = GridLayoutManager(context, 14)
        gvFaces.layoutManager = gridLayoutManager
        gvFaces.adapter = FaceAdapter(context)
    }

    /**
     * 外部开始在该视图上显示
     */
    fun showSelf(context: Context, preInputText: String? = null) {
        // The popup is anchored at the bottom of the activity's content view with no offset.
        val activity = context as Activity
        showAtLocation(
            activity.findViewById<View>(android.R.id.content),
            Gravity.BOTTOM,
            0,
            0
        )
        // INVISIBLE rather than GONE keeps the grid's space under the keyboard until the face
        // toggle shows it.
        gvFaces.visibility = View.INVISIBLE//当前状态为软件盘

        // A null draft becomes empty text, replacing whatever the field held before.
        etSaySomething.setText(preInputText ?: "")


        KeyBoardUtil.showSoftInput(etSaySomething)

    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 表情显示适配器
     */
    inner class FaceAdapter(var context: Context) :
        RecyclerView.Adapter<FaceAdapter.ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView =
                XMLParseInstrumentation.inflate(LayoutInflater.from(parent.context), R.layout.gsl_saas_item_gv_faces, null)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return emojiSimpleFiles.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // Each bind reopens and decodes the PNG from the gsl_face asset folder; use closes the
            // stream after decoding.
            val inputStream = context.assets.open("gsl_face/${emojiSimpleFiles[position]}.png")
            val faceBitmap = inputStream.use { BitmapFactoryInstrumentation.decodeStream(it) }
            holder.ivFace.setImageBitmap(faceBitmap)
            // The click passes the file name rather than the bitmap, so insertFace decodes the
            // image again.
            holder.ivFace.setOnClickListener {
                insertFace(emojiSimpleFiles[position])
            }
        }

        inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            var ivFace: ImageView = item.findViewById(R.id.ivItemFace)

        }

    }

    /**
     * 插入表情
     */
    fun insertFace(file: String) {
        // The field's plain text keeps the bracketed token from Tools.emojiEnglishToChinese, and a
        // GSLImageSpan built from the face bitmap covers the whole token.
        sb.clear()
        GslSaasLog.d("insertFace:file:${Tools.emojiEnglishToChinese(file)}")
        sb.append("[${Tools.emojiEnglishToChinese(file)}]")
        val inputStream = context.assets.open("gsl_face/${file}.png")
        val faceBitmap = inputStream.use { BitmapFactoryInstrumentation.decodeStream(it) }
        val imageSpan = GSLImageSpan(context, faceBitmap)
        sb.setSpan(imageSpan, 0, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val selectionStart = Selection.getSelectionStart(etSaySomething.text)
        val selectionEnd = Selection.getSelectionEnd(etSaySomething.text)
        val selectionEnd1 = Selection.getSelectionEnd(etSaySomething.text)
        val select = etSaySomething.text
        // Inserts at the selection end; for example, draft "hi" with the cursor at 2 and token
        // "[x]" gives "hi[x]", with the span covering indexes 2 to 5.
        select.insert(selectionEnd1, sb)
    }

    fun getImageStrings() {
    }


    fun setOnClickSendListener(onClickSendListener: onClickSendListener) {
        monClickSendListener = onClickSendListener
    }

    /**
     * onSend receives the untrimmed text when it is not blank; onSoftDiss receives the draft on
     * each dismiss.
     */
    interface onClickSendListener {
        fun onSend(content: String)

        fun onSoftDiss(preInputText: String)
    }

    companion object {
        /**
         * Asset base names under gsl_face, each loaded as name plus .png; the array order is the
         * grid order and its size is the item count.
         */
        private val emojiSimpleFiles =
            arrayOf(
                "gsl_saas_happy",
                "gsl_saas_hey_ha",
                "gsl_saas_cry_loudly",
                "gsl_saas_complacent",
                "gsl_saas_lovely",
                "gsl_saas_stare",
                "gsl_saas_tired",
                "gsl_saas_like",
                "gsl_saas_handup",
                "gsl_saas_smile",
                "gsl_saas_applaud",
                "1", "2", "666", "gsl_saas_no_problem");
    }

}

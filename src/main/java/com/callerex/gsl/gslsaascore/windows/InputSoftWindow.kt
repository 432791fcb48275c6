/*
 * Shows a full-width input bar at the bottom of an Activity, with a text field, a face toggle, a
 * send button and a grid of face images read from the "gslface" assets folder. A keyboard-height
 * callback sizes the grid to the keyboard's height and records whether the keyboard is up. When
 * the keyboard hides outside face mode, the window dismisses itself, and on dismiss it chooses how
 * to hide the keyboard from that record. Tapping a face inserts a bracketed name carrying an image
 * span at the cursor. Send passes the text to the listener from setOnClickSendListener.
 */
package com.callerex.gsl.gslsaascore.windows

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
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

import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gslsaascore.R
import com.callerex.gsl.gslsaascore.catch_
import com.callerex.gsl.gslsaascore.logD
import com.callerex.gsl.gslsaascore.toastCenter
import com.callerex.gsl.gsl_saas.utils.KeyBoardUtil
import com.callerex.gsl.gsl_saas.utils.Tools
import com.callerex.gsl.gslsaascore.view.ImageSpan

class InputSoftWindow(context: Context) : PopupWindow(context) {
    private var monClickSendListener: onClickSendListener? = null

    var context: Context

    private val sb: SpannableStringBuilder = SpannableStringBuilder()
    private var etSaySomething: EditText
    private var ivFace: View
    private var vSendMsg: View
    private var gvFaces: RecyclerView
    /**
     * Last keyboard state seen by the height callback. The dismiss listener reads it to choose
     * between toggling the keyboard off and hiding it from the text field.
     */
    private var isShowSoft = true


    /**
     * Stays 200 until the first non-zero keyboard height arrives. After that it holds the latest
     * height given to the face grid.
     */
    private var softHeight = 200

    init {
        this.context = context
        val view: View =
            LayoutInflater.from(context.applicationContext).inflate(R.layout.gsl_sass_core_layout_inputwindow, null)
        contentView = view

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = false
        isFocusable = true
        isTouchable = true
        // Asks for the keyboard whenever the window gains focus. It pans the content instead of
        // resizing it.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        ivFace = view.findViewById<ImageView>(R.id.vFaces)
        gvFaces = view.findViewById(R.id.gvFaces)
        etSaySomething = view.findViewById<EditText>(R.id.etSaySomePop)
        vSendMsg = view.findViewById(R.id.vSendMsg)

        this.setOnDismissListener {
            logD("onDismiss")
            if (isShowSoft) {
                (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                    0,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            } else {
                KeyBoardUtil.hideSoftInput(etSaySomething)
            }
        }
        // The constructor's context must be an Activity or this cast throws. A height of 0 means
        // the keyboard has closed.
        KeyBoardUtil.registerSoftInputChangedListener(context as Activity,
            object : KeyBoardUtil.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    GslSaasLog.d("onSoftInputChanged height:" + height)
                    if (height == 0) {
                        isShowSoft = false
                        // In face mode the keyboard closes on purpose to make room for the grid,
                        // so the window stays open.
                        if (!ivFace.isSelected) {
                            dismiss()
                        }
                    } else {
                        isShowSoft = true
                        // For example, an 800px keyboard makes the grid 800px tall, so the faces
                        // take exactly the keyboard's place.
                        softHeight = height
                        val layoutParams = gvFaces?.getLayoutParams()
                        layoutParams?.height = softHeight
                        gvFaces?.setLayoutParams(layoutParams)
                    }
                }
            })
        // Tapping the field leaves face mode, so a later keyboard close dismisses the window
        // again.
        etSaySomething.setOnClickListener {
            ivFace.isSelected = false
        }
        ivFace.setOnClickListener {
            // Toggling the keyboard flips its state. Entering face mode hides it and shows the
            // grid. Leaving face mode shows it again, with focus back in the field, which becomes
            // touch-focusable again.
            ivFace.isSelected = !ivFace.isSelected
            if (!ivFace.isSelected) {
                etSaySomething.isFocusableInTouchMode = true
                etSaySomething.requestFocus()
            } else {
                gvFaces.visibility = View.VISIBLE
                etSaySomething.isFocusableInTouchMode = false
            }
            (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT,
                0
            )
        }

        // The trimmed text only decides whether to send, and the untrimmed text is what gets sent.
        // For example, "  hi " is sent as it is, while "   " shows a centered toast instead.
        vSendMsg.setOnClickListener {
            dismiss()
            KeyBoardUtil.hideSoftInput(etSaySomething)
            if (etSaySomething.text.toString().trim().isNotEmpty() ) {
                monClickSendListener?.onSend(etSaySomething.text.toString())

            } else {
                this.context.toastCenter("不能发送空消息")
            }
        }
        initData()
    }

    private fun initData() {
        // 14 face images per row.
        gvFaces.layoutManager = GridLayoutManager(context, columnNum)
        gvFaces.adapter = FaceAdapter(context)
    }

    companion object {
        private const val columnNum = 14
    }

    /**
     * The context must be an Activity. INVISIBLE, unlike GONE, keeps the grid's height in the
     * layout while the keyboard is up.
     */
    fun showSelf(context: Context) {
        showAtLocation((context as Activity).findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
        gvFaces.visibility = View.INVISIBLE
        KeyBoardUtil.showSoftInput(etSaySomething)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }

    override fun dismiss() {
        super.dismiss()
    }


    fun getImageStrings() {
    }


    inner class FaceAdapter(context: Context) : RecyclerView.Adapter<FaceAdapter.ViewHolder>() {
        var context = context
        /**
         * If catch_ gives null, the elvis operator substitutes an empty array, so the grid has no
         * items.
         */
        var emojiFiles: Array<String> = catch_ { this.context.assets.list("gslface") } ?: emptyArray()


        inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            var ivFace: ImageView

            init {
                ivFace = item.findViewById(R.id.ivItemFace)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gsl_sass_core_item_gv_faces, null))
        }

        override fun getItemCount(): Int {
            return emojiFiles.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each bind opens and decodes the asset again, and use closes the stream.
            var inputStream = context.assets.open("gslface/${emojiFiles[position]}")
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            holder.ivFace.setImageBitmap(bitmap)
            holder.ivFace.setOnClickListener {
                GslSaasLog.d("--->InputSoftWindow-emoji onClick:" + emojiFiles[position])
                GslSaasLog.d("--->InputSoftWindow-emoji onClick change:" + Tools.emojiEnglishToChinese(emojiFiles[position]))
                insertFace(emojiFiles[position])
            }


        }

    }

    fun insertFace(file: String) {


        // The name before the first dot is converted with Tools.emojiEnglishToChinese. For
        // example, "smile.png" becomes "smile" before conversion.
        var filename = file.split(".")[0]
        var temp = Tools.emojiEnglishToChinese(filename)

        // The same builder is reused, so it is cleared first to hold only this face.
        sb.clear()
        val start = etSaySomething.selectionStart
        val zengs = temp.length
        val oldChars = etSaySomething.text.toString()


        // The span covers the whole bracketed token. A two-character name gives "[xx]", spanned 0
        // to 4, so the image shows in place of the text while the text still keeps the token.
        sb.append("[$temp]")
        val byteArrayInputStream = context.assets.open("gslface/${file}")
        val imageSpan = ImageSpan(
            context,
            byteArrayInputStream.use { BitmapFactory.decodeStream(it) }
        )
        sb.setSpan(
            imageSpan,
            0,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val selectionStart: Int = Selection.getSelectionStart(etSaySomething.text)
        val selectionEnd: Int = Selection.getSelectionEnd(etSaySomething.text)

        //这里就能拿到光标的编辑位置
        val edit = Selection.getSelectionEnd(etSaySomething.text)
        // 在光标处插入
        etSaySomething.text.insert(edit, sb)

    }


    /**
     * Receives the untrimmed field text when send is pressed with non-blank input.
     */
    interface onClickSendListener {
        fun onSend(content: String)
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setOnClickSendListener(onClickSendListener: onClickSendListener) {
        monClickSendListener = onClickSendListener
    }
}

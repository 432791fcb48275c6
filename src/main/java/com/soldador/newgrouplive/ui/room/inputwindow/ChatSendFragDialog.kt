/*
 * Shows a bottom-anchored dialog for typing and sending a live-room chat message, and sizes an
 * emoji panel to match the soft keyboard. create() stores whether the keyboard should open,
 * initView builds the views and a length-limiting text watcher, initListener wires dismissal,
 * sending and keyboard tracking, and loadDatas finally opens the keyboard. Sending checks for
 * empty text, room and self mute, and a 5-second throttle before passing the message to RoomModel.
 * The flags keyboardOpen and isOpenFace are shared by the keyboard callbacks and setFaceView to
 * decide the emoji panel's height and visibility.
 */
package com.soldador.newgrouplive.ui.room.inputwindow

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.logD
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.entity.MessageEntity
import com.soldador.newgrouplive.ui.dialog.BaseDialogFragment
import com.soldador.newgrouplive.ui.event.ServerErrorEvent
import com.soldador.newgrouplive.ui.room.chat.help.MsgBodySplicingHelper
import com.soldador.newgrouplive.utils.CountDownUtils
import com.soldador.newgrouplive.utils.KeyboardStatusObserver
import com.soldador.newgrouplive.utils.ParseUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * 聊天
 */
class ChatSendFragDialog : BaseDialogFragment() {

    private var mInflater: LayoutInflater? = null
    private var mFaceViewPagerContainer: View? = null // 表情的根布局

    private var mEditText: EditText? = null //输入框文本框
    private var mFaceContainer: LinearLayout? = null //表情的容器
    private var mSendMsg: View? = null // 发送消息的Button
    private var mTextWatcher: TextWatcher? = null
    /**
     * Flipped only by switchChatInput; when the keyboard closes it decides whether the emoji
     * container is VISIBLE or GONE.
     */
    private var isOpenFace = false //是否表情面板已经打开
    private var showKeyboard = false //是否显示软键盘
    private var countDownUtils: CountDownUtils? = null //防止频繁发消息倒计时
    private val finishTime = 5000L       //防止频繁发消息倒计时时间
    /**
     * Set to true by the countdown's tick callback and back to false by its finish callback, so it
     * reflects only what CountDownUtils reports.
     */
    private var isCountDownTime = false //是否防频繁发消息倒计时
    private var keyboardStatusObserver: KeyboardStatusObserver? = null //检测键盘状态
    private var mChatContainer: View? = null
    /**
     * Starts as true, so the setFaceView(0) call in initView returns early and leaves the panel
     * height unchanged until the observer reports a real keyboard state.
     */
    private var keyboardOpen = true //软键盘true打开，false关闭
    /**
     * Recorded in initView so onConfigurationChanged reacts only to a real orientation change, not
     * to other configuration changes.
     */
    private var lastOrientation = Configuration.ORIENTATION_UNDEFINED

    companion object {

        /* 点击发送 */
        const val CLICK_SEND_MESSAGE = "click_send_message"
        /* 点击输入框 */
        const val CLICK_KEYBOARD_BTN = "click_keyboard_btn"

        /**
         * The flag is stored under "keyboard_show" and read back in loadDatas, where a missing
         * value defaults to true.
         */
        fun create(showKeyboard: Boolean): ChatSendFragDialog {
            var channelListDialog = ChatSendFragDialog()
            var bundle = Bundle()
            bundle.putBoolean("keyboard_show", showKeyboard)
            channelListDialog.arguments = bundle
            return channelListDialog
        }
    }

    override fun initView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature is requested and adjust-resize set before inflation, so the dialog
        // has no title and shrinks to make room for the keyboard.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mContext = context
        mInflater = inflater
        lastOrientation = resources.configuration.orientation
        val view =
            XMLParseInstrumentation.inflate(inflater, R.layout.newlive_frag_chat_layout, container, false) as ViewGroup
        mChatContainer = view.findViewById(R.id.chatContainer)
        mFaceViewPagerContainer = view.findViewById(R.id.face_viewpager_container)
        mSendMsg = view.findViewById(R.id.msg_send)
        mFaceContainer = view.findViewById(R.id.msg_face_container)
        mEditText = view.findViewById(R.id.msg_edit)
        // These flags stop the keyboard from replacing the dialog with a full-screen editor, for
        // example in landscape.
        mEditText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        // Input is capped at 30 units, where each emoji tag counts as one unit.
        mTextWatcher = MyTextWatcher(mEditText!!, 30)
        mEditText?.addTextChangedListener(mTextWatcher)
        setFaceView(0)
        return view
    }

    override fun initArgs() {
    }

    override fun initListener() {

        // A tap released on the container dismisses the dialog, unless the activity is gone or
        // finishing or the dialog is not showing; the touch is consumed in every case.
        mChatContainer?.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                val activity = activity ?: return@setOnTouchListener true
                if (activity.isFinishing) return@setOnTouchListener true
                val dialog = dialog ?: return@setOnTouchListener true
                if (dialog.isShowing) {
                    dismissAllowingStateLoss()
                }
            }
            true
        }

        addOnClickListener(mSendMsg, CLICK_SEND_MESSAGE)

        addOnClickListener(mEditText, CLICK_KEYBOARD_BTN)

        // Only an Enter key release sends; every other key returns false so normal typing still
        // reaches the EditText.
        mEditText?.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                sendMessage()
                true
            }
            else false
        }

        keyboardStatusObserver = KeyboardStatusObserver(rootView)
        keyboardStatusObserver?.setOnKeyboardStatusListener(object :
            KeyboardStatusObserver.OnKeyboardStatusListener {
            // The emoji pager is sized from the keyboard height, and its container is made
            // INVISIBLE rather than GONE, so its space is kept.
            override fun onKeyboardOpen(keyboardHeight: Int) {
                keyboardOpen = true
                setFaceView(keyboardHeight)
                mFaceContainer?.visibility = View.INVISIBLE
                "onKeyboardOpen onKeyboardOpen = $keyboardHeight".logD()
            }

            // After the keyboard closes, the emoji container shows only if the emoji panel was
            // toggled open, and its height falls back to the dimension resources.
            override fun onKeyboardClose() {
                keyboardOpen = false
                mFaceContainer?.visibility = if (isOpenFace) View.VISIBLE else View.GONE
                setFaceView(0)
                "onKeyboardClose onKeyboardOpen = false".logD()
            }

        })
    }

    override fun loadDatas() {
        showKeyboard = arguments?.getBoolean("keyboard_show", true)!!
        if (showKeyboard)
            // The 80 ms delay lets the view attach and gain a window token before focus is
            // requested and the keyboard is shown.
            mEditText?.postDelayed({ configSoftInputWindow(true) }, 80)
    }

    override fun onClick(v: View, action: String) {
        if (CLICK_SEND_MESSAGE == action) {
            sendMessage()
        } else if (CLICK_KEYBOARD_BTN == action) { //软键盘按钮
            requestEdit()
        }
    }

    /**
     * Checks run in order: empty, room mute, self mute, throttle. Text made only of spaces trims
     * to empty, shows a toast and dismisses the dialog. Either mute returns early, which keeps the
     * dialog open and the text unchanged.
     */
    private fun sendMessage() {
        val content = mEditText?.text.toString()
        if (TextUtils.isEmpty(content.trim())) {//消息不允许为空
            mContext.toastCenter("不可发送空内容")
            dismissAllowingStateLoss()
            return
        }

        var msgType = MessageEntity.MSG_TYPE_SEFL
        if (RoomModel.getInstance().isRoomMute) {
            mContext.toastCenter("老师关闭了发言功能，请认真听讲")
            return
        }
        if (RoomModel.getInstance().isSelfMute) {
            mContext.toastCenter("学习师禁言了你，请认真听课")
            return
        }

        // Within 5 s of a send, a second send only shows a toast and does not clear the text, but
        // the dialog is still dismissed below.
        if (!isCountDownTime) {
            startCountDownTime()
            //联对文案
            val lianduiTemp = getLianduiPrefix()
            NGLog.d("LianDui_", "软键盘发送消息 $lianduiTemp$content")
            val entity = MessageEntity.obtain(
                null,
                null,
                lianduiTemp + content,
                msgType,
                false
            )
            RoomModel.getInstance().sendImMessage(entity)
            clearInputMessage()
        } else {
            mContext.toastCenter("消息发送过于频繁，请稍后再发")
        }
        dismissAllowingStateLoss()
    }
    /**
     * The first entry of RoomModel's data for the current student is parsed as a count and turned
     * into a prefix by MsgBodySplicingHelper; a null or empty result becomes "", so the message is
     * sent unprefixed.
     */
    private fun getLianduiPrefix(): String {
        val studentId: String = RoomModel.getInstance().studentId
        val result = RoomModel.getInstance().getLianduiData(studentId)
        val relationCount: Int = ParseUtil.parseInt(result.get(0))
        val authorName: String = result.get(1)
        val lastMsg = MsgBodySplicingHelper.appendLianDuiSuffix(relationCount)
        return if (lastMsg.isNullOrEmpty()) {
            ""
        } else {
            lastMsg!!
        }
    }

    private fun clearInputMessage() {
        mEditText?.setText("")
    }

    /**
     * 倒计时
     */
    private fun startCountDownTime() {
        // Any running countdown is cancelled first, so only one timer's callbacks can change
        // isCountDownTime.
        countDownUtils?.cancle()
        countDownUtils = CountDownUtils(finishTime, 1000)
        countDownUtils?.start()
        countDownUtils?.run {
            setFinishListener {
                isCountDownTime = false
            }
            setUpdateListener { _ ->
                isCountDownTime = true
            }
        }
    }

    /**
     * Tapping the input does something only while the emoji panel is open; it then switches back
     * to the keyboard.
     */
    protected fun requestEdit() {
        if (isOpenFace) {
            switchChatInput()
        }
    }

     /**
      * Opening the emoji panel hides the keyboard, and closing it shows the keyboard again;
      * nothing happens before the view exists.
      */
     fun switchChatInput() {
        if (view == null) {
            return
        }
        isOpenFace = !isOpenFace
        configSoftInputWindow(!isOpenFace)
    }

    /**
     * The window is made full-width, wraps its content, sits at the bottom with a 0.3 dim and a
     * transparent background, and closes on an outside tap.
     */
    override fun onResume() {
        super.onResume()

        val window = dialog?.window ?: return
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        params.dimAmount = 0.3f
        window.attributes = params
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // newConfig is compared with the last seen orientation, and only a switch to landscape
        // hides the keyboard.
        if (newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation
            when (newConfig.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> { //横屏
                    configSoftInputWindow(false)
                }
            }
        }
        setRootViewLayoutParams()
        setFaceView(0)
    }

     /**
      * Height equals the real screen height minus the status bar; for example, 2400 px minus 80 px
      * gives 2320 px.
      */
     fun setRootViewLayoutParams() {
        if (rootView != null) {
            val params = rootView.layoutParams
            params.height =
                ScreenDisplayUtil.realScreenHeightPx(mContext) - ScreenDisplayUtil.getStatusBarHeight(
                    mContext
                )
            rootView.layoutParams = params
        }
    }

    /**
     * 配置键盘窗口.
     */
    private fun configSoftInputWindow(isShow: Boolean) {
        // The token comes from the focused view inside the dialog, or from the activity's decor
        // view when nothing in the dialog has focus.
        val view = dialog?.window?.currentFocus

        val windowToken = if (view != null) {
            view.windowToken
        } else {
            activity?.window?.decorView?.windowToken
        }

        if (windowToken != null) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (isShow) {
                // The EditText takes focus first, so showSoftInput has a focused target.
                mEditText?.requestFocus()
                imm.showSoftInput(mEditText, 0)
            } else if (imm.isActive) {
                imm.hideSoftInputFromWindow(windowToken, 0)
            }

        }
    }

    /**
     * @param keyboardHeight 软键盘高度
     */
     fun setFaceView(keyboardHeight: Int) {
        // With the keyboard open, the height is the keyboard height minus 40 dp; for example, 900
        // px at density 3 gives 900 − 120 = 780 px. A height of 0 or less returns without changes.
        // With the keyboard closed, landscape and portrait use separate dimension resources.
        val params = mFaceViewPagerContainer?.layoutParams
        if (keyboardOpen) { //软键盘是打开
            if (keyboardHeight <= 0) {
                return
            }
            if (params != null) {
                params.height = keyboardHeight - ScreenDisplayUtil.dip2px(mContext, 40f)
            }
        } else {
            if (resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (params != null) {
                    params.height =
                        resources.getDimensionPixelSize(R.dimen.newlive_chat_face_pager_landscape_height)
                }
            } else {
                if (params != null) {
                    params.height =
                        resources.getDimensionPixelSize(R.dimen.newlive_chat_face_pager_height)
                }
            }
        }

        // Assigning the params back is what makes the new height take effect in layout.
        mFaceViewPagerContainer?.layoutParams = params
    }

    /**
     * The root height is recomputed on each start, because the screen size can differ after a
     * rotation or a return to the screen.
     */
    override fun onStart() {
        super.onStart()
        setRootViewLayoutParams()
    }

    /**
     * Removes the watcher, releases the keyboard observer, clears the text and hides the keyboard.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTextWatcher?.let { mEditText?.removeTextChangedListener(it) }
        keyboardStatusObserver?.release()
        clearInputMessage()
        configSoftInputWindow(false)
    }

    override fun handleServerErrorEvent(errorEvent: ServerErrorEvent) {
    }

    class MyTextWatcher(
        private val editText: EditText,
        private val maxCount: Int
    ) : TextWatcher {
        private var isShowTip = false

        /**
         * Each [em_N] tag counts as one character; for example, "hi[em_12]" becomes "hi*", with
         * length 3.
         */
        private fun getLength(content: String): Int {
            return content.replace("\\[em_(\\d+)\\]".toRegex(), "*").length
        }

        /**
         * Counts a whole emoji tag, or a single character, as one unit and returns the character
         * index after max units. For example, with max 3, "ab[em_5]c" gives a, b, then the tag
         * spanning 2..7, and returns 8, which keeps "ab[em_5]".
         */
        private fun cutIndex(content: String, max: Int): Int {
            val tag = "\\[em_(\\d+)\\]".toRegex()
            var count = 0
            var i = 0
            while (i < content.length && count < max) {
                val m = tag.find(content, i)
                i = if (m != null && m.range.first == i) m.range.last + 1 else i + 1
                count++
            }
            return i
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        /**
         * setText re-enters this watcher, and the nested call sees text within the limit and
         * clears isShowTip; the outer call then sets it to true. So the toast shows once, until an
         * edit within the limit resets the flag.
         */
        override fun afterTextChanged(s: Editable) {
            //文本输入框的字数超过字数最大值时，剪切超出部分文字
            if (getLength(s.toString()) > maxCount) {
                if (!isShowTip) {
                    editText.context.toastCenter("不可超过" + maxCount + "个字哦")
                }
                //设置新的文本内容
                val end = cutIndex(s.toString(), maxCount)
                editText.setText(s.subSequence(0, end))
                //新的文本内容的长度
                val textLength = end
                //将光标移动到文本的结尾
                Selection.setSelection(editText.text as Spannable, textLength)
                isShowTip = true
            } else {
                isShowTip = false
            }
        }
    }

     /**
      * Clears the throttle flag and stops the countdown, so the next send is not blocked.
      */
     fun release(){
        isCountDownTime = false
        countDownUtils?.cancle()
    }
}

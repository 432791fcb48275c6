/*
 * Shows a four-option vote panel when the teacher's 1010101 signal arrives, submits the student's
 * pick as a 1010104 signal, and then shows a submit outcome or a ranking.
 * pluginParentViewIdentifier must run first. It inflates the select and result views into the
 * given containers, wires the buttons, and registers one handler object per signal code with both
 * the live signal manager and the playback timer. The handlers pass messages to openVote,
 * closeVote and receiveVoteResult unless isForwardJSDeal returns true. The shared fields voteinfo,
 * hashSubmit, mySelect and teaUserId link opening a vote, auto-submitting it on close, and
 * addressing the reply.
 */
package com.callerex.gsl.gsl_saas.plugin.vote

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.callerex.gsl.common.config.GslGlobalConfigurator
import com.callerex.gsl.common.utils.parse
import com.callerex.gsl.gsl_saas.R
import com.callerex.gsl.gsl_saas.bean.PluginParams
import com.callerex.gsl.gsl_saas.plugin.BasePlugin
import com.callerex.gsl.gsl_saas.plugin.PluginManager
import com.callerex.gsl.gsl_saas.plugin.PluginMessage
import com.callerex.gsl.gsl_saas.plugin.vote.adapter.GSLLiveVoteRankAdapter
import com.callerex.gsl.gsl_saas.plugin.vote.bean.AnswerStatusBean
import com.callerex.gsl.gsl_saas.plugin.vote.bean.VoteFinish
import com.callerex.gsl.gsl_saas.plugin.vote.bean.VoteInfo
import com.callerex.gsl.gsl_saas.plugin.vote.bean.VoteResult
import com.callerex.gsl.gsl_saas.plugin.vote.bean.VoteSubmit
import com.callerex.gsl.gsl_saas.utils.GslSaasLog
import com.callerex.gsl.gsl_saas.utils.ToastUtil
import com.callerex.gsl.manager.playback.IGslPlaybackManager
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.callerex.gsl.manager.signal.GslSignalMessageScope
import com.callerex.gsl.manager.signal.IGslSignalManager

class VotePlugin : BasePlugin() {

    companion object {
        /**
         * Lazy singleton with the SYNCHRONIZED mode, so the first access from any thread creates
         * exactly one VotePlugin and every later access returns that same object.
         */
        val instance: VotePlugin by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VotePlugin()
        }
    }

    /**
     * The container that holds the option panel; it is the one whose tag equals "vote_select_tag".
     */
    private var plugincontainer_select: ViewGroup? = null
    /**
     * Always the first container passed in, so it can be the same container as
     * plugincontainer_select when the tagged one comes first.
     */
    private var plugincontainer_result: ViewGroup? = null
    private var selectView: View? = null
    private var resultView: View? = null
    /**
     * Runs the 3-second auto-hide of the submit outcome; voteSubmit replaces it and
     * receiveVoteResult clears its pending callbacks.
     */
    private var submitResultHandler: Handler? = null

    /**
     * Set only in openVote; closeVote and voteSubmit check isInitialized before reading it,
     * because a close or a submit can come before any vote has opened.
     */
    lateinit var voteinfo: VoteInfo
    /**
     * Text of the button that was submitted; voteSubmit sets it and openVote resets it to empty.
     */
    var mySelect = ""
    /**
     * True once voteSubmit has run for the current vote; openVote clears it, and closeVote reads
     * it so the same vote is not submitted twice.
     */
    var hashSubmit = false
    private var context: Context? = null

    /**
     * 老师的userId
     */
    private var teaUserId = ""

    /**
     * Calls super first, then searches the containers for the one tagged "vote_select_tag". Only
     * when that one exists does it keep the context, inflate both layouts, and run initVote and
     * then initSignal. With no containers, or no tagged one, nothing is inflated and no signal
     * handler is registered, so the plugin does nothing.
     */
    override fun pluginParentViewIdentifier(
        context: Context,
        params: PluginParams,
        vararg pluginContainers: FrameLayout
    ) {
        super.pluginParentViewIdentifier(context, params, *pluginContainers)
        if (pluginContainers.isEmpty()) {
            return
        }
        var hasPluginVoteSelectView = false
        for (pluginContainer in pluginContainers) {
            if (pluginContainer.tag == "vote_select_tag") {
                hasPluginVoteSelectView = true
                plugincontainer_select = pluginContainer
                break
            }
        }
        if (!hasPluginVoteSelectView) {
            return
        }
        this.context = context
        plugincontainer_result = pluginContainers[0]
        // The layouts are inflated with a null parent, so root layout_ attributes from the XML are
        // not applied before addView adds the view with default parameters.
        resultView = LayoutInflater.from(context).inflate(R.layout.gsl_saas_plugin_result, null)
        plugincontainer_result?.addView(resultView)
        selectView = LayoutInflater.from(context).inflate(R.layout.gsl_saas_dialog_vote_select, null)
        plugincontainer_select?.addView(selectView)
        // initVote runs before initSignal so that the listeners are set and both views are hidden
        // before any signal can show them.
        initVote()
        initSignal()
    }

    /**
     * Only the "close" type is handled, and it only hides both views. voteinfo and hashSubmit are
     * left as they are, so a later close signal for the same topic can still auto-submit.
     */
    override fun onReceiveMessage(msg: PluginMessage) {
        when (msg.type) {
            "close" -> {
                resultView?.visibility = View.GONE
                selectView?.visibility = View.GONE
            }
        }
    }

    /**
     * Every option button goes through setBtnSelect, so at most one of the four buttons is
     * selected. Submit starts disabled, and the arrow collapses or expands the options together
     * with the submit button.
     */
    private fun initVote() {
        selectView?.findViewById<TextView>(R.id.btn_a)?.setOnClickListener{
            setBtnSelect(it as TextView)
        }
        selectView?.findViewById<TextView>(R.id.btn_b)?.setOnClickListener{
            setBtnSelect(it as TextView)
        }
        selectView?.findViewById<TextView>(R.id.btn_c)?.setOnClickListener{
            setBtnSelect(it as TextView)
        }
        selectView?.findViewById<TextView>(R.id.btn_d)?.setOnClickListener{
            setBtnSelect(it as TextView)
        }
        selectView?.findViewById<ImageView>(R.id.vote_submit)?.isEnabled = false
        selectView?.findViewById<ImageView>(R.id.vote_submit)?.setOnClickListener{
            voteSubmit()
        }
        selectView?.findViewById<ImageView>(R.id.arrow)?.setOnClickListener {
            // The toggle looks only at the visibility of vote_abcd_layout; the submit button and
            // the arrow image follow that layout's state.
            if (selectView?.findViewById<RelativeLayout>(R.id.vote_abcd_layout)?.visibility == View.GONE) {
                selectView?.findViewById<RelativeLayout>(R.id.vote_abcd_layout)?.visibility = View.VISIBLE
                selectView?.findViewById<ImageView>(R.id.vote_submit)?.visibility = View.VISIBLE
                selectView?.findViewById<ImageView>(R.id.arrow)?.setImageResource(R.mipmap.gsl_saas_vote_arrow)
            } else {
                selectView?.findViewById<RelativeLayout>(R.id.vote_abcd_layout)?.visibility = View.GONE
                selectView?.findViewById<ImageView>(R.id.vote_submit)?.visibility = View.GONE
                selectView?.findViewById<ImageView>(R.id.arrow)?.setImageResource(R.mipmap.gsl_saas_vote_arrow_toright)
            }
        }
        // Both panels start hidden and appear only through openVote, voteSubmit or
        // receiveVoteResult.
        selectView?.visibility = View.GONE
        resultView?.visibility = View.GONE
    }

    private fun initSignal() {
        val voteMessageHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                super.onMessage(message)
                GslSaasLog.d("VotePlugin|老师发送投票")
                // teaUserId is recorded before the forwarding check, so a forwarded vote still
                // sets who voteSubmit replies to.
                teaUserId = message.sendUserId ?: ""
                if (isForwardJSDeal(message)) return
                openVote(message)
            }
        }
        val closeVoteMessageHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                super.onMessage(message)
                GslSaasLog.d("VotePlugin|老师收题")
                if (isForwardJSDeal(message)) return
                closeVote(message)
            }
        }
        val receiveVoteResultMessageHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                super.onMessage(message)
                GslSaasLog.d("VotePlugin|老师发送投票结果")
                if (isForwardJSDeal(message)) return
                receiveVoteResult(message)
            }
        }
        //老师发送判题
        val teaSendAnswerJudgmentMessageHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                super.onMessage(message)
                GslSaasLog.d("VotePlugin|老师发送判题")
                // The return value is ignored, because judgment messages get no native handling
                // here.
                isForwardJSDeal(message)
            }
        }
        //老师发送答题是否正确
        val teaSendAnswerStatusMessageHandler = object : GslSignalCommonMessageHandler() {
            override fun onMessage(message: GslSignalMessage<*>) {
                super.onMessage(message)
                GslSaasLog.d("VotePlugin|老师发送答题是否正确")
                // The body is cast to String? and a null or empty body is skipped. runCatching
                // discards any parse failure. A toast appears only when messageList has an entry
                // whose userId matches the current global user and a context is still held.
                if ((message.body as String?).isNullOrEmpty()) return
                runCatching {
                    message.body.toString().parse(AnswerStatusBean::class).messageList?.find {
                        it.userId == GslGlobalConfigurator.getInstance().getGlobalInfo().userId
                    }?.let {
                        context?.let { context ->
                            ToastUtil.toastCenter(context, it.message ?: "")
                        }
                    }
                }
            }
        }
        // Codes used: 1010101 opens a vote, 1010102 closes it, 1010103 carries the result, 1010105
        // is a judgment and 1010106 is per-user status. 1010104 is sent by voteSubmit and is not
        // registered.
        IGslSignalManager.registerMessageHandler(1010101, voteMessageHandler)
        IGslSignalManager.registerMessageHandler(1010102, closeVoteMessageHandler)
        IGslSignalManager.registerMessageHandler(1010103, receiveVoteResultMessageHandler)
        IGslSignalManager.registerMessageHandler(1010105, teaSendAnswerJudgmentMessageHandler)
        IGslSignalManager.registerMessageHandler(1010106, teaSendAnswerStatusMessageHandler)
        // The same handler objects are registered on the playback timer, so replayed signals run
        // the same paths. If getPlaybackTimer() returns null, these registrations are skipped.
        IGslPlaybackManager.getPlaybackTimer()?.registerSignalMessageHandler(1010101, voteMessageHandler)
        IGslPlaybackManager.getPlaybackTimer()?.registerSignalMessageHandler(1010102, closeVoteMessageHandler)
        IGslPlaybackManager.getPlaybackTimer()?.registerSignalMessageHandler(1010103, receiveVoteResultMessageHandler)
        IGslPlaybackManager.getPlaybackTimer()?.registerSignalMessageHandler(1010105, teaSendAnswerJudgmentMessageHandler)
        IGslPlaybackManager.getPlaybackTimer()?.registerSignalMessageHandler(1010106, teaSendAnswerStatusMessageHandler)
        // The handlers are also stored by code in the inherited signalHandlerList.
        signalHandlerList[1010101] = voteMessageHandler
        signalHandlerList[1010102] = closeVoteMessageHandler
        signalHandlerList[1010103] = receiveVoteResultMessageHandler
        signalHandlerList[1010105] = teaSendAnswerJudgmentMessageHandler
        signalHandlerList[1010106] = teaSendAnswerStatusMessageHandler
    }


    /**
     * 老师发送投票
     */
    private fun openVote(message: GslSignalMessage<*>) {
        receivedSignalPostPoint(message.body.toString())
        GslSaasLog.d("收到老师发送投票内容:body:${message.body}")
        selectView?.visibility = View.VISIBLE
        resultView?.visibility = View.GONE
        // Clearing hashSubmit lets a later close signal auto-submit this new vote.
        hashSubmit = false
        selectView?.findViewById<RelativeLayout>(R.id.vote_abcd_layout)?.visibility = View.VISIBLE
        selectView?.findViewById<ImageView>(R.id.vote_submit)?.visibility = View.VISIBLE
        selectView?.findViewById<ImageView>(R.id.arrow)?.setImageResource(R.mipmap.gsl_saas_vote_arrow)
        voteinfo = GsonUtils.fromJson(message.body.toString(), VoteInfo::class.java)
        GslSaasLog.d("voteinfo:$voteinfo")
        // setBtnDefault removes any selection left from the previous vote and disables submit
        // again.
        setBtnDefault()
        mySelect = ""
        // All four buttons are hidden first, then the first min(options.size, 4) are shown with
        // their item text. With three options, a to c are shown and d stays hidden. With zero
        // options the range is 0..-1, so no button appears and submit can never be enabled.
        selectView?.findViewById<TextView>(R.id.btn_a)?.visibility = View.GONE
        selectView?.findViewById<TextView>(R.id.btn_b)?.visibility = View.GONE
        selectView?.findViewById<TextView>(R.id.btn_c)?.visibility = View.GONE
        selectView?.findViewById<TextView>(R.id.btn_d)?.visibility = View.GONE
        val btnList = mutableListOf<TextView>()
        selectView?.findViewById<TextView>(R.id.btn_a)?.let { btnList.add(it) }
        selectView?.findViewById<TextView>(R.id.btn_b)?.let { btnList.add(it) }
        selectView?.findViewById<TextView>(R.id.btn_c)?.let { btnList.add(it) }
        selectView?.findViewById<TextView>(R.id.btn_d)?.let { btnList.add(it) }
        for (index in 0..(minOf(voteinfo.options.size, btnList.size) - 1)) {
            btnList[index].visibility = View.VISIBLE
            btnList[index].text = voteinfo.options[index].item
        }

        // Opening a vote sends pluginGold an "addcoins" message with value 10, and tells pluginIQ
        // to close so its panel does not sit alongside the vote.
        val goldMessage = PluginMessage()
        goldMessage.targetPluginName = "pluginGold"
        goldMessage.type = "addcoins"
        goldMessage.value = 10
        PluginManager.instance.sendMessage(goldMessage)

        val closeMessage = PluginMessage()
        closeMessage.targetPluginName = "pluginIQ"
        closeMessage.type = "close"
        closeMessage.value = ""
        PluginManager.instance.sendMessage(closeMessage)

        mExpress.post(pluginName, "vote.onReceiveShow", arrayOf("topicId" to voteinfo.topicId))
    }

    /**
     * 老师收题
     */
    private fun closeVote(message: GslSignalMessage<*>) {
        receivedSignalPostPoint(message.body.toString())
        GslSaasLog.d("收到老师收题:body:${message.body}")
        mExpress.post(pluginName, "closeVote", arrayOf("message" to message.body.toString()))
        // The option panel is hidden before the body is parsed, whether or not a vote was ever
        // opened.
        selectView?.visibility = View.GONE
        val vote = GsonUtils.fromJson(message.body.toString(), VoteFinish::class.java)
        // With no vote opened yet, the method stops here, so neither an auto-submit nor the
        // onReceiveClose post happens.
        if (!::voteinfo.isInitialized) {
            return
        }
        // An auto-submit happens only for the current topic and only if the student has not
        // submitted yet. voteSubmit then sends only if a button is selected. If B was picked but
        // never sent, the close signal sends B.
        if (voteinfo.topicId == vote.topicId && !hashSubmit) {
            voteSubmit()
        }

        mExpress.post(pluginName, "vote.onReceiveClose", arrayOf("topicId" to  vote.topicId))
    }

    /**
     * 老师发送投票结果
     */
    private fun receiveVoteResult(message: GslSignalMessage<*>) {
        receivedSignalPostPoint(message.body.toString())
        GslSaasLog.d("收到老师发送投票结果:body:${message.body}")
        mExpress.post(pluginName, "receiveVoteResult", arrayOf("message" to message.body.toString()))
        val voteresult = GsonUtils.fromJson(message.body.toString(), VoteResult::class.java)
        GslSaasLog.d("voteresult:$voteresult")
        // Cancels the pending 3-second hide from voteSubmit, so that timer cannot hide the ranking
        // shown below.
        submitResultHandler?.removeCallbacksAndMessages(null)
        resultView?.visibility = View.VISIBLE
        resultView?.findViewById<View>(R.id.vote_submit_result)?.visibility = View.GONE
        resultView?.findViewById<View>(R.id.vote_rank)?.visibility = View.VISIBLE
        // The listener is replaced on each result, so the close post always carries this result's
        // topicId.
        resultView?.findViewById<ImageButton>(R.id.btn_close)?.setOnClickListener {
            resultView?.visibility = View.GONE
            mExpress.post(pluginName, "vote.userCloseResult", arrayOf("topicId" to voteresult.topicId))
        }
        // A null or empty ranking shows the "none" layout instead of the list.
        if (voteresult.ranking.isNullOrEmpty()) {
            resultView?.findViewById<LinearLayout>(R.id.layout_rank_list)?.visibility = View.GONE
            resultView?.findViewById<FrameLayout>(R.id.layout_rank_none)?.visibility = View.VISIBLE
        } else {
            resultView?.findViewById<LinearLayout>(R.id.layout_rank_list)?.visibility = View.VISIBLE
            resultView?.findViewById<FrameLayout>(R.id.layout_rank_none)?.visibility = View.GONE
            // The title counts the ranking entries; with 5 entries it reads "TOP 5".
            resultView?.findViewById<TextView>(R.id.tv_rank_title)?.text = "TOP ${voteresult.ranking.size}"
            val rankList = resultView?.findViewById<RecyclerView>(R.id.recycler_rank)
            rankList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // A new adapter is built for each result. context!! requires the plugin to be set up
            // and not yet released.
            rankList?.adapter = GSLLiveVoteRankAdapter(context!!)
            (rankList?.adapter as GSLLiveVoteRankAdapter).setData(voteresult.ranking)
        }

        val closeMessage = PluginMessage()
        closeMessage.targetPluginName = "pluginIQ"
        closeMessage.type = "close"
        closeMessage.value = ""
        PluginManager.instance.sendMessage(closeMessage)

        mExpress.post(pluginName, "vote.onReceiveResult", arrayOf("topicId" to voteresult.topicId))
    }

    //设置选项默认样式
    private fun setBtnDefault() {
        selectView?.findViewById<TextView>(R.id.btn_a)?.isSelected = false
        selectView?.findViewById<TextView>(R.id.btn_b)?.isSelected = false
        selectView?.findViewById<TextView>(R.id.btn_c)?.isSelected = false
        selectView?.findViewById<TextView>(R.id.btn_d)?.isSelected = false
        selectView?.findViewById<TextView>(R.id.btn_a)?.setTextColor(Color.BLACK)
        selectView?.findViewById<TextView>(R.id.btn_b)?.setTextColor(Color.BLACK)
        selectView?.findViewById<TextView>(R.id.btn_c)?.setTextColor(Color.BLACK)
        selectView?.findViewById<TextView>(R.id.btn_d)?.setTextColor(Color.BLACK)
        // Submit stays disabled until setBtnSelect marks a button, so the submit button cannot be
        // pressed with nothing chosen.
        selectView?.findViewById<ImageView>(R.id.vote_submit)?.isEnabled = false
    }

    /**
     * Clears all four buttons first, so only tv ends up selected, shown in the highlight colour,
     * with submit enabled.
     */
    private fun setBtnSelect(tv: TextView) {
        setBtnDefault()
        tv.isSelected = true
        tv.setTextColor(Color.parseColor("#59C6FF"))
        selectView?.findViewById<ImageView>(R.id.vote_submit)?.isEnabled = true
    }

    //老师收题 或者点击提交
    private fun voteSubmit() {
        // hashSubmit is set before any check, so a call that sends nothing still counts as
        // submitted and a matching close signal will not try again.
        hashSubmit = true
        if (!::voteinfo.isInitialized) {
            return
        }
        // The outgoing submit uses code 1010104, which is not among the codes this plugin listens
        // for.
        val voteSubmitMessage = GslSignalMessage<VoteSubmit>(1010104)
        val vs = VoteSubmit()
        vs.topicId = voteinfo.topicId
        vs.options = mutableListOf()
        val option = VoteSubmit.OptionsBean()
        var isValidity = true
        // Button position maps to the option index, a→0 through d→3. Only buttons within
        // options.size are shown, so a selected button has a matching option.
        if (selectView?.findViewById<TextView>(R.id.btn_a)?.isSelected == true) {
            option.itemId = voteinfo.options[0].itemId
            mySelect = "${selectView?.findViewById<TextView>(R.id.btn_a)?.text}"
            // The chosen option's isValidity picks the outcome image only when topicType is 2.
            isValidity = voteinfo.options[0].isValidity
        } else if (selectView?.findViewById<TextView>(R.id.btn_b)?.isSelected == true) {
            option.itemId = voteinfo.options[1].itemId
            mySelect = "${selectView?.findViewById<TextView>(R.id.btn_b)?.text}"
            isValidity = voteinfo.options[1].isValidity
        } else if (selectView?.findViewById<TextView>(R.id.btn_c)?.isSelected == true) {
            option.itemId = voteinfo.options[2].itemId
            mySelect = "${selectView?.findViewById<TextView>(R.id.btn_c)?.text}"
            isValidity = voteinfo.options[2].isValidity
        } else if (selectView?.findViewById<TextView>(R.id.btn_d)?.isSelected == true) {
            option.itemId = voteinfo.options[3].itemId
            mySelect = "${selectView?.findViewById<TextView>(R.id.btn_d)?.text}"
            isValidity = voteinfo.options[3].isValidity
        } else {
            // With nothing selected, no message is sent and the views are unchanged.
            return
        }
        vs.options.add(option)
        vs.userId = GslGlobalConfigurator.getInstance().getGlobalInfo().userId
        vs.userName = GslGlobalConfigurator.getInstance().getGlobalInfo().userName
        //回答题目 同时上传
        voteSubmitMessage.body = vs
        // With no known teacher id the answer goes to the whole ROOM; otherwise it goes only to
        // teaUserId with USER scope.
        if (teaUserId.isEmpty()) {
            voteSubmitMessage.scope = GslSignalMessageScope.ROOM
        }else{
            voteSubmitMessage.receiveUserList = arrayListOf(teaUserId)
            voteSubmitMessage.scope = GslSignalMessageScope.USER
        }
        IGslSignalManager.sendMessage(voteSubmitMessage)
        selectView?.visibility = View.GONE
        resultView?.visibility = View.VISIBLE
        resultView?.findViewById<View>(R.id.vote_rank)?.visibility = View.GONE
        resultView?.findViewById<View>(R.id.vote_submit_result)?.visibility = View.VISIBLE
        // topicType 1 shows the success image and topicType 2 shows the right or wrong image. Any
        // other type leaves the image as it was.
        if (voteinfo.topicType == 1) {
            resultView?.findViewById<ImageView>(R.id.vote_submit_result_iv)?.setImageResource(R.mipmap.gsl_saas_submit_success)
        } else if (voteinfo.topicType == 2) {
            if (isValidity) {
                resultView?.findViewById<ImageView>(R.id.vote_submit_result_iv)?.setImageResource(R.mipmap.gsl_saas_submit_validity)
            } else {
                resultView?.findViewById<ImageView>(R.id.vote_submit_result_iv)?.setImageResource(R.mipmap.gsl_saas_submit_wrong)
            }

        }
        // Tapping the outcome image hides it at once, before the timer fires.
        resultView?.findViewById<ImageView>(R.id.vote_submit_result_iv)?.setOnClickListener {
            resultView?.findViewById<View>(R.id.vote_submit_result)?.visibility = View.GONE
            resultView?.visibility = View.GONE
        }
        // The old handler's callbacks are cleared before a new one is made, so only the latest
        // 3000 ms hide is pending. Handler() binds to the calling thread's Looper.
        submitResultHandler?.removeCallbacksAndMessages(null)
        submitResultHandler = Handler()
        submitResultHandler?.postDelayed({
            resultView?.findViewById<View>(R.id.vote_submit_result)?.visibility = View.GONE
            resultView?.visibility = View.GONE
        }, 3000)

        mExpress.post(pluginName, "vote.submit", arrayOf("topicId" to voteinfo.topicId))
    }

    /**
     * Detaches both views and drops the context, the containers and the views. Exceptions are
     * ignored, and the vote fields keep their values.
     */
    override fun release() {
        try {
            plugincontainer_result?.removeView(resultView)
            plugincontainer_select?.removeView(selectView)
            context = null
            plugincontainer_result = null
            plugincontainer_select = null
            resultView = null
            selectView = null
        }catch (e: Exception){}
    }

    /**
     * This fixed name is the identifier this plugin reports for itself.
     */
    override fun getPluginName(): String = "pluginVote"
}

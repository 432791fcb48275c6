/*
 * Base fragment for a vote interaction. Once the view exists, it maps the radio buttons to letters
 * A to D on the current vote message and shows two to four options depending on the template code.
 * commitVote first reports a click event and then submits voteBody. On a SUCCESS reply it fills
 * voteResult, updates combo data in RoomModel and calls the subclass's showResultView. On a failed
 * or error reply it calls resetData. Subclasses provide the message, the result display and the
 * reset, and voteBody must be set before setVoteView runs or the vote area stays hidden.
 */
package com.soldador.newgrouplive.ui.interaction.vote

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.config.Mode
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.service.VoteNetService
import com.soldador.newgrouplive.service.callback.OnLineGsStringCallBack
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg
import com.soldador.newgrouplive.ui.event.Event
import com.soldador.newgrouplive.ui.interaction.BaseInteractionFragment
import com.soldador.newgrouplive.ui.interaction.vote.data.VoteOption
import com.soldador.newgrouplive.ui.interaction.vote.data.VoteResultBean
import com.soldador.newgrouplive.utils.NewGroupLiveReportUtil
import com.soldador.newgrouplive.utils.ScreenDisplayUtil
import com.lzy.okgo.model.Response

/**
 * 描述：互动投票基类
 */
abstract class BaseInteractionVoteFragment : BaseInteractionFragment() {
    protected val LOG_TAG = "InteractionVoteFragment"
    protected var voteResult: VoteResultBean? = null                //投票结果
    protected var correctChoice: String? = null                     //选择项正确答案
    /**
     * Its mVoteAnswer field holds the chosen letter, and commitVote submits this object unchanged.
     */
    protected var voteBody: InteractionSignalMsg? = null//        当前投票
    protected var tvCoinTopMargin = 0
    /**
     * setVoteView sets this back to false, and commitVote reports submit as 2 when it is true and
     * 1 otherwise.
     */
    protected var isCommited = false
    protected var voteOptions: MutableList<VoteOption>? = null                      //投票选项
    protected var isOpen = true
    var lastInteractLogId: String? = null

    protected var flStat: View? = null
    protected var flResult: View? = null

    /**
     * setVoteView applies this margin only for a small group class on a pad.
     */
    protected fun getPadVerticalDiff(): Int {
        return RoomModel.getInstance().voteDialogBottomMargin
    }

    abstract fun clearComboInfo()

    //设置投票数据
    abstract fun setVoteData(voteData: InteractionSignalMsg?)

    //展示投票结果
    abstract fun showResultView()

    //获取投票结果
    abstract fun getVoteStat()

    //重置数据
    abstract fun resetData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_1 -> {
                        voteBody?.mVoteAnswer = "A"
                    }
                    R.id.rb_2 -> {
                        voteBody?.mVoteAnswer = "B"
                    }
                    R.id.rb_3 -> {
                        voteBody?.mVoteAnswer = "C"
                    }
                    R.id.rb_4 -> {
                        voteBody?.mVoteAnswer = "D"
                    }
                }
                // This runs on every change of the checked option. If voteBody is null,
                // mVoteAnswer stays null and the button stays disabled.
                requireView().findViewById<TextView>(R.id.tvCommitVote)
                    .isEnabled = !TextUtils.isEmpty(voteBody?.mVoteAnswer)
            }
        requireView().findViewById<TextView>(R.id.tvCommitVote).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imageVisible)
            .setOnClickListener(this)

        // setVoteView reads voteBody at this moment, so the options and the vote area reflect
        // whatever message has been set by now.
        setVoteView()
    }

    /**
     * 设置投票选项
     */
    protected fun setVoteView() {
        // A clickable root with this fragment as its listener consumes taps on the root instead of
        // letting them reach the views behind it.
        requireView().findViewById<FrameLayout>(R.id.llVoteRoot)?.isClickable = true
        requireView().findViewById<FrameLayout>(R.id.llVoteRoot)?.setOnClickListener(this)
        //小组课在 pad 上调整投票选项区域底部间距
        context?.let {
            // All three conditions must hold; otherwise the layout's own bottom margin is kept.
            if (RoomModel.getInstance().getRoomMode() == Mode.SMALL_CLASS && RoomModel.getInstance().isSmallGroupClass && ScreenDisplayUtil.isPad(
                    it
                )
            ) {
                (requireView().findViewById<FrameLayout>(R.id.llChooseVote).layoutParams as FrameLayout.LayoutParams).bottomMargin =
                    getPadVerticalDiff()
            }
        }
        isCommited = false

        // The radio group listener enables this button only after an option with a letter has been
        // checked.
        requireView().findViewById<TextView>(R.id.tvCommitVote)?.isEnabled = false

        // For example, "VOTE_TEMPLATE_2" shows rb_1 to rb_3, which are A to C. Any other code, or
        // a null voteBody, changes no visibility, so the options keep whatever visibility the
        // layout gives them.
        when (voteBody?.templateCode) {
            "VOTE_TEMPLATE_1" -> {
                requireView().findViewById<RadioButton>(R.id.rb_1)?.visibility =
                    View.VISIBLE
                requireView().findViewById<RadioButton>(R.id.rb_2)
                    ?.visibility = View.VISIBLE
            }
            "VOTE_TEMPLATE_2" -> {
                requireView().findViewById<RadioButton>(R.id.rb_1)?.visibility =
                    View.VISIBLE
                requireView().findViewById<RadioButton>(R.id.rb_2)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<RadioButton>(R.id.rb_3)
                    ?.visibility = View.VISIBLE
            }
            "VOTE_TEMPLATE_3" -> {
                requireView().findViewById<RadioButton>(R.id.rb_1)?.visibility =
                    View.VISIBLE
                requireView().findViewById<RadioButton>(R.id.rb_2)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<RadioButton>(R.id.rb_3)
                    ?.visibility = View.VISIBLE
                requireView().findViewById<RadioButton>(R.id.rb_4)
                    ?.visibility = View.VISIBLE
            }
        }

        // The vote area shows only when voteBody is non-null and its messageType is neither
        // 1000006 nor 1000042. A null messageType matches neither value, so that message is shown.
        if (voteBody != null && !((voteBody?.messageType != null && voteBody?.messageType == 1000006) || (voteBody?.messageType != null && voteBody?.messageType == 1000042))) {
            requireView().findViewById<FrameLayout>(R.id.llVote)?.visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.llVote)?.visibility =
                View.GONE
        }
    }

    protected fun commitVote() {
        // The button stops taking taps until a callback makes it clickable again, which blocks
        // repeat submissions while the request is pending.
        requireView().findViewById<TextView>(R.id.tvCommitVote)?.isClickable = false
        NGLog.d("isCommited = $isCommited")
        val attrs = mutableMapOf<String, Any?>()
        attrs["logId"] = voteBody?.interactLogId
        attrs["answer"] = voteBody?.mVoteAnswer
        // For example, if isCommited is still false from setVoteView, this reports submit as 1.
        attrs["submit"] = if (isCommitVote()) 2 else 1
        // The generated report data is indexed as two parts, which become the two arguments of
        // collectClickEvent.
        with(NewGroupLiveReportUtil.getInstance()
            .genInteractionClickReportData(1, attrs)) {
            collectClickEvent(this[0], this[1])
        }
        VoteNetService.getInstance().commitVote(voteBody, object : OnLineGsStringCallBack() {
            override fun onResponseSuccess(response: Response<*>?, code: Int, result: String) {
                // The reply can arrive after the fragment has left its activity. This guard skips
                // all view work, which requireView could not do without a view.
                if (!isAdded) return
                // The button becomes clickable again but is disabled on the next lines, so it
                // stays inert until setVoteView or a subclass changes it.
                requireView().findViewById<TextView>(R.id.tvCommitVote)?.isClickable = true
                requireView().findViewById<FrameLayout>(R.id.llVoteRoot)
                    ?.isClickable = false
                requireView().findViewById<FrameLayout>(R.id.llVote).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tvCommitVote).isEnabled = false
                NGLog.d(result)
                val resultObject = JSON.parseObject(result)
                // Any code other than "SUCCESS" is logged and leads to resetData, and voteResult
                // keeps its earlier value.
                if (resultObject.getString("code") == "SUCCESS") {
                    val dataJsonObj = resultObject.getJSONObject("data")
                    // Keys missing from data become 0 or false here, because getIntValue and
                    // getBooleanValue return those defaults.
                    voteResult = VoteResultBean(
                        dataJsonObj.getIntValue("coinsCount"),
                        dataJsonObj.getIntValue("interactSubType"),
                        dataJsonObj.getBooleanValue("judgeResult"),
                        dataJsonObj.getBooleanValue("rewardedFlag")
                    )
                    // This must come after voteResult is assigned, because handleLianDuiData reads
                    // its interactSubType to decide whether to skip.
                    handleLianDuiData(dataJsonObj)
                    showResultView()

                    // The listener receives the same coinsCount that was stored in voteResult.
                    mActionListener?.diamondNum(
                        1,
                        dataJsonObj.getIntValue("coinsCount")
                    )
                } else {
                    ReportLog.error(LOG_TAG, "投票结果失败，返回数据为：$resultObject")
                    resetData()
                }
            }

            // On a network error nothing is parsed, and voteResult keeps its previous value before
            // resetData runs.
            override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
                if (!isAdded) return
                requireView().findViewById<TextView>(R.id.tvCommitVote)?.isClickable = true
                requireView().findViewById<TextView>(R.id.tvCommitVote).isEnabled = false
                resetData()
            }

        })
    }

    /**
     * 从投票结果实体解析连对数据，并存储
     */
    private fun handleLianDuiData(dataJsonObj: JSONObject) {
        // In playback, no combo data is saved or cleared and no event is sent.
        if (RoomModel.getInstance().isShowPlayback) {
            NGLog.i("LianDui_", "handleLianDuiData, 回放不做任何处理")
            return
        }
        if ((voteResult != null) && voteResult?.interactSubType == 2) {//无对错投票不参与连对计算
            NGLog.i("LianDui_", "handleLianDuiData, 无对错投票不参与连对计算")
            return
        }
        // Missing keys fall back to 0, "" and false. For example, judgeResult true with comboCount
        // 3, comboTag "x" and axgStudentId "s1" leads to saveLianduiData("s1", 3, "x"). If
        // judgeResult is absent, the student's data is cleared.
        val comboCount: Int =
            if (dataJsonObj.containsKey("comboCount")) dataJsonObj.getIntValue("comboCount") else 0
        val comboTag: String =
            if (dataJsonObj.containsKey("comboTag")) dataJsonObj.getString("comboTag") else ""
        val judgeResult: Boolean =
            if (dataJsonObj.containsKey("judgeResult")) dataJsonObj.getBooleanValue("judgeResult") else false
        val axgStudentId: String =
            if (dataJsonObj.containsKey("axgStudentId")) dataJsonObj.getString("axgStudentId") else ""
        if (judgeResult) {
            NGLog.i("LianDui_", "handleLianDuiData, 投票： 正确执行保存")
            RoomModel.getInstance().saveLianduiData(axgStudentId, comboCount, comboTag);
        } else {
            NGLog.i("LianDui_", "handleLianDuiData, 投票： 错误清空操作")
            RoomModel.getInstance().clearLianDuiData(axgStudentId);
        }
        // Data for other students is only stored in RoomModel. The update event fires only when
        // the id is non-empty and matches the current student.
        if (!TextUtils.isEmpty(axgStudentId) && axgStudentId == RoomModel.getInstance()
                .getStudentId()
        ) {//刷新自己连对角标
            NGLog.i("LianDui_", "handleLianDuiData, 投票：发送Event通知刷新自己小组课连对Icon信息 $comboCount")
            val eventData = mutableMapOf<String, Any>()
            eventData["axgStudentId"] = axgStudentId
            eventData["comboCount"] = comboCount
            eventData["comboTag"] = comboTag
            Event.dispatchCustomEvent("action_liandui_update", eventData)
        }
    }

    /**
     * This exposes isCommited to callers outside this class, and commitVote also reads it for the
     * submit value.
     */
    fun isCommitVote(): Boolean {
        return isCommited
    }
}

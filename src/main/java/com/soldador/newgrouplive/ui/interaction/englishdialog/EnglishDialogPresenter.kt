/*
 * Connects the English dialogue voice exercise view to the model and service layers. It loads the
 * topic, sends evaluation results for scoring or settlement, loads the final results and works out
 * list positions for moving through the dialogue. Every server callback first checks that the view
 * still exists and the fragment is not hidden, so replies that arrive after the page is gone are
 * dropped. Room-wide state, such as the student's role, the student id and the opponent's name and
 * avatar, is read from and written to the RoomModel singleton.
 */
package com.soldador.newgrouplive.ui.interaction.englishdialog

import com.soldador.axxolcomm.utils.NGLog
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.axxolcomm.utils.toastCenter
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.base.presenter.BaseLivePresenter
import com.soldador.newgrouplive.config.RoomModel
import com.soldador.newgrouplive.contract.IEnglishDialogContract
import com.soldador.newgrouplive.model.EnglishDialogModel
import com.soldador.newgrouplive.service.NewLiveService
import com.soldador.newgrouplive.service.callback.OnServerCallback
import com.soldador.newgrouplive.service.entity.EnglishEvaluateEntity
import com.soldador.newgrouplive.service.entity.InteractTopicDetailEntity
import com.soldador.newgrouplive.ui.event.Event
import com.callerex.gsl.manager.live.GslLiveManager

class EnglishDialogPresenter :
    BaseLivePresenter<IEnglishDialogContract.IView, EnglishDialogModel>(),
    IEnglishDialogContract.IEnglishDialogPresenter {

    val TAG = "英语对话语音题"

    override fun initModel(): EnglishDialogModel {
        return EnglishDialogModel()
    }

    /**
     * Logs the request and hands it to the model. Both the success and the error path end in
     * setResultAiScore with the caller's sentenceId, so the view gets one reply per request unless
     * it was destroyed or hidden first. On error the entity passed is null.
     */
    override fun getAiScoreOrSettlement(
        evaluateResult: String?,
        talkEnd: Boolean,
        isSettlement: Boolean,
        sentenceId: String?
    ) {
        ReportLog.log(
            TAG,
            "getAiScoreOrSettlement-开始判题/结算请求-evaluateResult空=${evaluateResult == null}，talkEnd=${talkEnd},isSettlement=${isSettlement},sentenceId=${sentenceId}"
        )
        // The model is reached through a null-safe call, so a null model sends nothing and no
        // callback ever runs.
        model?.getAiScoreOrSettlement(evaluateResult, talkEnd, isSettlement, sentenceId,
            object : OnServerCallback {
                override fun onOK(data: Any?) {
                    ReportLog.log(
                        TAG,
                        "getAiScoreOrSettlement-判分或结算结果,data=${data?.toString()}"
                    )
                    if (isViewDestroyed()) return
                    if (getView()?.checkFragmentHide() == true) return
                    // A safe cast: data of any other type becomes null and is still passed on to
                    // the view.
                    val dataEntity = data as? EnglishEvaluateEntity
                    if (isSettlement && null != dataEntity) {
                        // Only an explicit false fires the coin event, because a null rewardedFlag
                        // fails the comparison. coinsCount "12" sends 12 and null sends 0. A
                        // non-numeric string makes toInt throw.
                        if (dataEntity.rewardedFlag == false) {
                            Event.dispatchCustomEvent(
                                "action_h5_update_coins_count",
                                (dataEntity.coinsCount ?: "0").toInt()
                            )
                        }
                    }
                    getView()?.setResultAiScore(isSettlement, sentenceId, dataEntity)
                }

                override fun onError(code: Int, msg: String?) {
                    // Unlike onOK, logging here happens after the guards, so errors that arrive
                    // for a destroyed or hidden page are not logged.
                    if (isViewDestroyed()) return
                    if (getView()?.checkFragmentHide() == true) return
                    ReportLog.error(
                        TAG,
                        "getAiScoreOrSettlement,sentenceId=$sentenceId,talkEnd=$talkEnd，isSettlement=$isSettlement,code=$code,msg=${msg}"
                    )
                    getView()?.setResultAiScore(isSettlement, sentenceId, null)
                }
            })
    }

    /**
     * 小组课重置
     */
    override fun resetSmallGroupClass(isCreativeEngine: Boolean) {
        // Runs only when all three hold: it is a small group class, the creative engine is not in
        // use, and the live status mode reports main teacher.
        if (RoomModel.getInstance().isSmallGroupClass && !isCreativeEngine
            && RoomModel.getInstance().liveStatusMode.isMainTeacher()
        ) {
            ReportLog.log(TAG, "resetSmallGroupClass-恢复小组课引擎")
            // Switches local audio capture from the main engine to the sub engine.
            GslLiveManager.getInstance().liveEngine?.enableLocalAudio(false)
            GslLiveManager.getInstance().liveSubEngine?.enableLocalAudio(true)
            // The sub engine's outgoing stream stays muted if either the user's own mute or
            // mute-all is set.
            if (RoomModel.getInstance().isMuteMine || RoomModel.getInstance().isMuteAll) {
                GslLiveManager.getInstance().liveSubEngine?.muteLocalAudioStream(true)
            } else {
                GslLiveManager.getInstance().liveSubEngine?.muteLocalAudioStream(false)
            }

        }
    }

    /**
     * Forwards the exit type and reason to the service. The fetch failures in this class report
     * type 4.
     */
    fun englishDialogErrorExit(exitType: Int, outReason: String?) {
        NewLiveService.Companion
            ?.englishDialogErrorExit(exitType, outReason)
    }

    override fun fetchEnglishDialogDetail() {
        NewLiveService.fetchEnglishDialogDetail(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) return
                if (getView()?.checkFragmentHide() == true) return
                // If the data is not an InteractTopicDetailEntity, the view receives null.
                val dataEntity = data as? InteractTopicDetailEntity
                ReportLog.log(
                    TAG,
                    "fetchEnglishDialogDetail-拉题成功,logid=${RoomModel.getInstance().roomStatus?.teachingExerciseLogId}，data=${dataEntity?.toString()}"
                )
                getView()?.setEnglishDialogData(dataEntity)

            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) return
                if (getView()?.checkFragmentHide() == true) return
                // The page stays open after this failure, whereas fetchEvaluateResultData also
                // closes it.
                toastCenter(appContext.resources.getString(R.string.newlive_english_dialog_featch_data_error))
                englishDialogErrorExit(4, "拉题失败")
                ReportLog.error(TAG, "拉题失败 $msg")
            }
        })
    }

    /**
     * Linear search that returns the index of the first option whose id equals sentenceId. It
     * returns -1 for a null or empty list or when nothing matches. A null sentenceId matches an
     * option whose id is null.
     */
    fun getSentencedIndex(
        sentenceId: String?,
        mList: ArrayList<InteractTopicDetailEntity.VoiceTopicOptionsBean>?
    ): Int {
        if (mList.isNullOrEmpty()) return -1
        for (index in 0 until (mList?.size ?:0 )) {
            if (mList?.get(index)?.id == sentenceId) {
                return index
            }
        }
        return -1
    }

    /**
     * 根据当前角色，获取下一个角色的文本index
     */
    fun getRoleNextIndex(
        mList: ArrayList<InteractTopicDetailEntity.VoiceTopicOptionsBean>?,
        curr: Int? = 0
    ): Int {
        // Integer.MAX_VALUE is the "no next line" result. With roles [A, B, A, B] and own role A,
        // curr 0 scans 1 and 2 and returns 2. curr 2 scans 3, reaches the last index without a
        // match and returns MAX_VALUE. curr 3 fails the bound check at once.
        if (mList.isNullOrEmpty()) return Integer.MAX_VALUE
        val size = mList.size - 1
        NGLog.d(TAG, "size=${size}，curr=${curr}")
        // An explicit null curr also gives the "no next line" result.
        curr ?: return Integer.MAX_VALUE
        if (curr + 1 > size) return Integer.MAX_VALUE
        for (index in curr+1 .. size) {
            NGLog.d(TAG, "index=${index}")
            val roleIndex =
                mList[index]
            if (roleIndex.roleCode == RoomModel.getInstance().ownAxgStudentRole) {
                return index
            } else if (index == size) {
                return Integer.MAX_VALUE
            }
        }
        return Integer.MAX_VALUE
    }

    /**
     * Before it hands the entity to the view, it copies the opponent's avatar and name into
     * RoomModel.
     */
    override fun fetchEvaluateResultData() {
        NewLiveService.fetchEvaluateResultData(object : OnServerCallback {
            override fun onOK(data: Any?) {
                if (isViewDestroyed()) return
                if (getView()?.checkFragmentHide() == true) return
                val dataEntity = data as? InteractTopicDetailEntity
                if (null != dataEntity) {
                    dataEntity.avatars?.let {
                        for (avatarId in it) {
                            // Any entry whose student id differs from the student's own is taken
                            // as the opponent. If there are several, the last one in the list
                            // wins.
                            if (avatarId.axgStudentId != RoomModel.getInstance().studentId) {
                                RoomModel.getInstance().opponentAxgStudentUrl =
                                    avatarId.avatar
                            }
                        }
                    }
                    dataEntity.playerNames?.let {
                        for (avatarId in it) {
                            if (avatarId.axgStudentId != RoomModel.getInstance().studentId) {
                                RoomModel.getInstance().opponentAxgStudentName =
                                    avatarId.playerName
                            }
                        }

                    }
                }
                ReportLog.log(
                    TAG,
                    "fetchEvaluateResultData-获取答案成功,logid=${RoomModel.getInstance().roomStatus?.teachingExerciseLogId}，data=${dataEntity?.toString()}"
                )
                // Called even when the cast failed, so initResultView must accept null.
                getView()?.initResultView(dataEntity)
            }

            override fun onError(code: Int, msg: String?) {
                if (isViewDestroyed()) return
                if (getView()?.checkFragmentHide() == true) return
                toastCenter(appContext.resources.getString(R.string.newlive_english_dialog_featch_data_error))
                englishDialogErrorExit(4, "拉题失败")
                // On this failure the page is closed as well as reported, unlike the topic fetch.
                getView()?.closePage()
                ReportLog.error(TAG, "获取答案失败 $msg")
            }
        })
    }
}

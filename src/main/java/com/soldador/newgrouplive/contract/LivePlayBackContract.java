package com.soldador.newgrouplive.contract;

import com.callerex.gsl.manager.playback.IGslPlaybackMedia;
import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.soldador.newgrouplive.service.callback.OnServerCallback;
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg;
import com.soldador.newgrouplive.service.entity.MessageEntity;
import com.soldador.newgrouplive.ui.room.videocontrol.PlaybackSeekBar;
import com.soldador.weex.hy.GSHybridCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/** The group-live playback room: its page, its model (the main media) and its presenter. */
public interface LivePlayBackContract {

    interface IView extends CommonLiveBaseConstract.IView {
        void setStatusBar();

        void showToast(String msg);

        /** The chat as it stood at a seek position. */
        void seekMessageList(ArrayList<MessageEntity> messages);

        /** The playback time (ms) of a seek-bar progress. */
        long getSeekTimePosition(long progress);

        void sendChatMessage(MessageEntity data);

        void addMainVideo(List<IGslPlaybackMedia> mediaList);

        void addSubVideo(IGslPlaybackMedia playbackMedia);

        void removeSubVideo(IGslPlaybackMedia playbackMedia);

        IGslPlaybackMedia getCurrentSubMedia();

        /** The interaction points of the seek bar. */
        void setTicks(List<PlaybackSeekBar.TickData> ticks);

        void onTickCLick(PlaybackSeekBar.TickData tick);

        void lecturerExercise();

        void handleVote(GslSignalMessage<InteractionSignalMsg> signalMessage);

        void handleRegPkg(GslSignalMessage<InteractionSignalMsg> signalMessage);

        void handleDiamondNum(int couponNum);

        void getTopBarDiamondLocation(boolean isHasCouponTask);

        void updateDamon(int couponNum);

        /** The student's question points (picture, time); null when they could not be had. */
        void setQuestionPointList(List<Pair<String, Long>> questionList);

        void showQuestionPointUI();

        /** Closes every interaction card on screen. */
        void hideAllIntraction();

        /** Loads an interaction's detail for its card's page (isEvaluate: a speech-evaluation card). */
        void reqInteractiveDetail(String detailsUrl, JSONObject jsonObject, GSHybridCallback jsCallback, boolean isEvaluate) throws org.json.JSONException;
    }

    interface IModel extends CommonLiveBaseConstract.IModel {
        void setMainMediaList(List<IGslPlaybackMedia> list);
    }

    interface ILivePlayBackPresenter {
        /** The page is closing: the room, signal, playback and chat modules are let go. */
        void onDestroy();

        void getQuestionPointList();

        void setMainMediaList(List<IGslPlaybackMedia> list);

        boolean isUseNewVersion();

        void reqInteractiveDetail(String url, JSONObject param, GSHybridCallback callback);

        void handleVoice(String result, String voiceUrls, OnServerCallback callback);
    }
}

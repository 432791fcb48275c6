/*
 * Declares the three sides of the excellent-course room. The view extends the shared course-card
 * view and receives playback media for the teacher's video and a second video, chat, vote and
 * RegPkg signals, diamonds, and the evaluation dialog's tags and outcome. The model extends the
 * shared course-card model and answers its requests through OnServerCallback, except
 * sendChatMessage, which turns an outgoing IM text message into a MessageEntity for the chat. The
 * presenter interface covers teardown, the evaluation flow and the finish-class rules.
 */
package com.soldador.newgrouplive.contract;

import com.callerex.gsl.manager.im.message.GslImTextMessage;
import com.callerex.gsl.manager.playback.IGslPlaybackMedia;
import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.soldador.newgrouplive.service.callback.OnServerCallback;
import com.soldador.newgrouplive.service.entity.EvaluationEntity;
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg;
import com.soldador.newgrouplive.service.entity.MessageEntity;
import com.soldador.newgrouplive.service.entity.TeacherTagEntity;

import org.json.JSONException;

import java.util.List;

/** The excellent-course room (a recorded class played as live): page, model and presenter. */
public interface ExcellentCourseContract {

    interface IView extends CommonLiveBaseConstract.IView {
        void setStatusBar();

        void showToast(String str);

        /** The teacher's video, joined at a position (ms). */
        void addMainVideo(IGslPlaybackMedia media, long startPos);

        void addSubVideo(IGslPlaybackMedia media);

        /** Whether the class has begun (the cover over the video goes). */
        void setVideoCoverStatus(boolean beginNow);

        void setChatRoleStatus(boolean showAllMsg);

        void sendChatMessage(MessageEntity data);

        void lecturerExercise();

        void handleVote(GslSignalMessage<InteractionSignalMsg> message);

        void handleRegPkg(GslSignalMessage<InteractionSignalMsg> message);

        void addDiamondNum(int coinsCount);

        void showCourseEvaluation(TeacherTagEntity evaluationTags);

        void onSaveEvaluationSuccess();

        void onSaveEvaluationError();
    }

    interface IModel extends CommonLiveBaseConstract.IModel {
        void requestTeacherCommentTagList(OnServerCallback callback);

        void requestIsPopEvaluation(OnServerCallback callback);

        void requestSaveEvaluation(List<EvaluationEntity> evaluationList, OnServerCallback callback);

        /**
         * Unlike the other requests, this one may throw JSONException, so callers have to handle
         * it where they make the request.
         */
        void requestFinishClassRules(OnServerCallback callback) throws JSONException;

        MessageEntity sendChatMessage(GslImTextMessage message);
    }

    /**
     * Extends neither IPresenter nor the shared CommonPresenter, unlike the view and model
     * interfaces above.
     */
    interface IExcellentCoursePresenter {
        /** The page is closing: the room, signal, playback and chat modules are let go. */
        void onDestroy();

        void requestTeacherTagList();

        void requestEvaluationPop();

        void saveEvaluation(EvaluationEntity mainTeacher, EvaluationEntity tutorTeacher);

        void requestFinishClassRules();

        void onCheckHasFinishClassDialog();
    }
}

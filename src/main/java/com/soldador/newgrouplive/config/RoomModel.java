/*
 * Keeps the live room's state in one shared, mutable object, reached through the static instance.
 * Most members are plain fields with getters and setters that callers write as room info, status
 * signals and settings arrive, and read from anywhere; nothing is synchronized, so each value is
 * simply whatever was last set. A few derived checks combine fields, such as whether this student
 * is the one on stage or on link-mic, or how far an excellent course has run. Per-student combo
 * results sit in a separate map keyed by student id. Leaving the room calls clearData, which puts
 * every field back to its initializer value.
 */
package com.soldador.newgrouplive.config;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import com.callerex.gsl.manager.im.IGslImManager;
import com.callerex.gsl.manager.im.message.GslImTextMessage;
import com.soldador.axxolcomm.utils.evaluate.VoiceEvaluateUtil;
import com.soldador.newgrouplive.service.entity.GroupPkEntity;
import com.soldador.newgrouplive.service.entity.LinkMicStatusEntity;
import com.soldador.newgrouplive.service.entity.LiveInitEntity;
import com.soldador.newgrouplive.service.entity.LiveStatusEntity;
import com.soldador.newgrouplive.service.entity.LiveTimeEntity;
import com.soldador.newgrouplive.service.entity.MessageEntity;
import com.soldador.newgrouplive.service.entity.SmallGroupLessonEntity;
import com.soldador.newgrouplive.service.entity.Student;
import com.soldador.newgrouplive.ui.event.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of the live room the student is in: who the student is, the lesson and room entered,
 * the room's live/mute/stage status as the signals and status calls report it, and the per-student
 * combo ("连对") data. One instance for the app; {@link #clearData()} empties it when the room is left.
 */
public class RoomModel {

    /**
     * Created once when the class loads; getInstance returns this same object, so every reader and
     * writer in the app shares one set of fields.
     */
    public static final RoomModel instance = new RoomModel();

    public static RoomModel getInstance() {
        return instance;
    }

    /**
     * Identity and lesson strings start empty rather than null, so an unset student id makes
     * isHandsUpNow and isSelfLinkMic answer false instead of failing, and clearData restores these
     * empty defaults.
     */
    private String soldaDorId = "";
    private String userName = "";
    private String studentAvatar = "";
    private String courseId = "";
    private String diyLessonId = "";
    private String lessonId = "";
    private long classId = 0L;
    private String classCode = "";
    private String lessonNo = "";
    private String lectureId = "";
    private String lecturePackageId = "";
    private String lectureType = "";
    private String courseTypeFlag = "";
    private String appTolVersion = "";
    private int subjectId = 0;
    /**
     * Room info and status start null until set; setRoomSiteLiveStatus reads roomStatus, so it has
     * to run after setRoomStatus to reflect the latest status.
     */
    private LiveInitEntity roomInfo = null;
    private LiveStatusEntity roomStatus = null;
    /**
     * These initial values are what clearData restores: a fresh room is not live, big class, HD
     * resolution, camera on and the main teacher's stream in use.
     */
    private LiveStatusMode liveStatusMode = LiveStatusMode.UN_LIVE;
    private Mode roomMode = Mode.BIG_CLASS;
    /**
     * HD asks for stream type 0 in ResolutionsMode, so the default is the big stream, and
     * isTurboMode starts false.
     */
    private ResolutionsMode currentResolutionMode = ResolutionsMode.HD;
    private boolean siteLive = false;
    private boolean smallGroupClass = false;
    private boolean smallStoveCourse = false;
    private boolean showPlayback = false;
    private boolean msPlus = false;
    private boolean onStage = false;
    private boolean httpOnStage = false;
    private boolean muteMine = false;
    private boolean muteAll = false;
    private boolean selfMute = false;
    private boolean roomMute = false;
    private boolean openCamera = true;
    private boolean liveStream = false;
    private boolean mainTeacherStream = true;
    private boolean handsupIng = false;
    private boolean speakEnd = false;
    private boolean forceEnd = false;
    private boolean commitAnswer = false;
    private boolean fullScreen = false;
    private boolean subEngineDone = false;
    private boolean urgentChangeStream = false;
    private boolean raiseHandStudentFlag = false;
    private boolean getHandsupResultSuccess = false;
    private boolean leftVideoAvailable = false;
    private boolean mainVideoAvailable = false;
    private boolean markMax = false;
    private boolean englishDialogCanSettle = false;
    private boolean englishDialogGroupSucess = false;
    private boolean assRoomExerciseStatus = false;
    private boolean single = false;
    /**
     * Starts at -1, which isSpeakingNow treats as nobody speaking; only the value 1 counts as
     * speaking.
     */
    private int speakStatus = -1;
    private String handsupUserId = null;
    private String handsUpLogId = null;
    private String logId = null;
    private String exerciseMsgId = null;
    private String opponentAxgStudentID = null;
    private String opponentAxgStudentName = null;
    private String opponentAxgStudentUrl = null;
    private int ownAxgStudentRole = 0;
    private String mainLolUserId = null;
    private String parentStreamId = null;
    private String subStreamId = null;
    private LinkMicStatusEntity linkMicStatusEntity = null;
    private LinkMicStatusEntity lectureLinkMicEntity = null;
    /**
     * Unlike the two lists further down, the group list starts null, so readers must handle null
     * until setGroupStudentList is called.
     */
    private List<SmallGroupLessonEntity> groupStudentList = null;
    private SmallGroupLessonEntity myLessonEntity = null;
    private GroupPkEntity groupPkEntity = null;
    private LiveTimeEntity liveTimeEntity = null;
    private PointF mDiamondPointF = null;
    private VoiceEvaluateUtil mH5VoiceEvaluate = null;
    private VoiceEvaluateUtil mNativeVoiceEvaluate = null;
    /**
     * These two lists start empty and non-null; clearData swaps in the throwaway instance's new
     * empty lists, so a reference taken before clearing keeps the old contents.
     */
    private List<Student> smallStoveStudentList = new ArrayList<>();
    private List<Long> raiseHandList = new ArrayList<>();
    private long diamond = 0L;
    private int likeCount = 0;
    private int tempLikeCount = 0;
    private long timeInterval = 0L;
    private long timestamp = 0L;
    private float videoSpeed = 1.0f;
    private int smallGroupClassDialogMargin = 0;
    private int voteDialogBottomMargin = 0;

    /** This student: the one the room was opened for (the servers' axgStudentId is its gsId). */
    public String getStudentId() { return soldaDorId; }
    /**
     * getStudentId and getSoldaDorId return the same field; setSoldaDorId and clearData are the
     * only writers.
     */
    public String getSoldaDorId() { return soldaDorId; }
    public void setSoldaDorId(String soldaDorId) { this.soldaDorId = soldaDorId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getStudentAvatar() { return studentAvatar; }
    public void setStudentAvatar(String studentAvatar) { this.studentAvatar = studentAvatar; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getDiyLessonId() { return diyLessonId; }
    public void setDiyLessonId(String diyLessonId) { this.diyLessonId = diyLessonId; }
    public String getLessonId() { return lessonId; }
    public void setLessonId(String lessonId) { this.lessonId = lessonId; }
    public long getClassId() { return classId; }
    public void setClassId(long classId) { this.classId = classId; }
    public String getClassCode() { return classCode; }
    public void setClassCode(String classCode) { this.classCode = classCode; }
    public String getLessonNo() { return lessonNo; }
    public void setLessonNo(String lessonNo) { this.lessonNo = lessonNo; }
    public String getLectureId() { return lectureId; }
    public void setLectureId(String lectureId) { this.lectureId = lectureId; }
    public String getLecturePackageId() { return lecturePackageId; }
    public void setLecturePackageId(String lecturePackageId) { this.lecturePackageId = lecturePackageId; }
    public String getLectureType() { return lectureType; }
    public void setLectureType(String lectureType) { this.lectureType = lectureType; }
    public String getCourseTypeFlag() { return courseTypeFlag; }
    public void setCourseTypeFlag(String courseTypeFlag) { this.courseTypeFlag = courseTypeFlag; }
    public String getAppTolVersion() { return appTolVersion; }
    public void setAppTolVersion(String appTolVersion) { this.appTolVersion = appTolVersion; }
    public int getSubjectId() { return subjectId; }
    public void setSubjectId(int subjectId) { this.subjectId = subjectId; }
    public LiveInitEntity getRoomInfo() { return roomInfo; }
    public void setRoomInfo(LiveInitEntity roomInfo) { this.roomInfo = roomInfo; }
    public LiveStatusEntity getRoomStatus() { return roomStatus; }
    public void setRoomStatus(LiveStatusEntity roomStatus) { this.roomStatus = roomStatus; }
    public LiveStatusMode getLiveStatusMode() { return liveStatusMode; }
    public void setLiveStatusMode(LiveStatusMode liveStatusMode) { this.liveStatusMode = liveStatusMode; }
    public Mode getRoomMode() { return roomMode; }
    public void setRoomMode(Mode roomMode) { this.roomMode = roomMode; }
    public ResolutionsMode getCurrentResolutionMode() { return currentResolutionMode; }
    public void setCurrentResolutionMode(ResolutionsMode currentResolutionMode) { this.currentResolutionMode = currentResolutionMode; }
    /**
     * isSiteLive and getSiteLive read the same flag; setSiteLive writes it directly, while
     * setRoomSiteLiveStatus derives it from the room status.
     */
    public boolean isSiteLive() { return siteLive; }
    public void setSiteLive(boolean siteLive) { this.siteLive = siteLive; }
    public boolean isSmallGroupClass() { return smallGroupClass; }
    public void setSmallGroupClass(boolean smallGroupClass) { this.smallGroupClass = smallGroupClass; }
    /**
     * isSmallStoveCourse and isSmallStoveLesson both read this one flag.
     */
    public boolean isSmallStoveCourse() { return smallStoveCourse; }
    public void setSmallStoveCourse(boolean smallStoveCourse) { this.smallStoveCourse = smallStoveCourse; }
    /** An excellent course (a recorded class played as live) is the course type flag "2" the entry was opened with. */
    public boolean isExcellentCourse() { return "2".equals(courseTypeFlag); }
    public boolean isShowPlayback() { return showPlayback; }
    public void setShowPlayback(boolean showPlayback) { this.showPlayback = showPlayback; }
    public boolean isMsPlus() { return msPlus; }
    public void setMsPlus(boolean msPlus) { this.msPlus = msPlus; }
    public boolean isOnStage() { return onStage; }
    public void setOnStage(boolean onStage) { this.onStage = onStage; }
    public boolean isHttpOnStage() { return httpOnStage; }
    public void setHttpOnStage(boolean httpOnStage) { this.httpOnStage = httpOnStage; }
    public boolean isMuteMine() { return muteMine; }
    public void setMuteMine(boolean muteMine) { this.muteMine = muteMine; }
    public boolean isMuteAll() { return muteAll; }
    public void setMuteAll(boolean muteAll) { this.muteAll = muteAll; }
    public boolean isSelfMute() { return selfMute; }
    public void setSelfMute(boolean selfMute) { this.selfMute = selfMute; }
    public boolean isRoomMute() { return roomMute; }
    public void setRoomMute(boolean roomMute) { this.roomMute = roomMute; }
    public boolean isOpenCamera() { return openCamera; }
    public void setOpenCamera(boolean openCamera) { this.openCamera = openCamera; }
    public boolean isLiveStream() { return liveStream; }
    public void setLiveStream(boolean liveStream) { this.liveStream = liveStream; }
    public boolean isMainTeacherStream() { return mainTeacherStream; }
    public void setMainTeacherStream(boolean mainTeacherStream) { this.mainTeacherStream = mainTeacherStream; }
    public boolean isHandsupIng() { return handsupIng; }
    public void setHandsupIng(boolean handsupIng) { this.handsupIng = handsupIng; }
    public boolean isSpeakEnd() { return speakEnd; }
    public void setSpeakEnd(boolean speakEnd) { this.speakEnd = speakEnd; }
    public boolean isForceEnd() { return forceEnd; }
    public void setForceEnd(boolean forceEnd) { this.forceEnd = forceEnd; }
    public boolean isCommitAnswer() { return commitAnswer; }
    public void setCommitAnswer(boolean commitAnswer) { this.commitAnswer = commitAnswer; }
    public boolean isFullScreen() { return fullScreen; }
    public void setFullScreen(boolean fullScreen) { this.fullScreen = fullScreen; }
    public boolean isSubEngineDone() { return subEngineDone; }
    public void setSubEngineDone(boolean subEngineDone) { this.subEngineDone = subEngineDone; }
    public boolean getUrgentChangeStream() { return urgentChangeStream; }
    public void setUrgentChangeStream(boolean urgentChangeStream) { this.urgentChangeStream = urgentChangeStream; }
    public boolean getRaiseHandStudentFlag() { return raiseHandStudentFlag; }
    public void setRaiseHandStudentFlag(boolean raiseHandStudentFlag) { this.raiseHandStudentFlag = raiseHandStudentFlag; }
    public boolean getGetHandsupResultSuccess() { return getHandsupResultSuccess; }
    public void setGetHandsupResultSuccess(boolean getHandsupResultSuccess) { this.getHandsupResultSuccess = getHandsupResultSuccess; }
    public boolean getLeftVideoAvailable() { return leftVideoAvailable; }
    public void setLeftVideoAvailable(boolean leftVideoAvailable) { this.leftVideoAvailable = leftVideoAvailable; }
    public boolean getMainVideoAvailable() { return mainVideoAvailable; }
    public void setMainVideoAvailable(boolean mainVideoAvailable) { this.mainVideoAvailable = mainVideoAvailable; }
    public boolean getMarkMax() { return markMax; }
    public void setMarkMax(boolean markMax) { this.markMax = markMax; }
    public boolean getEnglishDialogCanSettle() { return englishDialogCanSettle; }
    public void setEnglishDialogCanSettle(boolean englishDialogCanSettle) { this.englishDialogCanSettle = englishDialogCanSettle; }
    public boolean getEnglishDialogGroupSucess() { return englishDialogGroupSucess; }
    public void setEnglishDialogGroupSucess(boolean englishDialogGroupSucess) { this.englishDialogGroupSucess = englishDialogGroupSucess; }
    public boolean getAssRoomExerciseStatus() { return assRoomExerciseStatus; }
    public void setAssRoomExerciseStatus(boolean assRoomExerciseStatus) { this.assRoomExerciseStatus = assRoomExerciseStatus; }
    public boolean getSingle() { return single; }
    public void setSingle(boolean single) { this.single = single; }
    public int getSpeakStatus() { return speakStatus; }
    public void setSpeakStatus(int speakStatus) { this.speakStatus = speakStatus; }
    public String getHandsupUserId() { return handsupUserId; }
    public void setHandsupUserId(String handsupUserId) { this.handsupUserId = handsupUserId; }
    public String getHandsUpLogId() { return handsUpLogId; }
    public void setHandsUpLogId(String handsUpLogId) { this.handsUpLogId = handsUpLogId; }
    public String getLogId() { return logId; }
    public void setLogId(String logId) { this.logId = logId; }
    public String getExerciseMsgId() { return exerciseMsgId; }
    public void setExerciseMsgId(String exerciseMsgId) { this.exerciseMsgId = exerciseMsgId; }
    public String getOpponentAxgStudentID() { return opponentAxgStudentID; }
    public void setOpponentAxgStudentID(String opponentAxgStudentID) { this.opponentAxgStudentID = opponentAxgStudentID; }
    public String getOpponentAxgStudentName() { return opponentAxgStudentName; }
    public void setOpponentAxgStudentName(String opponentAxgStudentName) { this.opponentAxgStudentName = opponentAxgStudentName; }
    public String getOpponentAxgStudentUrl() { return opponentAxgStudentUrl; }
    public void setOpponentAxgStudentUrl(String opponentAxgStudentUrl) { this.opponentAxgStudentUrl = opponentAxgStudentUrl; }
    public int getOwnAxgStudentRole() { return ownAxgStudentRole; }
    public void setOwnAxgStudentRole(int ownAxgStudentRole) { this.ownAxgStudentRole = ownAxgStudentRole; }
    public String getMainLolUserId() { return mainLolUserId; }
    public void setMainLolUserId(String mainLolUserId) { this.mainLolUserId = mainLolUserId; }
    public String getParentStreamId() { return parentStreamId; }
    public void setParentStreamId(String parentStreamId) { this.parentStreamId = parentStreamId; }
    public String getSubStreamId() { return subStreamId; }
    public void setSubStreamId(String subStreamId) { this.subStreamId = subStreamId; }
    public LinkMicStatusEntity getLinkMicStatusEntity() { return linkMicStatusEntity; }
    public void setLinkMicStatusEntity(LinkMicStatusEntity linkMicStatusEntity) { this.linkMicStatusEntity = linkMicStatusEntity; }
    public LinkMicStatusEntity getLectureLinkMicEntity() { return lectureLinkMicEntity; }
    public void setLectureLinkMicEntity(LinkMicStatusEntity lectureLinkMicEntity) { this.lectureLinkMicEntity = lectureLinkMicEntity; }
    public List<SmallGroupLessonEntity> getGroupStudentList() { return groupStudentList; }
    public void setGroupStudentList(List<SmallGroupLessonEntity> groupStudentList) { this.groupStudentList = groupStudentList; }
    public SmallGroupLessonEntity getMyLessonEntity() { return myLessonEntity; }
    public void setMyLessonEntity(SmallGroupLessonEntity myLessonEntity) { this.myLessonEntity = myLessonEntity; }
    public GroupPkEntity getGroupPkEntity() { return groupPkEntity; }
    public void setGroupPkEntity(GroupPkEntity groupPkEntity) { this.groupPkEntity = groupPkEntity; }
    public LiveTimeEntity getLiveTimeEntity() { return liveTimeEntity; }
    public void setLiveTimeEntity(LiveTimeEntity liveTimeEntity) { this.liveTimeEntity = liveTimeEntity; }
    public PointF getMDiamondPointF() { return mDiamondPointF; }
    public void setMDiamondPointF(PointF mDiamondPointF) { this.mDiamondPointF = mDiamondPointF; }
    public VoiceEvaluateUtil getMH5VoiceEvaluate() { return mH5VoiceEvaluate; }
    public void setMH5VoiceEvaluate(VoiceEvaluateUtil mH5VoiceEvaluate) { this.mH5VoiceEvaluate = mH5VoiceEvaluate; }
    public VoiceEvaluateUtil getMNativeVoiceEvaluate() { return mNativeVoiceEvaluate; }
    public void setMNativeVoiceEvaluate(VoiceEvaluateUtil mNativeVoiceEvaluate) { this.mNativeVoiceEvaluate = mNativeVoiceEvaluate; }
    public List<Student> getSmallStoveStudentList() { return smallStoveStudentList; }
    /**
     * Takes a list of any element type and casts it unchecked, so nothing checks the elements
     * here; a list holding non-Student items fails with ClassCastException only when an element is
     * later read as a Student.
     */
    @SuppressWarnings("unchecked")
    public void setSmallStoveStudentList(List<?> smallStoveStudentList) { this.smallStoveStudentList = (List<Student>) smallStoveStudentList; }
    public List<Long> getRaiseHandList() { return raiseHandList; }
    /**
     * Stores the caller's list itself, so later changes the caller makes to it show here too, and
     * null can be stored.
     */
    public void setRaiseHandList(List<Long> raiseHandList) { this.raiseHandList = raiseHandList; }
    public long getDiamond() { return diamond; }
    public void setDiamond(long diamond) { this.diamond = diamond; }
    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }
    public int getTempLikeCount() { return tempLikeCount; }
    public void setTempLikeCount(int tempLikeCount) { this.tempLikeCount = tempLikeCount; }
    public long getTimeInterval() { return timeInterval; }
    public void setTimeInterval(long timeInterval) { this.timeInterval = timeInterval; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public float getVideoSpeed() { return videoSpeed; }
    public void setVideoSpeed(float videoSpeed) { this.videoSpeed = videoSpeed; }
    public int getSmallGroupClassDialogMargin() { return smallGroupClassDialogMargin; }
    public void setSmallGroupClassDialogMargin(int smallGroupClassDialogMargin) { this.smallGroupClassDialogMargin = smallGroupClassDialogMargin; }
    public int getVoteDialogBottomMargin() { return voteDialogBottomMargin; }
    public void setVoteDialogBottomMargin(int voteDialogBottomMargin) { this.voteDialogBottomMargin = voteDialogBottomMargin; }

    /** Sub-group chat filter: on once the student is in a small-group sub room. */
    private boolean subGroupMessageFilter = false;

    /** axgStudentId -> [comboCount, comboTag] */
    private final Map<String, List<String>> lianduiData = new HashMap<>();

    /**
     * Same flag as isSiteLive, through a get-style name.
     */
    public boolean getSiteLive() { return siteLive; }

    /**
     * The filter is only switched on, by enableSubGroupMessageFilter; nothing turns it off except
     * clearData, which resets it to false with the other fields.
     */
    public boolean isSubGroupMessageFilter() { return subGroupMessageFilter; }

    public void enableSubGroupMessageFilter() {
        subGroupMessageFilter = true;
    }

    /** Site-live (the on-site tutor's room leads) when the assistant room is live. */
    public void setRoomSiteLiveStatus() {
        // Only an explicit TRUE from the assistant room gives site-live; a null roomStatus, or a
        // status that is null or false, gives false.
        siteLive = roomStatus != null && Boolean.TRUE.equals(roomStatus.getAssistantRoomLiveStatus());
    }

    public boolean isSmallStoveLesson() { return smallStoveCourse; }

    /**
     * True only for TURBO; SD also asks for the small stream (type 1) but still gives false here.
     */
    public boolean isTurboMode() { return currentResolutionMode == ResolutionsMode.TURBO; }

    /** ms the excellent course has run now (0 before it begins). */
    public long getExcellentCourseStartTime() {
        // Clamps lessonTimeNow at zero: 12000 gives 12000 ms run, while -5000 gives 0; with no
        // time entity the answer is 0.
        return liveTimeEntity == null ? 0L : Math.max(0L, liveTimeEntity.lessonTimeNow());
    }

    /** ms until the excellent course begins (0 once it has begun). */
    public long getExcellentCourseDelayBeginTime() {
        // Negates lessonTimeNow and clamps at zero, the mirror of the method above: -5000 gives
        // 5000 ms to wait, and 12000 gives 0.
        return liveTimeEntity == null ? 0L : Math.max(0L, -liveTimeEntity.lessonTimeNow());
    }

    /**
     * The delay is never negative, so this is true exactly when it is 0, which includes the case
     * where no liveTimeEntity has been set.
     */
    public boolean isExcellentCourseBeginNow() { return getExcellentCourseDelayBeginTime() <= 0; }

    /** The student is on stage speaking after raising a hand. */
    public boolean isHandsUpNow() {
        // All three must hold: a hand-up in progress, a non-empty own id, and that id equal to
        // handsupUserId. Without the emptiness check an unset id "" would match a handsupUserId of
        // ""; with it the answer is false.
        return handsupIng && !TextUtils.isEmpty(soldaDorId) && soldaDorId.equals(handsupUserId);
    }

    /** Somebody in the room is speaking (speakStatus 1 from the room status). */
    public boolean isSpeakingNow() { return speakStatus == 1; }

    /** Whether the link-mic student (lecture link-mic when {@code lecture}) is this student. */
    public boolean isSelfLinkMic(boolean lecture) {
        // Picks the lecture link-mic entity when lecture is true, otherwise the ordinary one; a
        // null entity or an empty own id gives false.
        LinkMicStatusEntity entity = lecture ? lectureLinkMicEntity : linkMicStatusEntity;
        return entity != null && !TextUtils.isEmpty(soldaDorId) && soldaDorId.equals(entity.getLinkMicStudentId());
    }

    /**
     * A null id is ignored; the count is kept as text and a null tag becomes "", so saving ("s1",
     * 3, null) keeps ["3", ""] and replaces any earlier entry for s1.
     */
    public void saveLianduiData(String axgStudentId, int comboCount, String comboTag) {
        if (axgStudentId == null) return;
        lianduiData.put(axgStudentId, Arrays.asList(String.valueOf(comboCount), comboTag == null ? "" : comboTag));
    }

    /** [comboCount, comboTag] of a student; ["0", ""] when none is kept. */
    public List<String> getLianduiData(String axgStudentId) {
        // A null id, or one with nothing saved, falls back to a new ["0", ""] list, so callers
        // always get two elements in the same shape saveLianduiData stores.
        List<String> data = axgStudentId == null ? null : lianduiData.get(axgStudentId);
        return data != null ? data : Arrays.asList("0", "");
    }

    /**
     * Removes one student's combo entry; a null id does nothing, and clearData empties the whole
     * map.
     */
    public void clearLianDuiData(String axgStudentId) {
        if (axgStudentId != null) lianduiData.remove(axgStudentId);
    }

    /**
     * Sends the student's own chat line to the room's IM (as the GSL rooms send theirs) and puts it in the
     * room's chat (the chat views map this action): the room's IM doesn't hand a sender's own line back.
     */
    public void sendImMessage(MessageEntity entity) {
        // entity must be non-null. Its content goes out as a text message first, then the same
        // entity is dispatched to the local chat; no callback is passed, so the dispatch does not
        // wait on any send result.
        IGslImManager.Companion.sendImMessage(new GslImTextMessage(String.valueOf(entity.getContent())), null);
        Event.dispatchCustomEvent("action_chat_send_message", entity);
    }


    /**
     * Each evaluator is built and its engine started only while its field is null, so repeated
     * calls reuse the existing two; after clearData sets both back to null, the next call builds
     * new ones.
     */
    public void initVoiceEvaluate(Context context) {
        if (mH5VoiceEvaluate == null) {
            mH5VoiceEvaluate = new VoiceEvaluateUtil(null);
            mH5VoiceEvaluate.initSingEngine(context);
        }
        if (mNativeVoiceEvaluate == null) {
            mNativeVoiceEvaluate = new VoiceEvaluateUtil(null);
            mNativeVoiceEvaluate.initSingEngine(context);
        }
    }

    /**
     * Resets only the English-dialog pairing state (the settle and group flags, single, the
     * opponent's id, name and url, and own role) to their initial values, leaving the rest of the
     * room state alone.
     */
    public void releaseEnglishDialogData() {
        englishDialogCanSettle = false;
        englishDialogGroupSucess = false;
        single = false;
        opponentAxgStudentID = null;
        opponentAxgStudentName = null;
        opponentAxgStudentUrl = null;
        ownAxgStudentRole = 0;
    }

    /** Empties the room state when the room is left. */
    public void clearData() {
        // Builds a throwaway instance so that its field initializers supply the defaults, then
        // copies each instance field from it onto this object by reflection.
        RoomModel fresh = new RoomModel();
        for (java.lang.reflect.Field field : RoomModel.class.getDeclaredFields()) {
            // Static fields are skipped so the shared instance stays in place; final fields are
            // skipped too, so the combo map keeps its object and is emptied by hand below.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            if (java.lang.reflect.Modifier.isFinal(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                // Example: onStage true becomes false, openCamera false becomes true, speakStatus
                // returns to -1 and currentResolutionMode to HD. An IllegalAccessException on one
                // field leaves that field as it was, and the loop moves on.
                field.set(this, field.get(fresh));
            } catch (IllegalAccessException ignored) {
            }
        }
        // The loop skipped the final combo map, so it is emptied here rather than replaced.
        lianduiData.clear();
    }
}

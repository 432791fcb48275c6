/*
 * Holds the course detail as plain fields, each with a getter and setter that do no checks and no
 * copying, and one static nested class for each nested object of the answer.
 * OnlineLessonConstract's Model returns it inside HttpResponseParse, and its View takes a
 * LessonData in refreshHeader and refreshCoursePreparation. SingleDetailEntity reuses ListBean,
 * CourseSubjectsBean and GradeBean for a single lesson. A field that is never set keeps Java's
 * default: null for objects and lists, 0 for numbers and false for flags. Readers therefore have
 * to check for null before they walk list, teachers, assistants or coursePreparation.
 */
package com.soldador.studycenter.data;

import java.util.List;

/**
 * The study-centre course detail (course/detail body): course header, teachers, before-class preparation and
 * the lesson cards. Times are epoch milliseconds.
 */
public class LessonData {
    /**
     * The lesson cards. getList hands out this list itself, not a copy, so a caller that changes
     * it changes this course detail too.
     */
    private List<ListBean> list;
    /**
     * Teachers and assistants share the Teacher type (name and avatar) but are kept in separate
     * lists, and either list may be null.
     */
    private List<Teacher> teachers;
    private List<Teacher> assistants;
    /**
     * The course-wide range. Each ListBean carries its own lesson times, and nothing here checks
     * that they fall inside this range.
     */
    private long courseStartTime;
    private long courseEndTime;
    /**
     * Subject ids are ints (CourseSubjectsBean) while grade ids are Strings (GradeBean).
     * SingleDetailEntity keeps both lists with these same element types.
     */
    private List<CourseSubjectsBean> courseSubjects;
    private List<GradeBean> courseGrades;
    /**
     * OnLineNetwork.startH5PreLoad, whose comment ties it to the lesson the course detail names
     * for preloading, returns without a request when the diyLessonId it gets is empty.
     */
    private String preDownloadDiyLessonId;
    /**
     * Null until set. Each of its three items may also be null, independently of the others.
     */
    private CoursePreparation coursePreparation;
    /**
     * The course-level type flag. LearningLetureDto and SingleDetailEntity carry a field of the
     * same name, while ListBean has a separate courseType.
     */
    private int courseTypeFlag;
    /**
     * An int code whose values this class does not define. An unset value reads 0, the same as a
     * real 0.
     */
    private int userCourseStatus;
    /**
     * May be null here, whereas LessonPreviewEntity's classId defaults to an empty string.
     */
    private String classId;
    /**
     * An int code, not a boolean. Its values are not defined in this class.
     */
    private int materialShow;
    private String courseName;
    /**
     * An int count, whereas each card's lessonNum is a String. Nothing ties this count to the size
     * of list.
     */
    private int courseLessonNum;
    /**
     * ListBean repeats courseId on every card. The course value and the card values are stored
     * apart and never checked against each other.
     */
    private String courseId;
    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }
    public List<Teacher> getTeachers() { return teachers; }
    public void setTeachers(List<Teacher> teachers) { this.teachers = teachers; }
    public List<Teacher> getAssistants() { return assistants; }
    public void setAssistants(List<Teacher> assistants) { this.assistants = assistants; }
    public long getCourseStartTime() { return courseStartTime; }
    public void setCourseStartTime(long courseStartTime) { this.courseStartTime = courseStartTime; }
    public long getCourseEndTime() { return courseEndTime; }
    public void setCourseEndTime(long courseEndTime) { this.courseEndTime = courseEndTime; }
    public List<CourseSubjectsBean> getCourseSubjects() { return courseSubjects; }
    public void setCourseSubjects(List<CourseSubjectsBean> courseSubjects) { this.courseSubjects = courseSubjects; }
    public List<GradeBean> getCourseGrades() { return courseGrades; }
    public void setCourseGrades(List<GradeBean> courseGrades) { this.courseGrades = courseGrades; }
    public String getPreDownloadDiyLessonId() { return preDownloadDiyLessonId; }
    public void setPreDownloadDiyLessonId(String preDownloadDiyLessonId) { this.preDownloadDiyLessonId = preDownloadDiyLessonId; }
    public CoursePreparation getCoursePreparation() { return coursePreparation; }
    public void setCoursePreparation(CoursePreparation coursePreparation) { this.coursePreparation = coursePreparation; }
    public int getCourseTypeFlag() { return courseTypeFlag; }
    public void setCourseTypeFlag(int courseTypeFlag) { this.courseTypeFlag = courseTypeFlag; }
    public int getUserCourseStatus() { return userCourseStatus; }
    public void setUserCourseStatus(int userCourseStatus) { this.userCourseStatus = userCourseStatus; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public int getMaterialShow() { return materialShow; }
    public void setMaterialShow(int materialShow) { this.materialShow = materialShow; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public int getCourseLessonNum() { return courseLessonNum; }
    public void setCourseLessonNum(int courseLessonNum) { this.courseLessonNum = courseLessonNum; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    /**
     * One lesson card. Its int status fields are server codes whose values this class does not
     * define, so an unset one reads 0, the same as a real 0.
     */
    public static class ListBean {
        private String courseId;
        private String lessonId;
        private String diyLessonId;
        /**
         * Kept as a String, so comparing cards by it compares text: "10" sorts before "9".
         */
        private String lessonNum;
        private String lessonName;
        private String teacherName;
        private String assistantName;
        private int lessonLiveStatus;
        private int lessonHomeworkStatus;
        private int lnLessonPreviewStatus;
        /**
         * Spelled with a lower-case l after Ln, unlike lnLessonPreviewStatus, and its getter and
         * setter follow that spelling (getLnlessonPreviewType).
         */
        private int lnlessonPreviewType;
        private int voiceHomeworkStatus;
        private int lessonLearningReportStatus;
        private int lessonLearningExamStatus;
        /**
         * An int here, while EvaluationInfo.overdue and ReadAfterEntity.isOverdue are booleans.
         */
        private int overdueStatus;
        private int frozenStatus;
        /**
         * reportVersionStatus and shareButtonStatus share their names and types with the fields of
         * StudyReportEntity itself.
         */
        private int reportVersionStatus;
        /**
         * liveRoomType and courseType appear under the same names, as Ints, in
         * StudyReportEntity.ExpandParam.
         */
        private int liveRoomType;
        private int courseType;
        /**
         * A time that is never set is 0, which as a time is the epoch itself rather than no time.
         */
        private long lessonStartTime;
        private long lessonEndTime;
        /**
         * Separate start and end pairs for the assistant's lesson and after-lesson periods,
         * independent of lessonStartTime and lessonEndTime. Nothing here checks that a start comes
         * before its end.
         */
        private long assistantLessonStartTime;
        private long assistantLessonEndTime;
        private long assistantAfterLessonStartTime;
        private long assistantAfterLessonEndTime;
        /**
         * These flags are false until set. folding, evaluationFolding and currentSelected each
         * have their own setter, so setting one leaves the others unchanged.
         */
        private boolean privacyShow;
        private boolean shareButtonStatus;
        private boolean folding;
        private boolean evaluationFolding;
        private boolean currentSelected;
        /**
         * The four nested objects are null until set, so a card without homework, lecture,
         * evaluation or exam data gives null from these getters.
         */
        private LessonHomework lessonHomework;
        private LearningLetureDto learningLetureDto;
        private EvaluationInfo evaluationInfo;
        private LessonLearningExamDto lessonLearningExamDto;
        public String getCourseId() { return courseId; }
        public void setCourseId(String courseId) { this.courseId = courseId; }
        public String getLessonId() { return lessonId; }
        public void setLessonId(String lessonId) { this.lessonId = lessonId; }
        public String getDiyLessonId() { return diyLessonId; }
        public void setDiyLessonId(String diyLessonId) { this.diyLessonId = diyLessonId; }
        public String getLessonNum() { return lessonNum; }
        public void setLessonNum(String lessonNum) { this.lessonNum = lessonNum; }
        public String getLessonName() { return lessonName; }
        public void setLessonName(String lessonName) { this.lessonName = lessonName; }
        public String getTeacherName() { return teacherName; }
        public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
        public String getAssistantName() { return assistantName; }
        public void setAssistantName(String assistantName) { this.assistantName = assistantName; }
        public int getLessonLiveStatus() { return lessonLiveStatus; }
        public void setLessonLiveStatus(int lessonLiveStatus) { this.lessonLiveStatus = lessonLiveStatus; }
        public int getLessonHomeworkStatus() { return lessonHomeworkStatus; }
        public void setLessonHomeworkStatus(int lessonHomeworkStatus) { this.lessonHomeworkStatus = lessonHomeworkStatus; }
        public int getLnLessonPreviewStatus() { return lnLessonPreviewStatus; }
        public void setLnLessonPreviewStatus(int lnLessonPreviewStatus) { this.lnLessonPreviewStatus = lnLessonPreviewStatus; }
        public int getLnlessonPreviewType() { return lnlessonPreviewType; }
        public void setLnlessonPreviewType(int lnlessonPreviewType) { this.lnlessonPreviewType = lnlessonPreviewType; }
        public int getVoiceHomeworkStatus() { return voiceHomeworkStatus; }
        public void setVoiceHomeworkStatus(int voiceHomeworkStatus) { this.voiceHomeworkStatus = voiceHomeworkStatus; }
        public int getLessonLearningReportStatus() { return lessonLearningReportStatus; }
        public void setLessonLearningReportStatus(int lessonLearningReportStatus) { this.lessonLearningReportStatus = lessonLearningReportStatus; }
        public int getLessonLearningExamStatus() { return lessonLearningExamStatus; }
        public void setLessonLearningExamStatus(int lessonLearningExamStatus) { this.lessonLearningExamStatus = lessonLearningExamStatus; }
        public int getOverdueStatus() { return overdueStatus; }
        public void setOverdueStatus(int overdueStatus) { this.overdueStatus = overdueStatus; }
        public int getFrozenStatus() { return frozenStatus; }
        public void setFrozenStatus(int frozenStatus) { this.frozenStatus = frozenStatus; }
        public int getReportVersionStatus() { return reportVersionStatus; }
        public void setReportVersionStatus(int reportVersionStatus) { this.reportVersionStatus = reportVersionStatus; }
        public int getLiveRoomType() { return liveRoomType; }
        public void setLiveRoomType(int liveRoomType) { this.liveRoomType = liveRoomType; }
        public int getCourseType() { return courseType; }
        public void setCourseType(int courseType) { this.courseType = courseType; }
        public long getLessonStartTime() { return lessonStartTime; }
        public void setLessonStartTime(long lessonStartTime) { this.lessonStartTime = lessonStartTime; }
        public long getLessonEndTime() { return lessonEndTime; }
        public void setLessonEndTime(long lessonEndTime) { this.lessonEndTime = lessonEndTime; }
        public long getAssistantLessonStartTime() { return assistantLessonStartTime; }
        public void setAssistantLessonStartTime(long assistantLessonStartTime) { this.assistantLessonStartTime = assistantLessonStartTime; }
        public long getAssistantLessonEndTime() { return assistantLessonEndTime; }
        public void setAssistantLessonEndTime(long assistantLessonEndTime) { this.assistantLessonEndTime = assistantLessonEndTime; }
        public long getAssistantAfterLessonStartTime() { return assistantAfterLessonStartTime; }
        public void setAssistantAfterLessonStartTime(long assistantAfterLessonStartTime) { this.assistantAfterLessonStartTime = assistantAfterLessonStartTime; }
        public long getAssistantAfterLessonEndTime() { return assistantAfterLessonEndTime; }
        public void setAssistantAfterLessonEndTime(long assistantAfterLessonEndTime) { this.assistantAfterLessonEndTime = assistantAfterLessonEndTime; }
        /**
         * The boolean getters use the is prefix and the others use get, so each bean property name
         * matches its field name.
         */
        public boolean isPrivacyShow() { return privacyShow; }
        public void setPrivacyShow(boolean privacyShow) { this.privacyShow = privacyShow; }
        public boolean isShareButtonStatus() { return shareButtonStatus; }
        public void setShareButtonStatus(boolean shareButtonStatus) { this.shareButtonStatus = shareButtonStatus; }
        public boolean isFolding() { return folding; }
        public void setFolding(boolean folding) { this.folding = folding; }
        public boolean isEvaluationFolding() { return evaluationFolding; }
        public void setEvaluationFolding(boolean evaluationFolding) { this.evaluationFolding = evaluationFolding; }
        public boolean isCurrentSelected() { return currentSelected; }
        public void setCurrentSelected(boolean currentSelected) { this.currentSelected = currentSelected; }
        public LessonHomework getLessonHomework() { return lessonHomework; }
        public void setLessonHomework(LessonHomework lessonHomework) { this.lessonHomework = lessonHomework; }
        public LearningLetureDto getLearningLetureDto() { return learningLetureDto; }
        public void setLearningLetureDto(LearningLetureDto learningLetureDto) { this.learningLetureDto = learningLetureDto; }
        public EvaluationInfo getEvaluationInfo() { return evaluationInfo; }
        public void setEvaluationInfo(EvaluationInfo evaluationInfo) { this.evaluationInfo = evaluationInfo; }
        public LessonLearningExamDto getLessonLearningExamDto() { return lessonLearningExamDto; }
        public void setLessonLearningExamDto(LessonLearningExamDto lessonLearningExamDto) { this.lessonLearningExamDto = lessonLearningExamDto; }
    }

    /**
     * Homework reminder state: an int alert code and a last time in epoch milliseconds.
     * StudyReportEntity.ExpandParam has homeworkAlertStatus as an Int and deadline as a String.
     */
    public static class LessonHomework {
        private int lessonHomeworkAlertStatus;
        private long lessonHomeworkLastTime;
        public int getLessonHomeworkAlertStatus() { return lessonHomeworkAlertStatus; }
        public void setLessonHomeworkAlertStatus(int lessonHomeworkAlertStatus) { this.lessonHomeworkAlertStatus = lessonHomeworkAlertStatus; }
        public long getLessonHomeworkLastTime() { return lessonHomeworkLastTime; }
        public void setLessonHomeworkLastTime(long lessonHomeworkLastTime) { this.lessonHomeworkLastTime = lessonHomeworkLastTime; }
    }

    /**
     * The lecture ids are Strings here. StudyReportEntity.DataParam types lectureId, userLectureId
     * and userLectureTimeId as Any?, and lectureExamStatus as a String where this class uses an
     * int.
     */
    public static class LearningLetureDto {
        private String lectureId;
        private String lecturePackageId;
        private int lectureType;
        /**
         * A lecture-level copy of the flag that LessonData also holds at course level. The two are
         * stored apart and can differ.
         */
        private int courseTypeFlag;
        private String userLectureId;
        private String userLectureTimeId;
        private int lectureExamStatus;
        public String getLectureId() { return lectureId; }
        public void setLectureId(String lectureId) { this.lectureId = lectureId; }
        public String getLecturePackageId() { return lecturePackageId; }
        public void setLecturePackageId(String lecturePackageId) { this.lecturePackageId = lecturePackageId; }
        public int getLectureType() { return lectureType; }
        public void setLectureType(int lectureType) { this.lectureType = lectureType; }
        public int getCourseTypeFlag() { return courseTypeFlag; }
        public void setCourseTypeFlag(int courseTypeFlag) { this.courseTypeFlag = courseTypeFlag; }
        public String getUserLectureId() { return userLectureId; }
        public void setUserLectureId(String userLectureId) { this.userLectureId = userLectureId; }
        public String getUserLectureTimeId() { return userLectureTimeId; }
        public void setUserLectureTimeId(String userLectureTimeId) { this.userLectureTimeId = userLectureTimeId; }
        public int getLectureExamStatus() { return lectureExamStatus; }
        public void setLectureExamStatus(int lectureExamStatus) { this.lectureExamStatus = lectureExamStatus; }
    }

    /**
     * evaluationId is a long here but a String in PreparationItem, so matching them needs a
     * conversion: 42L does not equal "42".
     */
    public static class EvaluationInfo {
        private long evaluationId;
        private String evaluationClassName;
        private String evaluationName;
        /**
         * Free text, not an enum. Its values are not listed in this class.
         */
        private String status;
        /**
         * A boolean, unlike ListBean's int overdueStatus.
         */
        private boolean overdue;
        public long getEvaluationId() { return evaluationId; }
        public void setEvaluationId(long evaluationId) { this.evaluationId = evaluationId; }
        public String getEvaluationClassName() { return evaluationClassName; }
        public void setEvaluationClassName(String evaluationClassName) { this.evaluationClassName = evaluationClassName; }
        public String getEvaluationName() { return evaluationName; }
        public void setEvaluationName(String evaluationName) { this.evaluationName = evaluationName; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public boolean isOverdue() { return overdue; }
        public void setOverdue(boolean overdue) { this.overdue = overdue; }
    }

    /**
     * The same four grade and subject names as EvaluationEntity.DataParam, all Strings. Here they
     * are null until set, while there they start as empty strings.
     */
    public static class LessonLearningExamDto {
        private String gradeId;
        private String gradeName;
        private String subjectId;
        private String subjectName;
        public String getGradeId() { return gradeId; }
        public void setGradeId(String gradeId) { this.gradeId = gradeId; }
        public String getGradeName() { return gradeName; }
        public void setGradeName(String gradeName) { this.gradeName = gradeName; }
        public String getSubjectId() { return subjectId; }
        public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
        public String getSubjectName() { return subjectName; }
        public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
    }

    /**
     * Used for both teachers and assistants. name and avatar are both null until set.
     */
    public static class Teacher {
        private String name;
        private String avatar;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
    }

    /**
     * id is an int, so a subject whose id is never set reads 0.
     */
    public static class CourseSubjectsBean {
        private int id;
        private String name;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * The grade id is kept as text, like LessonLearningExamDto.gradeId.
     */
    public static class GradeBean {
        private String id;
        private String name;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Three preparation items and an extend flag that is false until set. Each item is held apart
     * and may be null.
     */
    public static class CoursePreparation {
        private PreparationItem evaluation;
        private PreparationItem webchat;
        private PreparationItem wechatOfficeAccount;
        private boolean extend;
        public PreparationItem getEvaluation() { return evaluation; }
        public void setEvaluation(PreparationItem evaluation) { this.evaluation = evaluation; }
        public PreparationItem getWebchat() { return webchat; }
        public void setWebchat(PreparationItem webchat) { this.webchat = webchat; }
        public PreparationItem getWechatOfficeAccount() { return wechatOfficeAccount; }
        public void setWechatOfficeAccount(PreparationItem wechatOfficeAccount) { this.wechatOfficeAccount = wechatOfficeAccount; }
        public boolean isExtend() { return extend; }
        public void setExtend(boolean extend) { this.extend = extend; }
    }

    /**
     * One preparation entry. All four fields are Strings that are null until set, including
     * evaluationId.
     */
    public static class PreparationItem {
        private String title;
        private String name;
        private String evaluationId;
        private String status;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getEvaluationId() { return evaluationId; }
        public void setEvaluationId(String evaluationId) { this.evaluationId = evaluationId; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
    }
}

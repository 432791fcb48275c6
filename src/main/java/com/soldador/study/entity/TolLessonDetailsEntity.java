/*
 * A plain data holder for one lesson, with a nested lecture holder. Every value is a String that
 * starts as null, so status checks compare text codes. When the nested LearningLetureDto is
 * missing, lectureId and lecturePackageId cannot be reached. The ids line up with TolService
 * parameters of the same names, such as courseId and diyLessonId in jumpStudyReport and
 * jumpAiLivingRoom.
 */
package com.soldador.study.entity;

/**
 * One immersive (TOL) lesson in a lesson package: its course and lesson ids, live status
 * ("1" not started, "2" live, "3" replay being made, "4" replay, "6" open), report status ("2" ready)
 * and the lecture it belongs to.
 */
public class TolLessonDetailsEntity {
    private String courseId;
    private String diyLessonId;
    private String lessonName;
    /**
     * The status codes are strings, so compare them with text such as "2", not with numbers.
     */
    private String lessonLiveStatus;
    private String lessonLearningReportStatus;
    /**
     * May be null, so check it before reading the lecture ids.
     */
    private LearningLetureDto learningLetureDto;

    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getDiyLessonId() { return diyLessonId; }
    public void setDiyLessonId(String diyLessonId) { this.diyLessonId = diyLessonId; }
    public String getLessonName() { return lessonName; }
    public void setLessonName(String lessonName) { this.lessonName = lessonName; }
    public String getLessonLiveStatus() { return lessonLiveStatus; }
    public void setLessonLiveStatus(String lessonLiveStatus) { this.lessonLiveStatus = lessonLiveStatus; }
    public String getLessonLearningReportStatus() { return lessonLearningReportStatus; }
    public void setLessonLearningReportStatus(String status) { this.lessonLearningReportStatus = status; }
    public LearningLetureDto getLearningLetureDto() { return learningLetureDto; }
    public void setLearningLetureDto(LearningLetureDto learningLetureDto) { this.learningLetureDto = learningLetureDto; }

    /**
     * A static nested class, so it can be created and filled without an outer lesson instance.
     */
    public static class LearningLetureDto {
        private String lectureId;
        private String lecturePackageId;

        public String getLectureId() { return lectureId; }
        public void setLectureId(String lectureId) { this.lectureId = lectureId; }
        public String getLecturePackageId() { return lecturePackageId; }
        public void setLecturePackageId(String lecturePackageId) { this.lecturePackageId = lecturePackageId; }
    }
}

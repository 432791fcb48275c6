/*
 * A plain mutable holder whose fields are all Strings that start as null. They are read and
 * written only through their getter and setter pairs, with no checks or conversion. A caller fills
 * in the fields it has and passes the instance to the AiXueXiService methods that take an
 * AiXueXiEntity, such as jumpToHomework, jumpToSpecialCourse or teacherOnlinePlayback.
 */
package com.soldador.study.entity;

/**
 * What a task row hands to the AiXueXi service (homework, special course, answer sheet, playback):
 * the page it came from, the student, class and lesson, and the task's own flags. All text.
 */
public class AiXueXiEntity {
    private String pageId;
    private String studentId;
    private String classId;
    private String lessonId;
    private String lessonName;
    /**
     * The lesson number is kept as text like every other field, so any numeric use must parse it
     * first.
     */
    private String lessonNum;
    private String actionType;
    private String flag;
    /**
     * Stored as a String, not a Boolean, so readers compare text values instead of testing it
     * directly.
     */
    private String hasNewVersion;
    private String resourceUrl;
    private String title;

    public String getPageId() { return pageId; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public String getStudentId() { return studentId; }
    public void setStudentId(String studentId) { this.studentId = studentId; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getLessonId() { return lessonId; }
    public void setLessonId(String lessonId) { this.lessonId = lessonId; }
    public String getLessonName() { return lessonName; }
    public void setLessonName(String lessonName) { this.lessonName = lessonName; }
    public String getLessonNum() { return lessonNum; }
    public void setLessonNum(String lessonNum) { this.lessonNum = lessonNum; }
    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getHasNewVersion() { return hasNewVersion; }
    public void setHasNewVersion(String hasNewVersion) { this.hasNewVersion = hasNewVersion; }
    public String getResourceUrl() { return resourceUrl; }
    public void setResourceUrl(String resourceUrl) { this.resourceUrl = resourceUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}

/*
 * Wraps one lesson's task data: identifiers for the lesson, student and class, a configuration
 * status, a LessonTaskEntity list, two TaskReplenishEntity entries plus an attachment list, a
 * ThinkVoEntity, two video flags, the lesson detail, and a result code and message. resultCode
 * starts at 200 and message at an empty string, and only their setters change them. The TASK_
 * constants number task categories from 0 to 5, but no field in this class is checked against
 * them. Accessors store and return references without copying or null checks.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

public class LessonTaskListEntity implements Serializable {
     /**
      * 课次序号
      */
     private int LessonNo;

     public int getLessonNo() {
          return LessonNo;
     }

     public void setLessonNo(int lessonNo) {
          LessonNo = lessonNo;
     }

     public int getStudentId() {
          return StudentId;
     }

     public void setStudentId(int studentId) {
          StudentId = studentId;
     }

     public int getLessonId() {
          return LessonId;
     }

     public void setLessonId(int lessonId) {
          LessonId = lessonId;
     }

     /**
      * 用户id
      */
     private int StudentId;
     /**
      * 课程Id
      */
     private int LessonId;
     /**
      * LessonName and Status are stored as given. Status defaults to 0 when never set.
      */
     private String LessonName;
     /**
      * 状态 已配置：1 未配置：0
      */
     private int Status;

     public String getLessonName() {
          return LessonName;
     }

     public void setLessonName(String lessonName) {
          LessonName = lessonName;
     }

     public int getStatus() {
          return Status;
     }

     public void setStatus(int status) {
          Status = status;
     }

     public int getHaveForeignCourse() {
          return HaveForeignCourse;
     }

     public void setHaveForeignCourse(int haveForeignCourse) {
          HaveForeignCourse = haveForeignCourse;
     }

     public int getClassId() {
          return ClassId;
     }

     public void setClassId(int classId) {
          ClassId = classId;
     }

     public List<LessonTaskEntity> getLessonTasks() {
          return LessonTasks;
     }

     public void setLessonTasks(List<LessonTaskEntity> lessonTasks) {
          LessonTasks = lessonTasks;
     }


     public TaskReplenishEntity getJiangYiJianDa() {
          return JiangYiJianDa;
     }

     public void setJiangYiJianDa(TaskReplenishEntity jiangYiJianDa) {
          JiangYiJianDa = jiangYiJianDa;
     }

     public TaskReplenishEntity getKeTangBuChong() {
          return KeTangBuChong;
     }

     public void setKeTangBuChong(TaskReplenishEntity keTangBuChong) {
          KeTangBuChong = keTangBuChong;
     }

     /**
      * An int rather than a boolean, and nothing limits it to 0 or 1.
      */
     private int HaveForeignCourse;

     private int ClassId;
     /**
      * Null until set. The getter returns this same list, so code that adds to it changes this
      * object.
      */
     private List<LessonTaskEntity> LessonTasks;


     private TaskReplenishEntity JiangYiJianDa;//讲义简答
     private TaskReplenishEntity KeTangBuChong;//课堂补充
     /**
      * Both replenish entries and this list may be null. Each is set independently of LessonTasks.
      */
     private List<TaskReplenishEntity> Attachments;//附件

     public List<TaskReplenishEntity> getAttachments() {
          return Attachments;
     }

     public void setAttachments(List<TaskReplenishEntity> attachments) {
          Attachments = attachments;
     }

     private ThinkVoEntity ThinkVo;

     public ThinkVoEntity getThinkVo() {
          return ThinkVo;
     }

     public void setThinkVo(ThinkVoEntity thinkVo) {
          ThinkVo = thinkVo;
     }

     /**
      * These are compile-time int constants, so code that uses them gets the values inlined and
      * must be recompiled if a number changes.
      */
     public static final int TASK_ALL = 0;
     public static final int TASK_HOMEWORK = 1;
     public static final int TASK_ENGLISH = 2;
     public static final int TASK_SPECIAL = 3;
     public static final int TASK_PREVIEW = 4;
     public static final int TASK_FOREIGN = 5;


     /**
      * Defaults to 1, as in LessonTaskEntity, but the documented meaning of 0 here differs from
      * that class's ItemType.
      */
     public int getItemType() {
          return ItemType;
     }

     public void setItemType(int itemType) {
          ItemType = itemType;
     }

     /**
      * 类型(0: 签到练习任务, 1: 课程习题任务)
      */
     private int ItemType = 1;

     /**
      * Returns 200 until setResultCode runs, because of the field initializer below.
      */
     public int getResultCode() {
          return resultCode;
     }

     public void setResultCode(int resultCode) {
          this.resultCode = resultCode;
     }

     public String getMessage() {
          return message;
     }

     public void setMessage(String message) {
          this.message = message;
     }

     /**
      * 状态码
      */
     private int resultCode=200;
     /**
      * 当状态码是200时，为空
      * 状态码是如果非为200，为错误提示值
      */
     private String message="";

     /**
      * 当前课程是否有AI导学视频
      */
     private boolean hasRecoding;

     /**
      * Both video flags default to false, so a response that never sets them reports no videos.
      */
     public boolean isHasRecoding() {
          return hasRecoding;
     }

     public void setHasRecoding(boolean hasRecoding) {
          this.hasRecoding = hasRecoding;
     }

     public boolean isHasTutorial() {
          return hasTutorial;
     }

     public void setHasTutorial(boolean hasTutorial) {
          this.hasTutorial = hasTutorial;
     }

     /**
      * 当前课程是否有引导视频
      */
     private boolean hasTutorial;

     /**
      * Null unless set. It uses the same CourseDetailsEntity type that LessonDetailsEntity holds.
      */
     private CourseDetailsEntity LessonDetail;

     public CourseDetailsEntity getLessonDetail() {
          return LessonDetail;
     }

     public void setLessonDetail(CourseDetailsEntity lessonDetail) {
          LessonDetail = lessonDetail;
     }

     /**
      * Prints every field except ThinkVo, so that data never appears here. Nested lists print
      * through their elements' own toString.
      */
     @Override
     public String toString() {
          return "LessonTaskListEntity{" +
                  "LessonNo=" + LessonNo +
                  ", StudentId=" + StudentId +
                  ", LessonId=" + LessonId +
                  ", LessonName='" + LessonName + '\'' +
                  ", Status=" + Status +
                  ", HaveForeignCourse=" + HaveForeignCourse +
                  ", ClassId=" + ClassId +
                  ", LessonTasks=" + LessonTasks +
                  ", JiangYiJianDa=" + JiangYiJianDa +
                  ", KeTangBuChong=" + KeTangBuChong +
                  ", Attachments=" + Attachments +
                  ", hasRecoding=" + hasRecoding +
                  ", hasTutorial=" + hasTutorial +
                  ", LessonDetail=" + LessonDetail +
                  ", resultCode=" + resultCode +
                  ", message='" + message + '\'' +
                  ", ItemType=" + ItemType +
                  '}';
     }

}

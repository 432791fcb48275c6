/*
 * Carries one lesson's schedule and status data: its number, name and teacher, time strings, a
 * second class code and lesson number, teaching mode, live channel, current time, status values
 * and whether the lesson was bought. Values are kept exactly as received. Times stay strings that
 * this class never parses, and the int codes are stored without any range check.
 */
package com.soldador.study.entity;

public class LessonEntity{

     private int LessonNo;
     private String LessonName;
     private String TeacherName;
     private String LessonPrintTime;
     private String SectBegin;
     private String SectEnd;
     /**
      * ToClassCode and ToLessonNo are set independently of LessonNo, so a lesson can carry a
      * second class code and lesson number beside its own.
      */
     private String ToClassCode;
     private int ToLessonNo;
     /**
      * Defaults to false, so it reads false whenever nothing sets it.
      */
     private boolean IsChangedClass;//是否换班课
     /**
      * A plain int that is not limited to the two listed modes: any other number, including the
      * default 0, is stored and returned unchanged.
      */
     private int TeachingType;//上课方式 1线上，2线下

     private int LiveChannel;
     /**
      * Stored as a raw string. Comparing it with SectBegin or SectEnd needs parsing that this
      * class does not do.
      */
     private String NowDateTime;

     /**
      * OnlineLessonStatus, LessonStatusName and LessonStatusCode are three separate fields.
      * Nothing here derives one from another, so whoever fills the object must keep the name in
      * step with the code.
      */
     private int OnlineLessonStatus;

     private String LessonStatusName;
     /**
      * The default 0 equals the first listed code, so an unset status cannot be told apart from a
      * real 0.
      */
     private int LessonStatusCode;//课程状态编号  0-未开始 1-直播中 2-已结束 3-停电停课

     /**
      * Defaults to false when never set, so such a lesson reads as the false case of this flag.
      */
     private boolean HaveBuy; //true 是购买 false 是旁听

     public int getLessonNo() {
          return LessonNo;
     }

     public void setLessonNo(int lessonNo) {
          LessonNo = lessonNo;
     }

     public String getLessonName() {
          return LessonName;
     }

     public void setLessonName(String lessonName) {
          LessonName = lessonName;
     }

     public String getTeacherName() {
          return TeacherName;
     }

     public void setTeacherName(String teacherName) {
          TeacherName = teacherName;
     }

     public String getLessonPrintTime() {
          return LessonPrintTime;
     }

     public void setLessonPrintTime(String lessonPrintTime) {
          LessonPrintTime = lessonPrintTime;
     }

     public String getSectBegin() {
          return SectBegin;
     }

     public void setSectBegin(String sectBegin) {
          SectBegin = sectBegin;
     }

     public String getSectEnd() {
          return SectEnd;
     }

     public void setSectEnd(String sectEnd) {
          SectEnd = sectEnd;
     }

     public String getToClassCode() {
          return ToClassCode;
     }

     public void setToClassCode(String toClassCode) {
          ToClassCode = toClassCode;
     }

     public int getToLessonNo() {
          return ToLessonNo;
     }

     public void setToLessonNo(int toLessonNo) {
          ToLessonNo = toLessonNo;
     }

     public boolean isChangedClass() {
          return IsChangedClass;
     }

     public void setChangedClass(boolean changedClass) {
          IsChangedClass = changedClass;
     }

     public int getTeachingType() {
          return TeachingType;
     }

     public void setTeachingType(int teachingType) {
          TeachingType = teachingType;
     }

     public int getLiveChannel() {
          return LiveChannel;
     }

     public void setLiveChannel(int liveChannel) {
          LiveChannel = liveChannel;
     }

     public String getNowDateTime() {
          return NowDateTime;
     }

     public void setNowDateTime(String nowDateTime) {
          NowDateTime = nowDateTime;
     }

     public String getLessonStatusName() {
          return LessonStatusName;
     }

     public void setLessonStatusName(String lessonStatusName) {
          LessonStatusName = lessonStatusName;
     }

     public int getLessonStatusCode() {
          return LessonStatusCode;
     }

     public void setLessonStatusCode(int lessonStatusCode) {
          LessonStatusCode = lessonStatusCode;
     }

     public int getOnlineLessonStatus() {
          return OnlineLessonStatus;
     }

     public void setOnlineLessonStatus(int onlineLessonStatus) {
          OnlineLessonStatus = onlineLessonStatus;
     }

     public boolean isHaveBuy() {
          return HaveBuy;
     }

     public void setHaveBuy(boolean haveBuy) {
          HaveBuy = haveBuy;
     }

     /**
      * Builds a one-line debug string in field order and prints null fields as "null". SectBegin
      * and SectEnd appear without the quotes that surround the other string fields.
      */
     @Override
     public String toString() {
          return "LessonEntity{" +
                  "LessonNo=" + LessonNo +
                  ", LessonName='" + LessonName + '\'' +
                  ", TeacherName='" + TeacherName + '\'' +
                  ", LessonPrintTime='" + LessonPrintTime + '\'' +
                  ", SectBegin=" + SectBegin +
                  ", SectEnd=" + SectEnd +
                  ", ToClassCode='" + ToClassCode + '\'' +
                  ", ToLessonNo=" + ToLessonNo +
                  ", IsChangedClass=" + IsChangedClass +
                  ", TeachingType=" + TeachingType +
                  ", LiveChannel=" + LiveChannel +
                  ", NowDateTime='" + NowDateTime + '\'' +
                  ", LessonStatusName='" + LessonStatusName + '\'' +
                  ", LessonStatusCode=" + LessonStatusCode +
                  ", OnlineLessonStatus=" + OnlineLessonStatus +
                  ", HaveBuy=" + HaveBuy +
                  '}';
     }

}

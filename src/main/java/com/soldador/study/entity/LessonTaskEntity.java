/*
 * Describes one task attached to a lesson: its type and name, progress and correction state, coin
 * and star scores, a linked video class code and lesson number, platform and resource details, and
 * nested LivingEntity, TolLessonDetailPackageEntity, ExerciseEntity and GSTaskEntity references.
 * Fields are only stored and returned, with no logic between them, so related values such as a
 * status and its display name must be set together by whoever fills the object. IsActivation and
 * OperationalStatus start at -1 and ItemType starts at 1, and these defaults remain until a setter
 * changes them. Every other int starts at 0, every reference at null and every boolean at false.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class LessonTaskEntity implements Serializable{
     /**
      * 课程练习 1 课堂巩固 3 预习摸底 4
      */
     private int TaskType;
     /**
      * TaskName, Flag and Corrected are passed through unchanged, with no checks or defaults
      * beyond Java's null and 0.
      */
     private String TaskName;
     private int Flag;
     private int Corrected;
     private String LessonStartTime;
     private String ClassTime;
     private  int GoldCoin;
     /**
      * VideoClassCode and VideoLessonNo are set separately, so one can be filled while the other
      * stays null or 0.
      */
     private String VideoClassCode;
     private int VideoLessonNo;

     private int thinkId;


     public String getVideoClassCode() {
          return VideoClassCode;
     }

     public void setVideoClassCode(String videoClassCode) {
          VideoClassCode = videoClassCode;
     }

     public int getVideoLessonNo() {
          return VideoLessonNo;
     }

     public void setVideoLessonNo(int videoLessonNo) {
          VideoLessonNo = videoLessonNo;
     }

     public int getGoldCoin() {
          return GoldCoin;
     }

     public void setGoldCoin(int goldCoin) {
          GoldCoin = goldCoin;
     }

     public int getTaskType() {
          return TaskType;
     }

     public void setTaskType(int taskType) {
          TaskType = taskType;
     }

     /**
      * This setter comes before the Stars field's declaration, which Java allows. Stars starts at
      * 0 like the other int scores.
      */
     public void setStars(int stars) {
          Stars = stars;
     }

     public int getStars() {
          return Stars;
     }

     public String getTaskName() {
          return TaskName;
     }

     public void setTaskName(String taskName) {
          TaskName = taskName;
     }

     public int getFlag() {
          return Flag;
     }

     public void setFlag(int flag) {
          Flag = flag;
     }

     public int getCorrected() {
          return Corrected;
     }

     public void setCorrected(int corrected) {
          Corrected = corrected;
     }

     /**
      * A value outside the four listed platforms is stored without complaint, and 0, the default,
      * is none of them.
      */
     private int PlatformType;//1:听课端2:比学端3:导学全科4:做题端

     public String getResourceUrl() {
          return ResourceUrl;
     }

     public void setResourceUrl(String resourceUrl) {
          ResourceUrl = resourceUrl;
     }

     /**
      * Kept as the raw string given, with no format check. ResourceType next to it is free text,
      * not an enum.
      */
     private String ResourceUrl;

     public String getResourceType() {
          return ResourceType;
     }

     public void setResourceType(String resourceType) {
          ResourceType = resourceType;
     }

     //任务资源类型：ziseli,skb等
     private String ResourceType;

     /**
      * 1 作答中
      * 2 待点评
      * 3 已完成
      */
     private int ProcessStatus;

     /**
      * Returns 0 while unset, and 0 is none of the three documented process states.
      */
     public int getProcessStatus() {
          return ProcessStatus;
     }

     public void setProcessStatus(int processStatus) {
          ProcessStatus = processStatus;
     }

     /**
      * Returns -1 until setIsActivation runs, because the field initializer below sets -1 at
      * construction. That keeps "not supplied" apart from an explicit 0.
      */
     public int getIsActivation() {
          return IsActivation;
     }

     public void setIsActivation(int isActivation) {
          IsActivation = isActivation;
     }

     /**
      * 是否启用激活功能，-1：默认
      */
     private int IsActivation = -1;

     /**
      * Nothing here ties this count to QuestionCount, so code that compares them, for example to
      * compute progress as 3 of 5, must handle either one being 0.
      */
     public int getHaveAnswerCount() {
          return HaveAnswerCount;
     }

     public void setHaveAnswerCount(int haveAnswerCount) {
          HaveAnswerCount = haveAnswerCount;
     }

     /**
      * 课程备课习题和导学全科作答题目数
      */
     private int HaveAnswerCount;


     /**
      * SubmitStar, MyselfCorrect and the two correction scores are four independent ints. This
      * class computes no total or average from them.
      */
     public int getSubmitStar() {
          return SubmitStar;
     }

     public void setSubmitStar(int submitStar) {
          SubmitStar = submitStar;
     }

     public int getMyselfCorrect() {
          return MyselfCorrect;
     }

     public void setMyselfCorrect(int myselfCorrect) {
          MyselfCorrect = myselfCorrect;
     }

     public int getCorrectionObjectiveStar() {
          return CorrectionObjectiveStar;
     }

     public void setCorrectionObjectiveStar(int correctionObjectiveStar) {
          CorrectionObjectiveStar = correctionObjectiveStar;
     }

     public int getCorrectionSubjectiveStar() {
          return CorrectionSubjectiveStar;
     }

     public void setCorrectionSubjectiveStar(int correctionSubjectiveStar) {
          CorrectionSubjectiveStar = correctionSubjectiveStar;
     }

     /**
      * 提交的满意度分数
      */
     private int SubmitStar;

     /**
      * 学生自己批改的分数
      */
     private int MyselfCorrect;

     /**
      * 客观题批改的分数
      */
     private int CorrectionObjectiveStar;

     /**
      * 主观题批改的分数
      */
     private int CorrectionSubjectiveStar;

     /**
      * 0 都没有新版  1 只有听课端新版 2 导学端新版
      */
     private int HasNewVersion;

     /**
      * An unset value reads as 0, which is also the first documented case, so "never set" and
      * "explicitly 0" look the same.
      */
     public int getHasNewVersion() {
          return HasNewVersion;
     }

     public void setHasNewVersion(int hasNewVersion) {
          HasNewVersion = hasNewVersion;
     }

     public int getOperationalStatus() {
          return OperationalStatus;
     }

     public void setOperationalStatus(int operationalStatus) {
          OperationalStatus = operationalStatus;
     }

     /**
      * A new instance returns -1, and only a call such as setOperationalStatus(0) turns it into
      * the 0 case, so -1 marks "no value given".
      */
     private int OperationalStatus = -1;//0 未配置 1 完成  -1：默认为 -1

     public int getQuestionCount() {
          return QuestionCount;
     }

     public void setQuestionCount(int questionCount) {
          QuestionCount = questionCount;
     }

     private int QuestionCount;//习题数目

     public int getFbClassId() {
          return FbClassId;
     }

     public void setFbClassId(int fbClassId) {
          FbClassId = fbClassId;
     }

     /**
      * FbClassId defaults to 0 when unset and is not validated.
      */
     private int FbClassId;

     public String getClassTime() {
          return ClassTime;
     }

     public void setClassTime(String classTime) {
          ClassTime = classTime;
     }

     public String getLessonStartTime() {
          return LessonStartTime;
     }

     public void setLessonStartTime(String lessonStartTime) {
          LessonStartTime = lessonStartTime;
     }

     public int getPlatformType() {
          return PlatformType;
     }

     public void setPlatformType(int platformType) {
          PlatformType = platformType;
     }

     /**
      * 讲义简答
      */
     private GSTaskEntity BXTask;

     /**
      * May return null. BxTaskStatus is kept as a separate int that is not derived from whether
      * BXTask is present.
      */
     public GSTaskEntity getBXTask() {
          return BXTask;
     }

     public void setBXTask(GSTaskEntity BXTask) {
          this.BXTask = BXTask;
     }

     private int Stars;


     /**
      * Null until setLivingEntity runs. The getter returns the stored reference itself.
      */
     private LivingEntity livingEntity;//直播详情


     public LivingEntity getLivingEntity() {
          return livingEntity;
     }

     public void setLivingEntity(LivingEntity livingEntity) {
          this.livingEntity = livingEntity;
     }

     public TolLessonDetailPackageEntity getTOLLessonDetailDto() {
          return TOLLessonDetailDto;
     }

     public void setTOLLessonDetailDto(TolLessonDetailPackageEntity TOLLessonDetailDto) {
          this.TOLLessonDetailDto = TOLLessonDetailDto;
     }

     private TolLessonDetailPackageEntity TOLLessonDetailDto;//沉浸式课程信息

     public int getAiCompanionCategory() {
          return AiCompanionCategory;
     }

     public void setAiCompanionCategory(int aiCompanionCategory) {
          AiCompanionCategory = aiCompanionCategory;
     }

     public int getAiCompanionStatus() {
          return AiCompanionStatus;
     }

     public void setAiCompanionStatus(int aiCompanionStatus) {
          AiCompanionStatus = aiCompanionStatus;
     }

     public int getLessonVideoStatus() {
          return LessonVideoStatus;
     }

     public void setLessonVideoStatus(int lessonVideoStatus) {
          LessonVideoStatus = lessonVideoStatus;
     }
     /**
      * TOLLessonDetailStatus and TOLLessonDetailStatusName are both Strings, set separately from
      * each other and from TOLLessonDetailDto. Nothing keeps the name matching the status.
      */
     private String TOLLessonDetailStatus;

     /**
      * Documented with the same code list as LessonEntity's LessonStatusCode, but nothing here
      * converts between the two. An unset value reads as 0, the first code.
      */
     private int LessonVideoStatus;//0-未开始 1-直播中 2-已结束 3-停电停课
     /**
      * The default 0 coincides with the documented "undefined" category.
      */
     private int AiCompanionCategory;//0:未定义 1:讲义引导 2:AI陪学
     /**
      * 0 is both the default and a documented state, so an unset status cannot be distinguished
      * from a real 0.
      */
     private int AiCompanionStatus;// 0:资源未准备好,稍后重试 1:生成引导中 2:开始引导 3:引导完成


     public String getTOLLessonDetailStatusName() {
          return TOLLessonDetailStatusName;
     }

     public void setTOLLessonDetailStatusName(String TOLLessonDetailStatusName) {
          this.TOLLessonDetailStatusName = TOLLessonDetailStatusName;
     }

     public String getTOLLessonDetailStatus() {
          return TOLLessonDetailStatus;
     }

     public void setTOLLessonDetailStatus(String TOLLessonDetailStatus) {
          this.TOLLessonDetailStatus = TOLLessonDetailStatus;
     }

     private String TOLLessonDetailStatusName;

     private ExerciseEntity Exercise;
     /**
      * 习题状态
      * 1继续作答
      * 2待批改
      * 3重新作答
      * 4完成作答
      */
     private String ExerciseResultStatus;

     public String getExerciseResultStatus() {
          return ExerciseResultStatus;
     }

     public void setExerciseResultStatus(String exerciseResultStatus) {
          ExerciseResultStatus = exerciseResultStatus;
     }

     public ExerciseEntity getExercise() {
          return Exercise;
     }

     public void setExercise(ExerciseEntity exercise) {
          Exercise = exercise;
     }

     /**
      * 简答
      * 1 已启用
      * 2 未启用
      */
     private int BxTaskStatus;


     /**
      * Reads 0 while unset, outside both documented values 1 and 2.
      */
     public int getBxTaskStatus() {
          return BxTaskStatus;
     }

     public void setBxTaskStatus(int bxTaskStatus) {
          BxTaskStatus = bxTaskStatus;
     }

     /**
      * 是否直播
      */
     private boolean LiveStyle;

     /**
      * Exposed through a get-prefixed accessor rather than is, and it defaults to false.
      */
     public boolean getLiveStyle() {
          return LiveStyle;
     }

     public void setLiveStyle(boolean liveStyle) {
          LiveStyle = liveStyle;
     }

     /**
      * 类型(0:等级排名点，1：练习)
      */
     private int ItemType = 1;

     /**
      * A new instance returns 1 until setItemType changes it, so objects default to the practice
      * kind rather than the ranking-point kind.
      */
     public int getItemType() {
          return ItemType;
     }

     public void setItemType(int itemType) {
          ItemType = itemType;
     }


     public int getThinkId() {
          return thinkId;
     }

     public void setThinkId(int thinkId) {
          this.thinkId = thinkId;
     }
}

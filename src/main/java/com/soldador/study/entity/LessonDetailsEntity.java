/*
 * Groups the parts of one lesson's detail view: a CourseDetailsEntity, a LivingEntity, a
 * TolLessonDetailPackageEntity, a TutorialEntity, an AICompanionEntity, a list of CloudLiveEntity
 * bindings and one boolean flag. Every accessor is a plain field read or write, so a part that was
 * never set stays null and the list is handed out by reference. The parts are independent of each
 * other, and none is derived from another here.
 */
package com.soldador.study.entity;

import java.util.List;

public class LessonDetailsEntity {

    /**
     * Defaults to false, so an instance whose data never sets it reads as false.
     */
    private boolean ZhiBoByYunXiangLuBo;//True表示使用云象录播

    public boolean isZhiBoByYunXiangLuBo() {
        return ZhiBoByYunXiangLuBo;
    }

    public void setZhiBoByYunXiangLuBo(boolean zhiBoByYunXiangLuBo) {
        ZhiBoByYunXiangLuBo = zhiBoByYunXiangLuBo;
    }

    private CourseDetailsEntity LessonDetail;
    private LivingEntity JiuYiLesson;
    private TolLessonDetailPackageEntity TOLLessonDetailDto;//沉浸式课程信息
    private TutorialEntity Tutorial; //引导视频
    /**
     * Null until setVideoPlayBackBindings runs, and the getter returns that same list, so changes
     * made through it show up in this object.
     */
    private List<CloudLiveEntity> VideoPlayBackBindings;
    private AICompanionEntity AICompanion;//AI学伴

    public CourseDetailsEntity getLessonDetail() {
        return LessonDetail;
    }

    public void setLessonDetail(CourseDetailsEntity lessonDetail) {
        LessonDetail = lessonDetail;
    }

    public LivingEntity getJiuYiLesson() {
        return JiuYiLesson;
    }

    public void setJiuYiLesson(LivingEntity jiuYiLesson) {
        JiuYiLesson = jiuYiLesson;
    }

    public TolLessonDetailPackageEntity getTOLLessonDetailDto() {
        return TOLLessonDetailDto;
    }

    public void setTOLLessonDetailDto(TolLessonDetailPackageEntity TOLLessonDetailDto) {
        this.TOLLessonDetailDto = TOLLessonDetailDto;
    }

    public TutorialEntity getTutorial() {
        return Tutorial;
    }

    public void setTutorial(TutorialEntity tutorial) {
        Tutorial = tutorial;
    }

    public AICompanionEntity getAICompanion() {
        return AICompanion;
    }

    public void setAICompanion(AICompanionEntity AICompanion) {
        this.AICompanion = AICompanion;
    }

    public List<CloudLiveEntity> getVideoPlayBackBindings() {
        return VideoPlayBackBindings;
    }

    public void setVideoPlayBackBindings(List<CloudLiveEntity> videoPlayBackBindings) {
        VideoPlayBackBindings = videoPlayBackBindings;
    }

    /**
     * Prints the six object fields through their own toString, and null as "null". The boolean
     * flag is left out of this text.
     */
    @Override
    public String toString() {
        return "LessonDetailsEntity{" +
                "LessonDetail=" + LessonDetail +
                ", AICompanion=" + AICompanion +
                ", JiuYiLesson=" + JiuYiLesson +
                ", TOLLessonDetailDto=" + TOLLessonDetailDto +
                ", Tutorial=" + Tutorial +
                ", VideoPlayBackBindings=" + VideoPlayBackBindings +
                '}';
    }
}

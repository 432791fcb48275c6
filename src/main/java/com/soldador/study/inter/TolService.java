package com.soldador.study.inter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The immersive (TOL) course pages the study screens open through ARouter ("/app/TolService"):
 * course detail, AI live room, lesson videos and study report.
 */
public interface TolService extends IProvider {
    void jumpCourseDetail(String liveId, String courseTypeFlag, String lectureId, String lecturePackageId,
                          String lectureType);

    void jumpAiLivingRoom(boolean isPlayback, String courseId, String diyLessonId, String lectureId,
                          String subjectId, String lecturePackageId);

    void getLessonVideos(String lessonId);

    void jumpStudyReport(String courseId, String diyLessonId);
}

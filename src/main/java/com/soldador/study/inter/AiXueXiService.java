/*
 * An ARouter provider contract. A caller fetches the implementation by its route and calls one
 * method per target page. Each method takes either plain ids or an AiXueXiEntity carrying the
 * page, student, class and lesson data.
 */
package com.soldador.study.inter;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.soldador.study.entity.AiXueXiEntity;
import com.soldador.study.entity.LivingArgsEntity;

/**
 * The task pages the study screens open through ARouter ("/app/AiXueXiService"): homework,
 * English homework, special course, pre-exercise, wrong-question book, teacher online, live.
 */
public interface AiXueXiService extends IProvider {
    void jumpToWrongBook(String flag);

    void jumpToSpecialCourse(AiXueXiEntity entity);

    void jumpToEnglishHomeWork(AiXueXiEntity entity);

    /**
     * The result methods take class and lesson ids directly instead of an entity, plus whether to
     * show a reward.
     */
    void jumpToEnglishHomeworkResult(String classId, String lessonId, boolean showReward);

    void jumpToPreExercise(AiXueXiEntity entity, boolean isH5);

    void jumpToHomework(AiXueXiEntity entity);

    void jumpToHomeworkAnswerSheet(AiXueXiEntity entity);

    void jumpToHomeworkResult(String classId, String lessonId, boolean showReward);

    void jumpToTeacherOnline(String pageId, String studentId);

    void teacherOnlinePlayback(AiXueXiEntity entity);

    void jumpLiving(LivingArgsEntity entity);

    void jumpPictureBook(String classId, String lessonId);
}

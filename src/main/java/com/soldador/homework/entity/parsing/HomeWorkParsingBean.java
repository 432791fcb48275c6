/*
 * Carries one question's analysis: its result, correction state, course activation, answers and
 * teacher voice comments. Questions with parts nest further HomeWorkParsingBean objects in
 * childQuestions, so the same fields and checkType apply at each level. The primitive int fields
 * default to 0, while the boxed ones stay null until set.
 */
package com.soldador.homework.entity.parsing;

import com.soldador.homework.entity.homework.TeacherVoiceComment;
import com.soldador.homework.utils.HomeWorkQuestionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question's analysis: the student's result, correction state and the course's activation.
 */
public class HomeWorkParsingBean implements Serializable {
    public String topicId;
    public int type;
    public String childContentId;
    public Integer questionType;
    public Integer standShowIndex;
    public Integer standQuestionIndex;
    public String contentHtml;
    public int submitResult;
    public int topicCorrection;
    public int correctResult;
    public int wrongQuestionId;
    public int parentType;
    public String parentTopicId;
    public String courseType;
    /**
     * Boxed, so an unset value stays null, which differs from an explicit 0.
     */
    public Integer courseActivation;
    public Integer feedbackStatus;
    public String submitSource;
    public String answerScreenshot;
    public String studentId;
    public String classId;
    public String lessonId;
    public String pId;
    public List<String> myAnswers;
    public ArrayList<TeacherVoiceComment> teacherVoiceComments;
    public String studentHomeworkAnswerId;
    public String subjectId;
    public String subjectProductId;
    public int onlineQaStatus;
    public int onlineQaId;
    public ArrayList<HomeWorkParsingBean> childQuestions;

    /**
     * Whether this question is shown as one page (see HomeWorkQuestionUtils.checkType).
     */
    public boolean checkType() {
        // Decides on the int type field, since this class has no topicType; HomeWorkQuestionBean
        // passes its topicType to the same check instead.
        return HomeWorkQuestionUtils.checkType(type);
    }
}

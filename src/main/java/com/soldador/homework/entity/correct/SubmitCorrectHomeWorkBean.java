package com.soldador.homework.entity.correct;

import java.util.List;

/**
 * What a correction submit sends (as JSON in the "params" field).
 */
public class SubmitCorrectHomeWorkBean {
    public String questionId;
    public String childContentId;
    public String topicId;
    public String studentId;
    public String lessonId;
    public String classId;
    public String topicType;
    public boolean isOriginal;
    public boolean isLast;
    public List<AnswerBean> answers;
}

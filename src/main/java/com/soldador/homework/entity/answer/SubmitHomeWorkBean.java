package com.soldador.homework.entity.answer;

import java.util.List;

/**
 * What a homework submit sends (as JSON in the "params" field).
 */
public class SubmitHomeWorkBean {
    public long studentId;
    public String version;
    public String homeworkId;
    public int planx;
    public int time;
    public int flag;
    public int num;
    public String lessonId;
    public String lessonTitle;
    public String classId;
    public String source;
    public List<QuestionBean> questions;
}

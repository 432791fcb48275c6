package com.soldador.homework.entity.correct;

import com.soldador.homework.entity.CallBackBean;
import com.soldador.homework.entity.homework.HomeWorkQuestionBean;

import java.util.List;

/**
 * The question to correct: the original one or a similar one, with the student's new answer.
 */
public class CorrectBean {
    public String questionId;
    public int type;
    public Integer questionType;
    public boolean original;
    public int useCustomKeyboard;
    public int chineseMathKeyboard;
    public String contentHtml;
    public List<CallBackBean> myAnswer;
    public List<HomeWorkQuestionBean> childQuestions;
}

package com.soldador.homework.entity.homework;

import com.soldador.homework.entity.CallBackBean;
import com.soldador.homework.utils.HomeWorkQuestionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of a lesson's homework (or a child question of a stem), with the student's answer.
 */
public class HomeWorkQuestionBean implements Serializable {
    public String topicId;
    public Integer topicType;
    public int type;
    public String childContentId;
    public Integer childTopicType;
    public Integer questionType;
    public Integer standShowIndex;
    public Integer standQuestionIndex;
    public Integer showTopic;
    public Integer originalTopic;
    public Integer haveAnswer;
    public Integer answerSize;
    public String contentHtml;
    public String parentContentHtml;
    public int useCustomKeyboard;
    public int chineseMathKeyboard;
    public List<CallBackBean> myAnswer;
    public ArrayList<HomeWorkQuestionBean> childQuestions;

    /**
     * Whether this question is shown as one page (see HomeWorkQuestionUtils.checkType).
     */
    public boolean checkType() {
        return HomeWorkQuestionUtils.checkType(topicType);
    }
}

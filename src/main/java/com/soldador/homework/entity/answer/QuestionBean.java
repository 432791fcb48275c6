/*
 * Data holder for one submitted question and its answers. The boxed Integer fields stay null
 * unless set, while questionsIndex and showIndex default to 0.
 */
package com.soldador.homework.entity.answer;

import java.util.List;

/**
 * A submitted question with its answers.
 */
public class QuestionBean {
    public Integer questionType;
    public String topicId;
    public Integer topicType;
    public String childContentId;
    public Integer childTopicType;
    public int questionsIndex;
    public Integer showTopic;
    public int showIndex;
    public Integer originalTopic;
    public List<AnswerParsingBean> answerParsing;
}

package com.soldador.homework.entity.answer;

/**
 * One answer of a submitted question.
 */
public class AnswerParsingBean {
    public String contentText;
    public String childContentId;
}

package com.soldador.homework.entity.correct;

/**
 * One answer of a correction.
 */
public class AnswerBean {
    public String contentText;
    public String childContentId;
}

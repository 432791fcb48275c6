/*
 * Holds one AI correction feedback option as a number and its text. Both are reached only through
 * the getters and setters; feedbackNum starts at 0 and feedbackContent at null.
 */
package com.soldador.homework.entity.parsing;

/**
 * One feedback option of the AI correction report.
 */
public class AiHomeworkFeedbackList {
    private int feedbackNum;
    private String feedbackContent;

    public int getFeedbackNum() {
        return feedbackNum;
    }

    public void setFeedbackNum(int feedbackNum) {
        this.feedbackNum = feedbackNum;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}

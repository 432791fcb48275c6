/*
 * Holds one content id, an index, a list of QRAnalysis and a list of QRAnswers, all stored and
 * returned by reference through plain accessors.
 */
package com.soldador.study.entity;

import java.util.List;

/**
 * Has the same fields as QRTopicParsingContentList but is a separate type, so values move between
 * the two only by copying each field. It declares no toString.
 */
public class QRTopicParsingContent {
    private int TopicContentId;
    /**
     * An int that defaults to 0; nothing here ties it to a position in any list.
     */
    private int Index;
    private List<QRAnalysis> AnalysisList;
    private List<QRAnswers> Answers;

    public int getTopicContentId() {
        return TopicContentId;
    }

    public void setTopicContentId(int topicContentId) {
        TopicContentId = topicContentId;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public List<QRAnalysis> getAnalysisList() {
        return AnalysisList;
    }

    public void setAnalysisList(List<QRAnalysis> analysisList) {
        AnalysisList = analysisList;
    }

    public List<QRAnswers> getAnswers() {
        return Answers;
    }

    public void setAnswers(List<QRAnswers> answers) {
        Answers = answers;
    }
}

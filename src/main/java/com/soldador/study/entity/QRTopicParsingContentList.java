/*
 * The element type of QRCuoTiBen's TopicParsingContentList, holding a content id, an index and
 * lists of QRAnalysis and QRAnswers through plain accessors.
 */
package com.soldador.study.entity;

import java.util.List;

/**
 * Has no toString, so adding one here would change what QRCuoTiBen.toString prints for its list.
 */
public class QRTopicParsingContentList {
    /**
     * 多小题
     */

    private int TopicContentId;
    private int Index;
    /**
     * Both lists are null until set and are kept as the caller's own objects, so edits made
     * through either reference show through the getters.
     */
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

/*
 * Serializable holder for one lesson's voice homework as parsed from a response, with no logic
 * beyond a getter and setter per field. Its questions are EnglishVoiceQuestionsBean items, which
 * may nest child questions. paperId, version and uploadToken have counterparts among the
 * parameters VoiceControlView sends with each submit.
 */
package com.soldador.englishhomework.entity.voice;

import java.util.List;

/**
 * A lesson's English voice homework: its paper, questions and the upload token for recordings.
 */
public class EnglishVoiceDataBean implements java.io.Serializable {
    private int paperId;
    private String version;
    private String uploadToken;
    private int isCommitLastOne;
    private int openReview;
    private int cancelEnglishWindow;
    /**
     * Stored as given; nothing here keeps it equal to the size of questions.
     */
    private int questionsCount;
    /**
     * Null until set, so callers must handle a missing list as well as an empty one.
     */
    private List<EnglishVoiceQuestionsBean> questions;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public int getIsCommitLastOne() {
        return isCommitLastOne;
    }

    public void setIsCommitLastOne(int isCommitLastOne) {
        this.isCommitLastOne = isCommitLastOne;
    }

    public int getOpenReview() {
        return openReview;
    }

    public void setOpenReview(int openReview) {
        this.openReview = openReview;
    }

    public int getCancelEnglishWindow() {
        return cancelEnglishWindow;
    }

    public void setCancelEnglishWindow(int cancelEnglishWindow) {
        this.cancelEnglishWindow = cancelEnglishWindow;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public List<EnglishVoiceQuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<EnglishVoiceQuestionsBean> questions) {
        this.questions = questions;
    }


}

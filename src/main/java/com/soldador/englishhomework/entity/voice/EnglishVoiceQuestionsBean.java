/*
 * Serializable record of one voice question plus the student's scored answer, with a getter and
 * setter per field and no logic. childQuestions is a list of this same type, so a paragraph
 * question can carry its sentences as a tree that serialises whole. VoiceControlView reads
 * answerParsing and studentAnswerParsing as playback URLs, sends topicId and questionsIndex with
 * each submit, and writes the server's grading back into these fields in place.
 */
package com.soldador.englishhomework.entity.voice;

import java.util.List;

/**
 * A voice question (word, sentence or paragraph with child sentences) and the student's scored answer.
 */
public class EnglishVoiceQuestionsBean implements java.io.Serializable {
    /**
     * Sent as the topicId parameter of the single submit.
     */
    private int topicId;
    /**
     * TYPE.getType maps 9 to SENT and 10 to PRED; every other value, including 0, becomes WORD.
     */
    private int topicType;
    /**
     * Sent as the questionsIndex parameter of the single submit.
     */
    private int questionsIndex;
    private int position;
    private boolean last;
    private String contentText;
    private String contentShowText;
    private String paraphrase;
    private String phoneticSymbol;
    private List<String> photoList;
    /**
     * VoiceControlView sets this to 1 once the server accepts a score; this class puts no range on
     * it.
     */
    private int submitStatus;
    private int parentSubmitStatus;
    /**
     * Copied from the submit response; the result bean's default before any grade is -1.
     */
    private int answerResult;
    /**
     * Copied from the submit response alongside answerResult.
     */
    private int trueAnswerResult;
    /**
     * Played as the student's own recording; a non-empty value makes the "我的" button visible.
     */
    private String studentAnswerParsing;
    /**
     * Replaced whole after each accepted submit, not merged with earlier results.
     */
    private List<EnglishVoiceStudentEnglishHomeworkResultsBean> studentEnglishHomeworkResults;
    private int correctSubmit;
    private int corrected;
    private int childTopicIndex;
    private int childTopicCount;
    /**
     * Played as the model reading; when empty, VoiceControlView reports completion at once without
     * playing anything.
     */
    private String answerParsing;
    /**
     * Null or empty for leaf questions; the same fields repeat one level down for each child.
     */
    private List<EnglishVoiceQuestionsBean> childQuestions;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getQuestionsIndex() {
        return questionsIndex;
    }

    public void setQuestionsIndex(int questionsIndex) {
        this.questionsIndex = questionsIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getContentShowText() {
        return contentShowText;
    }

    public void setContentShowText(String contentShowText) {
        this.contentShowText = contentShowText;
    }

    public String getParaphrase() {
        return paraphrase;
    }

    public void setParaphrase(String paraphrase) {
        this.paraphrase = paraphrase;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    /**
     * Written in place after a submit, so every holder of this same object sees the new status.
     */
    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public int getParentSubmitStatus() {
        return parentSubmitStatus;
    }

    public void setParentSubmitStatus(int parentSubmitStatus) {
        this.parentSubmitStatus = parentSubmitStatus;
    }

    public int getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(int answerResult) {
        this.answerResult = answerResult;
    }

    public int getTrueAnswerResult() {
        return trueAnswerResult;
    }

    public void setTrueAnswerResult(int trueAnswerResult) {
        this.trueAnswerResult = trueAnswerResult;
    }

    public String getStudentAnswerParsing() {
        return studentAnswerParsing;
    }

    public void setStudentAnswerParsing(String studentAnswerParsing) {
        this.studentAnswerParsing = studentAnswerParsing;
    }

    public List<EnglishVoiceStudentEnglishHomeworkResultsBean> getStudentEnglishHomeworkResults() {
        return studentEnglishHomeworkResults;
    }

    public void setStudentEnglishHomeworkResults(List<EnglishVoiceStudentEnglishHomeworkResultsBean> studentEnglishHomeworkResults) {
        this.studentEnglishHomeworkResults = studentEnglishHomeworkResults;
    }

    public int getCorrectSubmit() {
        return correctSubmit;
    }

    public void setCorrectSubmit(int correctSubmit) {
        this.correctSubmit = correctSubmit;
    }

    public int getCorrected() {
        return corrected;
    }

    public void setCorrected(int corrected) {
        this.corrected = corrected;
    }

    public int getChildTopicIndex() {
        return childTopicIndex;
    }

    public void setChildTopicIndex(int childTopicIndex) {
        this.childTopicIndex = childTopicIndex;
    }

    public int getChildTopicCount() {
        return childTopicCount;
    }

    public void setChildTopicCount(int childTopicCount) {
        this.childTopicCount = childTopicCount;
    }

    public String getAnswerParsing() {
        return answerParsing;
    }

    public void setAnswerParsing(String answerParsing) {
        this.answerParsing = answerParsing;
    }

    public List<EnglishVoiceQuestionsBean> getChildQuestions() {
        return childQuestions;
    }

    public void setChildQuestions(List<EnglishVoiceQuestionsBean> childQuestions) {
        this.childQuestions = childQuestions;
    }


}

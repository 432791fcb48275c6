package com.soldador.englishhomework.entity;

import com.soldador.englishhomework.entity.voice.EnglishVoiceStudentEnglishHomeworkResultsBean;
import java.util.List;

/**
 * What a scored answer's submit returns: its grade, the grade that counts, the words' grades and the reward.
 */
public class SubmitEnglishStudentHomewrokDataBean implements java.io.Serializable {
    private int answerResult;
    private int trueAnswerResult;
    private int parentAnswerResult;
    private int smashingEgg;
    private String studentAnswerParsing;
    private List<EnglishVoiceStudentEnglishHomeworkResultsBean> studentEnglishHomeworkResults;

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

    public int getParentAnswerResult() {
        return parentAnswerResult;
    }

    public void setParentAnswerResult(int parentAnswerResult) {
        this.parentAnswerResult = parentAnswerResult;
    }

    public int getIsSmashingEgg() {
        return smashingEgg;
    }

    public void setIsSmashingEgg(int isSmashingEgg) {
        this.smashingEgg = isSmashingEgg;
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

    /** 1 when the reward (smashing the egg) was earned. */
    public int isSmashingEgg() {
        return smashingEgg;
    }

}

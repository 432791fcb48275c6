package com.soldador.newgrouplive.service.entity;

/**
 * The scoring of an English speaking/dialogue question: average score, coins won, whether the coins were
 * already given, and the comment shown.
 */
public class EnglishEvaluateEntity extends BaseEntity {
    private String voiceTalkAvgScore;
    private String coinsCount;
    private Boolean rewardedFlag;
    private String comment;
    /** The AI score of the student's reading. */
    private String voiceScores;

    public String getVoiceTalkAvgScore() { return voiceTalkAvgScore; }
    public void setVoiceTalkAvgScore(String voiceTalkAvgScore) { this.voiceTalkAvgScore = voiceTalkAvgScore; }
    public String getCoinsCount() { return coinsCount; }
    public void setCoinsCount(String coinsCount) { this.coinsCount = coinsCount; }
    public Boolean getRewardedFlag() { return rewardedFlag; }
    public void setRewardedFlag(Boolean rewardedFlag) { this.rewardedFlag = rewardedFlag; }
    public String getVoiceScores() { return voiceScores; }
    public void setVoiceScores(String voiceScores) { this.voiceScores = voiceScores; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
}

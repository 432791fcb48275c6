package com.soldador.axxolcomm.utils.evaluate;

import android.content.Context;

/**
 * One speech evaluation: what is read (textContent, or the sample at recordUrl when evaluateType
 * is "2"), the kind of item (topicSubType "1" word, "2" sentence …), how long the student may
 * read, and where the results go.
 */
public class VoiceEvaluateBean {
    private Context context;
    private OnEvaluateVoiceCallback evaluateCallback;
    private String evaluateType;
    private String topicSubType;
    private String textContent;
    private String recordUrl;
    /** Seconds the student may read, as text. */
    private String followTime;
    /** The sample rate of a custom audio source; null means 48000. */
    private Long customSampleRate;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public OnEvaluateVoiceCallback getEvaluateCallback() {
        return evaluateCallback;
    }

    public void setEvaluateCallback(OnEvaluateVoiceCallback evaluateCallback) {
        this.evaluateCallback = evaluateCallback;
    }

    public String getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(String evaluateType) {
        this.evaluateType = evaluateType;
    }

    public String getTopicSubType() {
        return topicSubType;
    }

    public void setTopicSubType(String topicSubType) {
        this.topicSubType = topicSubType;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public Long getCustomSampleRate() {
        return customSampleRate;
    }

    public void setCustomSampleRate(Long customSampleRate) {
        this.customSampleRate = customSampleRate;
    }

    @Override
    public String toString() {
        return "VoiceEvaluateBean{evaluateType=" + evaluateType + ", topicSubType=" + topicSubType
                + ", textContent=" + textContent + ", recordUrl=" + recordUrl
                + ", followTime=" + followTime + ", customSampleRate=" + customSampleRate + "}";
    }
}

/*
 * Holds the speech engine's process-wide settings in one object built when the class loads;
 * setters fill it and other classes read it back through getInstance, so all of them see the same
 * values. Key, Provision and Vad copy the app key, the secret, the provision file and the VAD
 * resource when they are constructed, so these must be set before such objects are made, because
 * later changes here do not reach objects that already exist. CoreService, by contrast, reads the
 * keys and the user id at each call.
 */
package com.lanvatia;

/**
 * The speech engine's settings shared by every core: keys, user, provision/VAD/resource files and
 * where recordings go.
 */
public class AIConfig {
    /**
     * getInstance returns this same object on every call.
     */
    private static final AIConfig INSTANCE = new AIConfig();

    private String appKey;
    private String secretKey;
    private String userId;
    private String provisionFile;
    private String resdirectory;
    private String vadRes;
    private String recordFilePath;
    /**
     * Defaults to true until setAudioFormatWav changes it.
     */
    private boolean audioFormatWav = true;
    private boolean debugEnable;
    /** Connect and read timeout of the cloud pinyin lookup, in ms. */
    private int translateTimeout = 5000;

    public static AIConfig getInstance() {
        return INSTANCE;
    }

    /**
     * This class has no setter for it, so it keeps its 5000 ms default.
     */
    public int getTranslateTimeout() { return translateTimeout; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getProvisionFile() { return provisionFile; }
    public void setProvisionFile(String provisionFile) { this.provisionFile = provisionFile; }
    public String getResdirectory() { return resdirectory; }
    public void setResdirectory(String resdirectory) { this.resdirectory = resdirectory; }
    public String getVadRes() { return vadRes; }
    public void setVadRes(String vadRes) { this.vadRes = vadRes; }
    public String getRecordFilePath() { return recordFilePath; }
    public void setRecordFilePath(String recordFilePath) { this.recordFilePath = recordFilePath; }
    public boolean isAudioFormatWav() { return audioFormatWav; }
    public void setAudioFormatWav(boolean audioFormatWav) { this.audioFormatWav = audioFormatWav; }
    public boolean isDebugEnable() { return debugEnable; }
    public void setDebugEnable(boolean debugEnable) { this.debugEnable = debugEnable; }
}

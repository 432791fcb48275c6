/*
 * Holds the voice activity detection settings and writes them as JSON, with the flags as 1 or 0.
 * The resource path is copied from AIConfig when the object is built. The silence window defaults
 * to 1000 ms and the sample rate to 16000.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.AIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice activity detection: whether it ends recordings, its resource and its silence window (ms).
 */
public class Vad {
    private boolean vadEnable;
    /**
     * Set the VAD resource in AIConfig before building a Vad, or call setVadPath, because later
     * config changes are not seen here.
     */
    private String vadPath = AIConfig.getInstance().getVadRes();
    private int speechLowSeek = 1000;
    private int sampleRate = 16000;
    private boolean strip;

    public Vad(boolean vadEnable) {
        this.vadEnable = vadEnable;
    }

    public boolean isVadEnable() { return vadEnable; }
    public void setVadEnable(boolean vadEnable) { this.vadEnable = vadEnable; }
    public String getVadPath() { return vadPath; }
    public void setVadPath(String vadPath) { this.vadPath = vadPath; }
    public int getSpeechLowSeek() { return speechLowSeek; }
    public void setSpeechLowSeek(int speechLowSeek) { this.speechLowSeek = speechLowSeek; }
    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public boolean getStrip() { return strip; }
    public void setStrip(boolean strip) { this.strip = strip; }

    public JSONObject toCreateJsonObject() throws JSONException {
        // For example, new Vad(true) with the defaults gives enable 1, speechLowSeek 1000,
        // sampleRate 16000 and strip 0. A null path leaves out the res key.
        return new JSONObject().put("enable", vadEnable ? 1 : 0).put("res", vadPath)
                .put("speechLowSeek", speechLowSeek).put("sampleRate", sampleRate).put("strip", strip ? 1 : 0);
    }
}

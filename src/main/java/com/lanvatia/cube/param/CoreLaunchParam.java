/*
 * Collects what one scored recording needs and turns it into the start JSON. The ScoreParam
 * request carries the core type, the reference text, the scale and the precision, and this class
 * adds the recording options on top of it. CoreService.recordStart calls toJsonObject and hands
 * the result to the scoring engine.
 */
package com.lanvatia.cube.param;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.param.request.ScoreParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recording to score: its request (core type, reference text, scale) and the recording's
 * options (VAD, volume reports, phone details).
 */
public class CoreLaunchParam {
    /**
     * Fixed at construction; toJsonObject does not write it, so it is read only through isOnline.
     */
    private final boolean online;
    private final ScoreParam request = new ScoreParam();
    private boolean vadEnable;
    private boolean soundIntensityEnable;
    private boolean resultDetailsPhoneForEnWordScore;

    public CoreLaunchParam(boolean online, CoreType coreType, String refText, boolean vadEnable) {
        this.online = online;
        this.vadEnable = vadEnable;
        request.setCoreType(coreType);
        request.setRefText(refText);
    }

    public ScoreParam getRequest() { return request; }
    public boolean isOnline() { return online; }
    public boolean isVadEnable() { return vadEnable; }
    public void setVadEnable(boolean vadEnable) { this.vadEnable = vadEnable; }
    public boolean isSoundIntensityEnable() { return soundIntensityEnable; }
    public void setSoundIntensityEnable(boolean enable) { this.soundIntensityEnable = enable; }
    /**
     * Precision is stored in the request, not in this class, so it reaches the JSON through
     * ScoreParam.
     */
    public float getPrecision() { return request.getPrecision(); }
    public void setPrecision(float precision) { request.setPrecision(precision); }
    public void setResultDetailsPhoneForEnWordScore(boolean enable) { this.resultDetailsPhoneForEnWordScore = enable; }

    /** The request JSON handed to the engine at start. */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject o = request.toJsonObject();
        // ScoreParam returns null when its own JSON cannot be built; an empty object lets the
        // launch go ahead with only the options added below.
        if (o == null) o = new JSONObject();
        o.put("vad", vadEnable);
        o.put("soundIntensity", soundIntensityEnable);
        // The key is written only when the flag is on: true gives "phone":1, and false leaves the
        // key out.
        if (resultDetailsPhoneForEnWordScore) o.put("phone", 1);
        return o;
    }
}

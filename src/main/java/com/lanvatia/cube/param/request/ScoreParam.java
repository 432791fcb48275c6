/*
 * Describes one scoring request and turns it into the request part of the engine's start JSON. The
 * defaults are a 100-point scale and a precision of 1.0. When the core type or the scale is
 * missing, toJsonObject falls back instead of failing, and when the JSON cannot be built it
 * returns null for the caller to handle.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.AIConfig;
import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.Rank;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What one scoring asks for: the core type, the reference text, the scale and the precision.
 */
public class ScoreParam {
    private CoreType coreType;
    /**
     * Typed as Object, so the reference text can be a plain string or a JSON value; it goes into
     * the JSON as given.
     */
    private Object refText;
    private Rank rank = Rank.rank100;
    private float precision = 1.0f;
    private String userId;
    private String res;
    private boolean attachAudioUrl;
    private boolean robust;

    public AIConfig getConfig() {
        return AIConfig.getInstance();
    }

    public CoreType getCoreType() { return coreType; }
    public void setCoreType(CoreType coreType) { this.coreType = coreType; }
    public Object getRefText() { return refText; }
    public void setRefText(Object refText) { this.refText = refText; }
    public Rank getRank() { return rank; }
    public void setRank(Rank rank) { this.rank = rank; }
    public float getPrecision() { return precision; }
    public void setPrecision(float precision) { this.precision = precision; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getRes() { return res; }
    public void setRes(String res) { this.res = res; }
    public boolean isAttachAudioUrl() { return attachAudioUrl; }
    public void setAttachAudioUrl(boolean attachAudioUrl) { this.attachAudioUrl = attachAudioUrl; }
    public boolean isRobust() { return robust; }
    public void setRobust(boolean robust) { this.robust = robust; }

    /** The request part of a start JSON; null when it cannot be built. */
    public JSONObject toJsonObject() {
        try {
            JSONObject o = new JSONObject();
            // org.json removes a key that is put with a null value, so a missing core type leaves
            // coreType out of the JSON instead of writing null.
            o.put("coreType", coreType == null ? null : coreType.name());
            o.put("refText", refText);
            // A null scale falls back to 100; rank4 writes 4.
            o.put("rank", rank == null ? 100 : rank.getValue());
            o.put("precision", precision);
            // Written as 1 or 0, while robust on the next line goes in as a JSON boolean.
            o.put("attachAudioUrl", attachAudioUrl ? 1 : 0);
            o.put("robust", robust);
            // res is added only when it has been set.
            if (res != null) o.put("res", res);
            return o;
        } catch (JSONException e) {
            // The caller must check for null; CoreLaunchParam replaces it with an empty object.
            return null;
        }
    }
}

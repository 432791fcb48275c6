/*
 * Lists the native resources and writes them as JSON: an enable flag, plus one entry per resource
 * keyed by the name of its core type.
 */
package com.lanvatia.cube.pattern;

import com.lanvatia.cube.NativeResource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The native (offline) resources the engine loads.
 */
public class Native {
    private boolean enable = true;
    /**
     * May be null; toJsonObject then writes only the enable flag.
     */
    private List<NativeResource> nativeResources;

    public Native(List<NativeResource> nativeResources) {
        this.nativeResources = nativeResources;
    }

    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public List<NativeResource> getNativeResources() { return nativeResources; }
    public void setNativeResources(List<NativeResource> nativeResources) { this.nativeResources = nativeResources; }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject o = new JSONObject().put("enable", enable ? 1 : 0);
        if (nativeResources != null) {
            // Two resources of the same core type share one key, so the later one replaces the
            // earlier. For example, en_word_score with path a gives {"en_word_score":{"res":"a"}}.
            for (NativeResource r : nativeResources) o.put(r.getCoreType().name(), new JSONObject().put("res", r.getPath()));
        }
        return o;
    }
}

/*
 * Holds four detail switches for paragraph scoring and writes them as integers inside an ext
 * object.
 */
package com.lanvatia.cube.pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which details a paragraph scoring returns.
 */
public class PredClientParams {
    private boolean extSubitemRank4;
    /**
     * Word details are on by default; the other three switches start off.
     */
    private boolean extWordDetails = true;
    private boolean extPhnDetails;
    private boolean extCurSnt;

    public boolean isExtSubitemRank4() { return extSubitemRank4; }
    public void setExtSubitemRank4(boolean v) { extSubitemRank4 = v; }
    public boolean isExtWordDetails() { return extWordDetails; }
    public void setExtWordDetails(boolean v) { extWordDetails = v; }
    public boolean isExtPhnDetails() { return extPhnDetails; }
    public void setExtPhnDetails(boolean v) { extPhnDetails = v; }
    public boolean isExtCurSnt() { return extCurSnt; }
    public void setExtCurSnt(boolean v) { extCurSnt = v; }

    public JSONObject toJsonObject() throws JSONException {
        // Each flag becomes 1 or 0, so the defaults give
        // {"ext":{"ext_subitem_rank4":0,"ext_word_details":1,"ext_phn_details":0,"ext_cur_snt":0}}.
        JSONObject ext = new JSONObject().put("ext_subitem_rank4", extSubitemRank4 ? 1 : 0)
                .put("ext_word_details", extWordDetails ? 1 : 0).put("ext_phn_details", extPhnDetails ? 1 : 0)
                .put("ext_cur_snt", extCurSnt ? 1 : 0);
        return new JSONObject().put("ext", ext);
    }
}

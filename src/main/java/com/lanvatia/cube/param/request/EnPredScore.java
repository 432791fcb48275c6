/*
 * Parameters for an English predictive spoken-answer scoring request, identified by the
 * en_pred_score core type. The constructor fixes the scoring defaults and creates the
 * client-params holder that the ClientParams accessors delegate to. toJsonObject extends the base
 * score JSON with a refText object carrying qid, the language model and optional prons, plus a
 * client_params object.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.pattern.PredClientParams;
import com.lanvatia.cube.pattern.Rank;
import com.rennoria.sdk.agent.engine.external.JSONArrayInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 英语预测型口语评语的参数类
 */
public class EnPredScore extends ScoreParam {

    /**
     * 获取用户选择的语言模型
     */
    public String getLm() {
        return lm;
    }

    /**
     * 设置将要使用的语言模型
     */
    public void setLm(String lm) {
        this.lm = lm;
    }

    private String lm;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    private String qid;

    public void setProns(JSONArray pronss) {
        this.prons = pronss;
    }

    public JSONArray getProns() {
        return this.prons;
    }

    private JSONArray prons;

    private PredClientParams _predClientParams;

    private PredClientParams getPredClientParams() {
        return _predClientParams;
    }

    private void setPredClientParams(PredClientParams params) {
        this._predClientParams = params;
    }

    /**
     * Delegates to the PredClientParams made in the constructor, so each toggle set here ends up
     * in the client_params object of toJsonObject.
     */
    public boolean isClientParamsExtSubitemRank4() {
        return getPredClientParams().isExtSubitemRank4();
    }

    public void setClientParamsExtSubitemRank4(boolean extSubitemRank4) {
        getPredClientParams().setExtSubitemRank4(extSubitemRank4);
    }

    public boolean isClientParamsExtWordDetails() {
        return getPredClientParams().isExtWordDetails();
    }

    public void setClientParamsExtWordDetails(boolean extWordDetails) {
        getPredClientParams().setExtWordDetails(extWordDetails);
    }

    public boolean isClientParamsExtPhnDetails() {
        return getPredClientParams().isExtPhnDetails();
    }

    public void setClientParamsExtPhnDetails(boolean extPhnDetails) {
        getPredClientParams().setExtPhnDetails(extPhnDetails);
    }

    public boolean isClientParamsExtCurSnt() {
        return getPredClientParams().isExtCurSnt();
    }

    public void setClientParamsExtCurSnt(boolean extCurSnt) {
        getPredClientParams().setExtCurSnt(extCurSnt);
    }

    public EnPredScore(String lm) {
        super();
        setCoreType(CoreType.en_pred_score);
        setPrecision(1.0f);
        setLm(lm);
        // With qid left null, org.json's put removes the key, so refText then carries no qid
        // entry; the same holds for a null lm.
        setQid(null);
        setRank(Rank.rank100);
        // The user id is copied from the shared config at construction time, so later config
        // changes do not reach this object.
        setUserId(getConfig().getUserId());
        setRes(null);
        setAttachAudioUrl(true);
        setRobust(false);
        setPredClientParams(new PredClientParams());
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject base = super.toJsonObject();
        // A null base is passed through, so nothing is added when the parent cannot build its
        // JSON.
        if (base == null)
            return null;
        try {
            JSONObject refText = new JSONObject();
            refText.put("qid", getQid());
            refText.put("lm", getLm());
            if (getProns() != null) {
                JSONArray prons = getProns();
                String pronsTest = !(prons instanceof JSONArray) ? prons
                        .toString() : JSONArrayInstrumentation.toString(prons);
                // An empty array serializes as [], not as an empty string, so it is still added.
                if (!"".equals(pronsTest))
                    refText.put("prons", getProns());
            }
            base.put("refText", refText);
            if (getPredClientParams() != null)
                base.put("client_params", getPredClientParams().toJsonObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }

}

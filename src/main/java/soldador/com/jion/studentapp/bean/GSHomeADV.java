/*
 * Describes one home-screen advertisement: identity, title, summary, picture and detail URLs, a
 * link URL, sharing settings, tags and an optional phone call action. Every member is a plain
 * accessor pair, with no checks between related fields, and the class does not implement
 * Serializable.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.web.entity.ShareEntity;

import java.util.List;

public class GSHomeADV {
    private String Id;
    private String domain;
    /**
     * Stored by reference; null until setTags runs.
     */
    private List<String> tags;
    private boolean Sharable;
    /**
     * Null until set; nothing links it to Sharable, so check both before sharing.
     */
    private ShareEntity ShareCfg;
    private String LinkUrl;
    private String Title;
    private String PicUrl;
    private String DetailUrl;
    private String Summary;
    /**
     * Paired with CalledNumber, but the flag and the number are set separately, so the number may
     * be null while the flag is true. Its getter is getEnableCall, so tools that derive names from
     * getters see a property named enableCall.
     */
    private boolean EnableCall;
    private String CalledNumber;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isSharable() {
        return Sharable;
    }

    public void setSharable(boolean sharable) {
        Sharable = sharable;
    }

    public ShareEntity getShareCfg() {
        return ShareCfg;
    }

    public void setShareCfg(ShareEntity shareCfg) {
        ShareCfg = shareCfg;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public boolean getEnableCall() {
        return EnableCall;
    }

    public void setEnableCall(boolean enableCall) {
        EnableCall = enableCall;
    }

    public String getCalledNumber() {
        return CalledNumber;
    }

    public void setCalledNumber(String calledNumber) {
        CalledNumber = calledNumber;
    }

}

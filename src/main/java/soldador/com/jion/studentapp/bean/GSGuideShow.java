/*
 * Holds the settings of one guide display. These are flags for sharing, login requirement and
 * prior attendance, a ShareEntity share configuration, string URLs for its HTML page, image and
 * link, an id and a frequency value. Every member is a plain accessor pair, and the object is
 * Serializable.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.web.entity.ShareEntity;

import java.io.Serializable;

public class GSGuideShow implements Serializable {

    /**
     * The three boolean flags are primitives, so each is false when not set.
     */
    private boolean Sharable;
    /**
     * Null until set; nothing ties it to Sharable, so callers should check it even when Sharable
     * is true.
     */
    private ShareEntity ShareCfg;
    private boolean NeedLogin;
    private boolean HaveAttended;
    private String HtmlUrl;
    private String ImgUrl;
    /**
     * Kept as text, so any numeric use requires parsing by the caller.
     */
    private String Frequency;
    private String LinkUrl;
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public ShareEntity getShareCfg() {
        return ShareCfg;
    }

    public void setShareCfg(ShareEntity shareCfg) {
        ShareCfg = shareCfg;
    }

    public boolean isSharable() {
        return Sharable;
    }

    public void setSharable(boolean sharable) {
        Sharable = sharable;
    }

    public boolean isNeedLogin() {
        return NeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        NeedLogin = needLogin;
    }

    public boolean isHaveAttended() {
        return HaveAttended;
    }

    public void setHaveAttended(boolean haveAttended) {
        HaveAttended = haveAttended;
    }

    public String getHtmlUrl() {
        return HtmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        HtmlUrl = htmlUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String frequency) {
        Frequency = frequency;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }
}

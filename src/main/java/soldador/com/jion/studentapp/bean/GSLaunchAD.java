/*
 * Describes one launch-screen advert: an image, a redirect URL, a link URL, sharing settings and a
 * display window given by BeginOn and EndOn as Date values. Every member is a plain accessor pair.
 */
package soldador.com.jion.studentapp.bean;

import com.soldador.web.entity.ShareEntity;

import java.util.Date;

public class GSLaunchAD {

    private String Id;
    /**
     * Nothing here checks that BeginOn is before EndOn or that either is set, so a caller testing
     * the window must handle null.
     */
    private Date BeginOn;
    private Date EndOn;
    private String Image;
    private String RedirectUrl;
    private boolean Sharable;
    private ShareEntity ShareCfg;
    private String LinkUrl;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setBeginOn(Date beginOn) {
        BeginOn = beginOn;
    }

    /**
     * Returns the stored Date object itself, and Date is mutable, so changing the result also
     * changes this advert.
     */
    public Date getBeginOn() {
        return BeginOn;
    }

    public void setEndOn(Date endOn) {
        EndOn = endOn;
    }

    public Date getEndOn() {
        return EndOn;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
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
}

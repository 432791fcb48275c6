/*
 * Holds one recommendation entry: id, title, description, cover image source, an external flag, a
 * template URL and a group of share fields. Every member is a plain accessor pair, and field and
 * accessor names keep their underscores.
 */
package soldador.com.jion.studentapp.bean;

public class GSHelloRecommend {

    private String Id;
    private String Title;
    private String Description;
    private String Cover_Src;
    /**
     * The only boolean here. Its getter is getIs_External rather than an is-prefixed form, so
     * tools that derive names from getters see a property named is_External.
     */
    private boolean Is_External;
    private String Template_Url;
    /**
     * Stored as a string rather than a boolean, so a check needs string comparison or parsing
     * instead of a plain condition.
     */
    private String Shareable;
    /**
     * The four share fields are independent strings and are null until set.
     */
    private String Share_title;
    private String Share_desc;
    private String Share_thumb;
    private String Share_url;

    public String getShareable() {
        return Shareable;
    }

    public void setShareable(String shareable) {
        Shareable = shareable;
    }

    public String getShare_title() {
        return Share_title;
    }

    public void setShare_title(String share_title) {
        Share_title = share_title;
    }

    public String getShare_desc() {
        return Share_desc;
    }

    public void setShare_desc(String share_desc) {
        Share_desc = share_desc;
    }

    public String getShare_thumb() {
        return Share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        Share_thumb = share_thumb;
    }

    public String getShare_url() {
        return Share_url;
    }

    public void setShare_url(String share_url) {
        Share_url = share_url;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCover_Src() {
        return Cover_Src;
    }

    public void setCover_Src(String cover_Src) {
        Cover_Src = cover_Src;
    }

    public boolean getIs_External() {
        return Is_External;
    }

    public void setIs_External(boolean is_External) {
        Is_External = is_External;
    }

    public String getTemplate_Url() {
        return Template_Url;
    }

    public void setTemplate_Url(String template_Url) {
        Template_Url = template_Url;
    }
}

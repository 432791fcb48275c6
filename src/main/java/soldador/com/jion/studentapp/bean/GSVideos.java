/*
 * Describes one video by tag, address and size, all held as unchecked strings that stay null until
 * set. Because Size is text, any numeric use needs parsing first.
 */
package soldador.com.jion.studentapp.bean;

public class GSVideos {
    private String Tag;
    private String Url;
    private String Size;

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }
}

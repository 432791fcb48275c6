/*
 * Describes one handout: title, URL, type code, a download flag and a publish date that is stored
 * as a Date but read back as a formatted string.
 */
package soldador.com.jion.studentapp.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GSHandout {
    boolean Downloadable;
    Date PublishedOn;
    String Title;
    int Type;
    String Url;

    public boolean isDownloadable() {
        return Downloadable;
    }

    public void setDownloadable(boolean downloadable) {
        Downloadable = downloadable;
    }

    /**
     * Builds a new yyyy/MM/dd formatter on each call, giving a four-digit year and a zero-padded
     * month and day. PublishedOn must be set first, because formatting a null Date fails.
     */
    public String getPublishedOn() {
        return new SimpleDateFormat("yyyy/MM/dd").format(PublishedOn);
    }

    public void setPublishedOn(Date publishedOn) {
        PublishedOn = publishedOn;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}

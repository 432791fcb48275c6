/*
 * Holds the latest message of a home message group: its text and its creation time, which is kept
 * as a string, not a Date.
 */
package soldador.com.jion.studentapp.bean;

public class GSHomeLatestMsg {
    private String CreatedOn;
    private String Content;

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}

/*
 * Holds a title and a content string, each null until its setter is called; nothing else is
 * stored.
 */
package soldador.com.jion.studentapp.bean;

public class PopTxtEntity {
    private String Title;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }


}

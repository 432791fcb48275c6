/*
 * Bundles a tag, a title, a list of URL strings and two lists of GSNormal into one Serializable
 * object, stored and returned without checks. No serialVersionUID is declared, so the JVM computes
 * one from the class shape, and any field change alters it.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleRulerEntity implements Serializable {

    /**
     * Java serialization writes the actual list objects, so the lists and their elements must
     * themselves be serializable or writing fails.
     */
    private List<GSNormal> Items;
    private List<GSNormal> Images;
    private ArrayList<String> Urls;
    private String Tag;
    private String Title;

    public List<GSNormal> getImages() {
        return Images;
    }

    public void setImages(List<GSNormal> images) {
        this.Images = images;
    }

    public List<GSNormal> getItems() {
        return Items;
    }

    public void setItems(List<GSNormal> items) {
        this.Items = items;
    }

    public ArrayList<String> getUrls() {
        return Urls;
    }

    public void setUrls(ArrayList<String> urls) {
        Urls = urls;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}

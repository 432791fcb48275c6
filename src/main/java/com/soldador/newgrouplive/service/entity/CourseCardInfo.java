package com.soldador.newgrouplive.service.entity;

/** The course card pushed in a live room (recommend/list): title, poster, price and the mall page to buy it. */
public class CourseCardInfo extends BaseEntity {
    private String title;
    private String posterUrl;
    private String price;
    private String mallUrl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPosterUrl() { return posterUrl; }
    public void setPosterUrl(String posterUrl) { this.posterUrl = posterUrl; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getMallUrl() { return mallUrl; }
    public void setMallUrl(String mallUrl) { this.mallUrl = mallUrl; }
}

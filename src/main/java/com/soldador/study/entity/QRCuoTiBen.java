/*
 * Holds a video name and address, a Content string with a ContentType code, a TopicType code and a
 * list of QRTopicParsingContentList sub-question entries. The accessors store and return the
 * values, including the list, by reference, and toString prints them together.
 */
package com.soldador.study.entity;

import java.util.List;

public class QRCuoTiBen {
    /**
     * ContentType : 0:文本字符串 1:htm
     */

    private String VideoName;
    private String VideoUrl;
    private String Content;
    /**
     * Defaults to 0, the text case in the comment above, so an unset value reads as text unless
     * ContentType is set to 1.
     */
    private int ContentType;
    private int TopicType;
    /**
     * Null until set; the setter stores the list as given rather than copying it.
     */
    private List<QRTopicParsingContentList> TopicParsingContentList;

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    public int getTopicType() {
        return TopicType;
    }

    public void setTopicType(int topicType) {
        TopicType = topicType;
    }

    public List<QRTopicParsingContentList> getTopicParsingContentList() {
        return TopicParsingContentList;
    }

    public void setTopicParsingContentList(List<QRTopicParsingContentList> topicParsingContentList) {
        TopicParsingContentList = topicParsingContentList;
    }

    @Override
    public String toString() {
        // The list prints through List.toString. Because QRTopicParsingContentList has no
        // toString, each element appears as its class name and hash code.
        return "QRCuoTiBen{" +
                "VideoName='" + VideoName + '\'' +
                ", VideoUrl='" + VideoUrl + '\'' +
                ", Content='" + Content + '\'' +
                ", ContentType=" + ContentType +
                ", TopicType=" + TopicType +
                ", TopicParsingContentList=" + TopicParsingContentList +
                '}';
    }
}

/*
 * Holds the media for one classroom item: a thumbnail URL, a media URL and a media session id, all
 * strings with plain accessors. It implements Serializable, so instances can pass through Java
 * serialization, for example as a Bundle extra.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class ClassRoomEntity implements java.io.Serializable {

    private String ThumbnailUrl;
    private String MediaUrl;
    private String MediaSessionId;

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public String getMediaUrl() {
        return MediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        MediaUrl = mediaUrl;
    }

    public String getMediaSessionId() {
        return MediaSessionId;
    }

    public void setMediaSessionId(String mediaSessionId) {
        MediaSessionId = mediaSessionId;
    }

    /**
     * Prints all three fields, each in quotes.
     */
    @Override
    public String toString() {
        return "ClassRoomEntity{" +
                "ThumbnailUrl='" + ThumbnailUrl + '\'' +
                ", MediaUrl='" + MediaUrl + '\'' +
                ", MediaSessionId='" + MediaSessionId + '\'' +
                '}';
    }
}

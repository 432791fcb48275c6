/*
 * Serializable share payload: title, description, link, share type, image link, a path and name,
 * an icon, and two raw image byte arrays. All fields are plain getters and setters with no checks,
 * so any rule on which fields a share type needs lies with callers.
 */
package com.soldador.web.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable{

    private String Title;
    private String Desc;
    private String Url;
    /**
     * ShareType is free text with no checks, so a misspelt value is stored as is.
     */
    private String ShareType;
    private String Image;
    private String MinPath;
    private String Name;
    /**
     * ShowImage and ShareImage are held by reference; the getters return the same array, and both
     * are serialized in full, which makes the serialized entity grow with image size.
     */
    private byte[] ShowImage;
    private byte[] ShareImage;
    private String Icon;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getShareType() {
        return ShareType;
    }

    public void setShareType(String shareType) {
        ShareType = shareType;
    }

    public String getMinPath() {
        return MinPath;
    }

    public void setMinPath(String minPath) {
        MinPath = minPath;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public byte[] getShowImage() {
        return ShowImage;
    }

    public void setShowImage(byte[] showImage) {
        ShowImage = showImage;
    }

    public byte[] getShareImage() {
        return ShareImage;
    }

    public void setShareImage(byte[] shareImage) {
        ShareImage = shareImage;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }
}

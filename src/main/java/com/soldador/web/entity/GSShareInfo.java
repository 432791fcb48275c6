/*
 * Serializable pair of a share URL and an icon string, nested in GSMyFollowCourse. It has plain
 * getters and setters with no validation.
 */
package com.soldador.web.entity;

import java.io.Serializable;

public class GSShareInfo implements Serializable {

    private String Url;
    private String Icon;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }
}

package com.solvadex.base.bean;

/**
 * The version.json of an unpacked H5 or RN resource package.
 */
public class WebResourceInfoBean {
    public String version;
}

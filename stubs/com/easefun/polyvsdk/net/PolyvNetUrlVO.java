// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.net;

/** The project only reads these; nothing in it builds one. */
public class PolyvNetUrlVO {
    private String url;
    private String urlHost;

    public String getUrl() {
        return url;
    }

    public String getUrlHost() {
        return urlHost;
    }
}

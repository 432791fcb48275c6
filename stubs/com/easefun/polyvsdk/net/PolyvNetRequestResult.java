// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.net;

public class PolyvNetRequestResult {
    private int resultType;
    private String body;

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

// Stand-in for the Aliyun SLS log SDK (not served here): only the members this project calls. Nothing is uploaded.
package com.aliyun.sls.android.sdk;

/** One stored log record. */
public class LogEntity {
    private String endPoint;
    private String project;
    private String store;
    private String jsonString;
    private Long timestamp;

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

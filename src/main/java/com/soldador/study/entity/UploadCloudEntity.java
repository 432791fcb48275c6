package com.soldador.study.entity;

/**
 * The cloud-disk upload grant that comes with a homework detail: where to post, the business key
 * and the authorization header value.
 */
public class UploadCloudEntity {
    private String Url;
    private String BusinessKey;
    private String Authorization;

    public String getUrl() { return Url; }
    public void setUrl(String url) { Url = url; }
    public String getBusinessKey() { return BusinessKey; }
    public void setBusinessKey(String businessKey) { BusinessKey = businessKey; }
    public String getAuthorization() { return Authorization; }
    public void setAuthorization(String authorization) { Authorization = authorization; }
}

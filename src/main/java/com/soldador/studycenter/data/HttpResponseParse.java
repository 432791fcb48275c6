/*
 * A mutable holder with one setter per field and no checks that tie the fields together: success
 * is read on its own, and OnLineNetwork.startH5PreLoad tests only isSuccess before reporting.
 * Until they are set, the strings start empty, body is null, and timestamp and httpCode are 0.
 */
package com.soldador.studycenter.data;

/**
 * A study-centre server answer as OkGoRequest and ConverterJsonCallback read it: success flag, status and
 * message, failure code and message, and the body converted to T.
 */
public class HttpResponseParse<T> {
    private boolean success;
    private T body;
    private String status = "";
    private String comparableMsg = "";
    private String failCode = "";
    private String failMsg = "";
    private long timestamp;
    private int httpCode;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public T getBody() { return body; }
    public void setBody(T body) { this.body = body; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getComparableMsg() { return comparableMsg; }
    public void setComparableMsg(String comparableMsg) { this.comparableMsg = comparableMsg; }
    public String getFailCode() { return failCode; }
    public void setFailCode(String failCode) { this.failCode = failCode; }
    public String getFailMsg() { return failMsg; }
    public void setFailMsg(String failMsg) { this.failMsg = failMsg; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getHttpCode() { return httpCode; }
    public void setHttpCode(int httpCode) { this.httpCode = httpCode; }

    @Override
    public String toString() {
        // OnLineNetwork.reportError logs this text as the answer's result. comparableMsg appears
        // under the label msg, and timestamp is left out. body is printed through its own
        // toString, so a null body shows as the word null.
        return "HttpResponseParse(isSuccess=" + success + ", status=" + status + ", msg=" + comparableMsg + ", failCode=" + failCode
                + ", failMsg=" + failMsg + ", httpCode=" + httpCode + ", body=" + body + ")";
    }
}

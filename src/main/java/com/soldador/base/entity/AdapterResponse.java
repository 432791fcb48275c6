package com.soldador.base.entity;

/**
 * What a response type tells BaseActivity.launchRequest: success, data, code and message.
 * Java, so that Kotlin callers read the getters as properties (response.responseData).
 */
public abstract class AdapterResponse<T> {
    public abstract boolean isSuccess();

    public abstract T getResponseData();

    public abstract int getResponseCode();

    public abstract String getResponseMessage();
}

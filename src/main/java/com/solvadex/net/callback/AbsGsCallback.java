package com.solvadex.net.callback;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.solvadex.net.GSRequest;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * A request's callback on the main thread. The answer's text lands in mResponse; parseResult() makes
 * the result (subclasses read their servers' shapes); then onResponseSuccess(response, httpCode,
 * result), or onResponseError(response, httpCode, message) for a failed call, an empty answer or one
 * that can't be parsed. The plain forms onSuccess(body) / onError(...) are reached by default.
 * T is the type the subclass names as its first type argument (getBodyType()).
 */
public abstract class AbsGsCallback<T> extends AbsCallback<String> {

    protected String mUrl;
    protected String mResponse;
    protected String mErrorCode;
    protected JSONObject mJsonObjectResponse;
    private T mResult;

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    /** The type argument that the concrete subclass gives, String when there is none. */
    public Type getBodyType() {
        Class<?> c = getClass();
        while (c != null && c != AbsGsCallback.class) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) return arg;
            }
            c = c.getSuperclass();
        }
        return String.class;
    }

    /**
     * Default: the answer's "data" (else "body", else "appendData", else the whole text), converted
     * to T.
     */
    public void parseResult() throws Exception {
        mResult = null;
        if (TextUtils.isEmpty(mResponse)) return;
        String data = mResponse;
        try {
            mJsonObjectResponse = new JSONObject(mResponse);
            for (String key : new String[]{"data", "body", "appendData"}) {
                if (mJsonObjectResponse.has(key)) {
                    data = mJsonObjectResponse.isNull(key) ? null : mJsonObjectResponse.optString(key);
                    break;
                }
            }
        } catch (Exception e) {
            mJsonObjectResponse = null;
        }
        if (!TextUtils.isEmpty(data)) {
            mResult = GSRequest.getConverterFactory().<T>StringToObjectConverter(getBodyType()).convert(data);
        }
    }

    public T getResult() {
        return mResult;
    }

    public void onResponseSuccess(Response<?> response, int code, T result) {
        onSuccess(result);
    }

    public void onResponseError(Response<?> response, int code, String message) {
        @SuppressWarnings("unchecked")
        Response<String> r = (Response<String>) response;
        onError(r, code, message);
    }

    public void onSuccess(T body) {
    }

    public void onError(Response<String> response, int code, String message) {
        onError(code, message, response == null ? null : response.getException());
    }

    public void onError(int code, String message, Throwable e) {
        onError(code, message, mResponse);
    }

    public void onError(int code, String message, String body) {
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (mUrl == null) mUrl = request.getUrl();
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            return body.string();
        } finally {
            response.close();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        mResponse = response.body();
        int code = response.code();
        if (TextUtils.isEmpty(mResponse)) {
            GSRequest.getCallbackErrorListener().onError(null, String.valueOf(mUrl), String.valueOf(code), "empty response");
            onResponseError(response, code, "empty response");
            return;
        }
        try {
            parseResult();
        } catch (Exception e) {
            GSRequest.getCallbackErrorListener().onError(e, String.valueOf(mUrl), String.valueOf(code), String.valueOf(e.getMessage()));
            onResponseError(response, code, e.getMessage());
            return;
        }
        deliverResult(response, code);
    }

    /** Hands the parsed result on; subclasses with their own result shape override this. */
    protected void deliverResult(Response<String> response, int code) {
        onResponseSuccess(response, code, getResult());
    }

    @Override
    public void onError(Response<String> response) {
        Throwable e = response.getException();
        int code = response.code();
        String message = e == null ? "request failed" : String.valueOf(e.getMessage());
        GSRequest.getCallbackErrorListener().onError(e, String.valueOf(mUrl), String.valueOf(code), message);
        onResponseError(response, code, message);
    }
}

/*
 * Parses the online servers' JSON envelope into an OnLineHttpResponse. parseResult reads the text
 * fields and converts a non-empty data field to T with the shared converter; getResult exposes
 * that data and deliverResult hands the whole envelope to onResponseSuccess. Both see nothing
 * until parseResult has run.
 */
package com.soldador.axxolcomm.base.callback;

import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.solvadex.net.GSRequest;
import com.solvadex.net.callback.AbsGsCallback;

import org.json.JSONObject;

/**
 * Callback of the online servers' answers {code, failCode, msg, failMsg, messageId, data}: data is
 * converted to T; onResponseSuccess gets the whole answer.
 */
public abstract class OnLineJsonCallBack<T> extends AbsGsCallback<T> {

    private OnLineHttpResponse<T> mHttpResponse;

    @Override
    public void parseResult() throws Exception {
        mJsonObjectResponse = new JSONObject(mResponse);
        OnLineHttpResponse<T> response = new OnLineHttpResponse<>();
        response.setCode(mJsonObjectResponse.optString("code", ""));
        response.setFailCode(mJsonObjectResponse.optString("failCode", ""));
        response.setMsg(mJsonObjectResponse.optString("msg", ""));
        response.setFailMsg(mJsonObjectResponse.optString("failMsg", ""));
        response.setMessageId(mJsonObjectResponse.optString("messageId", ""));
        // The fail code becomes the callback's error code, which the conversion error report below
        // uses.
        mErrorCode = response.getFailCode();
        // A JSON null stays null instead of becoming the text "null", so it is skipped like a
        // missing or empty data field.
        String data = mJsonObjectResponse.isNull("data") ? null : mJsonObjectResponse.optString("data");
        if (!TextUtils.isEmpty(data)) {
            try {
                response.setData(GSRequest.getConverterFactory().<T>StringToObjectConverter(getBodyType()).convert(data));
            } catch (Exception e) {
                // A failed conversion goes to the shared error listener and leaves data null; the
                // envelope still reaches onResponseSuccess.
                GSRequest.getCallbackErrorListener().onError(e, String.valueOf(mUrl), String.valueOf(mErrorCode), String.valueOf(e.getMessage()));
            }
        }
        mHttpResponse = response;
    }

    @Override
    public T getResult() {
        // Null until parseResult has run.
        return mHttpResponse == null ? null : mHttpResponse.getData();
    }

    @Override
    protected void deliverResult(Response<String> response, int code) {
        onResponseSuccess(response, code, mHttpResponse);
    }

    public void onResponseSuccess(Response<?> response, int code, OnLineHttpResponse<T> result) {
    }
}

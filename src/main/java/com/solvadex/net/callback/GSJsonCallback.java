package com.solvadex.net.callback;

import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.solvadex.net.GSRequest;

import org.json.JSONObject;

/**
 * Callback of the {status, message, body} answers: body is converted to E. Any status reaches
 * onResponseSuccess (the caller checks status); a body that can't be converted stays null and is
 * reported to the error listener.
 */
public abstract class GSJsonCallback<E> extends AbsGsCallback<E> {

    private GSHttpResponse<E> mHttpResponse;

    @Override
    public void parseResult() throws Exception {
        mJsonObjectResponse = new JSONObject(mResponse);
        GSHttpResponse<E> response = new GSHttpResponse<>();
        response.status = mJsonObjectResponse.optInt("status", 0);
        response.message = mJsonObjectResponse.optString("message", "");
        mErrorCode = String.valueOf(response.status);
        String body = mJsonObjectResponse.isNull("body") ? null : mJsonObjectResponse.optString("body");
        if (!TextUtils.isEmpty(body)) {
            try {
                response.body = GSRequest.getConverterFactory().<E>StringToObjectConverter(getBodyType()).convert(body);
            } catch (Exception e) {
                GSRequest.getCallbackErrorListener().onError(e, String.valueOf(mUrl), mErrorCode, String.valueOf(e.getMessage()));
            }
        }
        mHttpResponse = response;
    }

    @Override
    public E getResult() {
        return mHttpResponse == null ? null : mHttpResponse.body;
    }

    @Override
    protected void deliverResult(Response<String> response, int code) {
        onResponseSuccess(response, code, mHttpResponse);
    }

    public void onResponseSuccess(Response<?> response, int code, GSHttpResponse<E> result) {
    }
}

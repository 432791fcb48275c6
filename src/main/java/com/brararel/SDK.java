package com.brararel;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Map;

/**
 * What each feature library's SDK config supplies to the app: its base URL, its API list, its
 * version and name, and the headers (signing included) it puts on every request it sends.
 */
public interface SDK {

    /** Called with a context before the library is used; nothing to do unless the library says so. */
    default void init(Context context) {
    }

    void init(Application application);

    String getBaseUrl();

    ArrayList<String> getApis();

    String getVersion();

    Map<String, String> getHeaders();

    String configSdkName();

    /** Puts this library's headers on an OkGo request. */
    void configRequestHeader(Request<?, ? extends Request> request);
}

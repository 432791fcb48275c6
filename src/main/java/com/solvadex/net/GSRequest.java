package com.solvadex.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.soldador.base.global.Variables;
import com.solvadex.InitBaseLib;
import com.solvadex.net.callback.AbsGsCallback;
import com.solvadex.net.callback.FileDownloadCallback;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The base library's requests: a URL (absolute, or relative to the configured base URL), a method,
 * the parameters (a Map, an org.json JSONObject or JSON text) and a tag to cancel by. Requests run
 * through OkGo; callbacks arrive on the main thread.
 */
public final class GSRequest {

    /** GET: the parameters go into the query string. */
    public static final int GET = 0;
    /** POST: the parameters go as a form. */
    public static final int POST = 1;
    /** POST: the parameters go as a JSON body. */
    public static final int POST_JSON = 2;
    /** POST: the parameters go as a JSON object body. */
    public static final int POST_JSON_OBJECT = 3;

    /** Converts a value to or from its JSON text. */
    public interface Converter<F, T> {
        T convert(F value);
    }

    /** Changes the parameters of a request before it is sent. */
    public interface RequestInterceptor {
        Map<String, String> request(Map<String, String> params);
    }

    /** Makes the JSON converters (Gson). */
    public static class ConverterFactory {
        private final Gson gson = new Gson();

        /** JSON text to an object of the given type; a String type gets the text itself. */
        public <T> Converter<String, T> StringToObjectConverter(final Type type) {
            return new Converter<String, T>() {
                @SuppressWarnings("unchecked")
                @Override
                public T convert(String value) {
                    if (type == String.class) return (T) value;
                    return gson.fromJson(value, type);
                }
            };
        }

        /** An object to its JSON text; org.json objects and strings give their own text. */
        public Converter<Object, String> ObjectToStringConverter() {
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) {
                    if (value == null) return null;
                    if (value instanceof String || value instanceof JSONObject || value instanceof org.json.JSONArray) {
                        return value.toString();
                    }
                    return gson.toJson(value);
                }
            };
        }
    }

    private static final ConverterFactory CONVERTER_FACTORY = new ConverterFactory();

    /** Sends the parameters as they are. */
    private static final RequestInterceptor REQUEST_INTERCEPTOR = params -> new HashMap<>(params);

    /** Logs the failures that callbacks report. */
    private static final ICallbackErrorListener CALLBACK_ERROR_LISTENER = (throwable, url, errorCode, message) ->
            Log.w("GSRequest", "request failed: " + url + " code=" + errorCode + " " + message, throwable);

    private GSRequest() {
    }

    public static ConverterFactory getConverterFactory() {
        return CONVERTER_FACTORY;
    }

    public static RequestInterceptor getRequestInterceptor() {
        return REQUEST_INTERCEPTOR;
    }

    public static ICallbackErrorListener getCallbackErrorListener() {
        return CALLBACK_ERROR_LISTENER;
    }

    /** "GET" (any case) or "0" is GET; "json" is a JSON POST; anything else a JSON POST too. */
    public static int getHttpMethod(String method) {
        if (method == null) return POST_JSON;
        if ("GET".equalsIgnoreCase(method) || "0".equals(method)) return GET;
        if ("FORM".equalsIgnoreCase(method)) return POST;
        return POST_JSON;
    }

    /** A JSON POST, tagged with its URL. */
    public static <T> void startRequest(String url, Object params, AbsGsCallback<T> callback) {
        startRequest(url, POST_JSON, params, url, callback);
    }

    public static <T> void startRequest(String url, int method, Object params, AbsGsCallback<T> callback) {
        startRequest(url, method, params, url, callback);
    }

    public static <T> void startRequest(String url, Object params, String tag, AbsGsCallback<T> callback) {
        startRequest(url, POST_JSON, params, tag, callback);
    }

    public static <T> void startGetRequest(String url, Object params, String tag, AbsGsCallback<T> callback) {
        startRequest(url, GET, params, tag, callback);
    }

    public static <T> void startPostRequest(String url, int method, Object params, String tag, AbsGsCallback<T> callback) {
        startRequest(url, method == GET ? POST_JSON : method, params, tag, callback);
    }

    public static <T> void startRequest(String url, int method, Object params, String tag, AbsGsCallback<T> callback) {
        String destUrl = fullUrl(url);
        callback.setUrl(destUrl);
        Request<String, ?> request;
        if (method == GET) {
            GetRequest<String> get = OkGo.get(destUrl);
            get.params(getRequestInterceptor().request(toStringMap(params)));
            request = get;
        } else {
            PostRequest<String> post = OkGo.post(destUrl);
            if (method == POST) {
                post.params(getRequestInterceptor().request(toStringMap(params)));
            } else {
                post.upJson(toJson(params));
            }
            request = post;
        }
        request.tag(TextUtils.isEmpty(tag) ? destUrl : tag);
        InitBaseLib.RequestHeader header = InitBaseLib.getInstance().getRequestHeader();
        if (header != null) header.setRequestHeader(request);
        request.execute(callback);
    }

    /** Stops the requests that carry this tag; their callbacks get an error. */
    public static void cancelHttpRequest(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /** Saves the file at url as fileName in the callback's download folder. */
    public static void download(String url, String fileName, FileDownloadCallback callback) {
        callback.setSavePath(fileName);
        String destUrl = fullUrl(url);
        OkGo.<java.io.File>get(destUrl).tag(destUrl).execute(callback);
    }

    /** A relative URL is joined to the configured base URL; the backend setting applies to both. */
    private static String fullUrl(String url) {
        String dest = url == null ? "" : url;
        if (!dest.startsWith("http")) {
            String base = InitBaseLib.getInstance().getConfigManager().getBaseUrl();
            dest = (base == null ? "" : base) + dest;
        }
        return Variables.server(dest);
    }

    private static Map<String, String> toStringMap(Object params) {
        Map<String, String> map = new HashMap<>();
        if (params instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                if (e.getKey() != null) map.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        } else if (params instanceof JSONObject) {
            JSONObject json = (JSONObject) params;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } else if (params instanceof String && !((String) params).isEmpty()) {
            try {
                return toStringMap(new JSONObject((String) params));
            } catch (Exception e) {
                Log.w("GSRequest", "parameters are not JSON: " + params);
            }
        }
        return map;
    }

    private static String toJson(Object params) {
        if (params == null) return "{}";
        if (params instanceof String) return (String) params;
        if (params instanceof JSONObject) return params.toString();
        if (params instanceof Map) {
            Map<String, String> intercepted = null;
            boolean allStrings = true;
            for (Object v : ((Map<?, ?>) params).values()) {
                if (v != null && !(v instanceof String)) allStrings = false;
            }
            if (allStrings) intercepted = getRequestInterceptor().request(toStringMap(params));
            return new JSONObject(intercepted != null ? intercepted : (Map<?, ?>) params).toString();
        }
        return getConverterFactory().ObjectToStringConverter().convert(params);
    }
}

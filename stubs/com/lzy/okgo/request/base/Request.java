// Stand-in for OkGo 3.x (not served here), running on OkHttp 4: only the members this project calls.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** A request being built (chained setters return R) and run: execute(callback) async, execute() sync. */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected OkHttpClient client;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }

    public Object getTag() { return tag; }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null) {
            List<String> values = new ArrayList<>();
            values.add(value == null ? "" : value);
            urlParams.put(key, values);
        }
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) params(e.getKey(), e.getValue());
        }
        return (R) this;
    }

    /** The OkHttp request, with the headers and the tag. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    protected OkHttpClient client() {
        return client != null ? client : OkGo.getInstance().getOkHttpClient();
    }

    public Call getRawCall() {
        return client().newCall(generateRequest());
    }

    /** Runs the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /** onStart on the main thread, the call on OkHttp's threads, the result on the main thread. */
    public void execute(final Callback<T> callback) {
        Runnable start = () -> {
            callback.onStart(this);
            enqueue(callback, OkGo.getInstance().getRetryCount());
        };
        if (Looper.myLooper() == Looper.getMainLooper()) start.run();
        else OkGo.getInstance().getDelivery().post(start);
    }

    private void enqueue(final Callback<T> callback, final int retriesLeft) {
        final Call call;
        try {
            call = getRawCall();
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Any I/O failure of a call that was not cancelled is retried, up to the retry
                // count, while OkGo's own policy retries only when the failure is a
                // SocketTimeoutException.
                if (!c.isCanceled() && retriesLeft > 0) {
                    enqueue(callback, retriesLeft - 1);
                } else {
                    // A cancelled call still reaches onError and onFinish here, while OkGo reports
                    // nothing for a call that was cancelled.
                    deliver(callback, Response.<T>error(e, c, null));
                }
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + code), c, response));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliver(callback, Response.success(body, c, response));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t, c, response));
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}

// Stand-in for OkGo 3.x (not served here), running on OkHttp 4: only the members this project calls.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;
import okio.Buffer;

/** Logs each request and response through java.util.logging, as much as the print level says. */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel != Level.BASIC) log.append('\n').append(request.headers());
        // The whole request body is logged as UTF-8 text, even binary or multipart bodies, while
        // OkGo's interceptor logs only bodies whose media type looks like text.
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append(buffer.readUtf8()).append('\n');
        }
        logger.log(colorLevel, log.toString());
        Response response = chain.proceed(request);
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.request().url());
        if (printLevel != Level.BASIC) log.append('\n').append(response.headers());
        // Up to 1 MB of any response body is peeked whatever its type, while OkGo skips bodies
        // that are not text.
        if (printLevel == Level.BODY) log.append(response.peekBody(1024 * 1024).string());
        logger.log(colorLevel, log.toString());
        return response;
    }
}

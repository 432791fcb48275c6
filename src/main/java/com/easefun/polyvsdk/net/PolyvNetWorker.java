/*
 * Sends one HTTP GET or POST request and wraps the outcome in a PolyvNetRequestResult whose result
 * type records how it ended: 1 for a 200 response with a body, 2 when a Context is given and the
 * network is reported closed, 3 when an exception is thrown, and 4 for a non-200 code or a
 * plain-HTTP host name refused under SDK strategy 2 or 3. Both request methods follow the same
 * path: network check, URL logging into the optional logList, opening an HTTPS or HTTP connection,
 * then copying the body through NIO channels into memory. Callers may pass lists that collect
 * exception text and trace lines, and either list may be null.
 */
package com.easefun.polyvsdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.log.PolyvCommonLog;
import com.easefun.polyvsdk.util.PolyvUtils;
import com.rennoria.sdk.agent.engine.external.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * net操作的工作类
 *
 */
public class PolyvNetWorker {
    private final static String TAG = "PolyvNetWorker";

    /**
     * Flattens the response headers into one string for the trace log by appending each map
     * entry's own string form, with no separator between entries. Returns an empty string for a
     * null connection or when no headers come back.
     */
    private static String getHttpResponseHeader(HttpURLConnection httpURLConnection) {
        if (httpURLConnection == null)
            return "";
        // The header map comes from the SDK utility. A null return is not guarded against here,
        // only an empty one.
        Map<String, String> headers = PolyvSDKUtil.getHttpResponseHeader(httpURLConnection);
        if (headers.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        final Iterator<Map.Entry<String, String>> entries = headers.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (entries.hasNext()) {
            entry = entries.next();
            builder.append(entry);
        }
        return builder.toString();
    }

    /**
     * Convenience overload that fills in the SDK's default user agent and delegates to the full
     * GET method below.
     */
    public static PolyvNetRequestResult getUrl2String(Context context, PolyvNetUrlVO url, List<String> exceptionList, List<String> logList) {
        return getUrl2String(context, url, PolyvUtils.getUserAgent(), exceptionList, logList);
    }

    /**
     * Posts the json string as the request body and returns the response body as text. The outcome
     * is reported through the result type rather than by throwing, because every exception is
     * caught and mapped to type 3.
     */
    public static PolyvNetRequestResult postUrl2String(Context context, PolyvNetUrlVO url, String json, ArrayList<String> exceptionList, ArrayList<String> logList) {
        PolyvNetRequestResult result = new PolyvNetRequestResult();
        // A null context skips the connectivity check entirely, so the request is attempted even
        // when offline.
        if (context != null) {
            if (!PolyvSDKUtil.isOpenNetwork(context)) {
                result.setResultType(2);
                return result;
            }
        }
        //submit json to cc_server
        String sUrl = url.getUrl();
        // Both the value object's string form and the resolved URL are logged, so a trace shows
        // what was asked for and what was actually requested.
        if (logList != null) {
            logList.add(url.toString());
            logList.add(sUrl);
        }
        PolyvCommonLog.d(TAG, "post request " + sUrl);
        WritableByteChannel outChannel = null;
        ByteArrayOutputStream out = null;
        InputStream inputStream = null;
        ReadableByteChannel inChannel = null;
        OutputStreamWriter osw = null;
        try {
            URL cc_server = new URL(sUrl);
            HttpURLConnection conn;
            // Only the exact lowercase protocol "https" takes the TLS branch. Every other protocol
            // is cast to HttpURLConnection.
            if ("https".equals(cc_server.getProtocol())) {
                conn = (HttpsURLConnection) HttpInstrumentation.openConnection(cc_server.openConnection());
                // Passing null key and trust managers makes the TLS context use the platform
                // defaults. A new context and SecureRandom are built for every request.
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
                SSLSocketFactory sf = sslContext.getSocketFactory();
                ((HttpsURLConnection) conn).setSSLSocketFactory(sf);
            } else {
                conn = (HttpURLConnection) HttpInstrumentation.openConnection(cc_server.openConnection());
                // When the URL addresses a raw IP, the Host header is set to the value object's
                // host name so the server can still route by name.
                if (PolyvSDKUtil.isIpHost(sUrl)) {
                    conn.setRequestProperty("Host", url.getUrlHost());
                } else {
                    // For a named host over plain HTTP, SDK strategy 2 or 3 aborts before
                    // connecting. The strategy number is logged and the result type is 4, the same
                    // code used for an HTTP error.
                    if (PolyvSDKClient.getInstance().getSDKStrategy() == 3 || PolyvSDKClient.getInstance().getSDKStrategy() == 2) {
                        if (logList != null) {
                            logList.add(String.valueOf(PolyvSDKClient.getInstance().getSDKStrategy()));
                        }
                        result.setResultType(4);
                        return result;
                    }
                }
            }
            // Connect and read each give up after 10 seconds. A timeout surfaces as an exception
            // and so yields result type 3.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);//可以写
            conn.setDoInput(true);// 获取返回结果
            conn.setUseCaches(false);
            // The body is sent with a form-encoded content type even though it is passed in as
            // json.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.addRequestProperty("User-Agent", PolyvUtils.getUserAgent());
            conn.connect();
            // The body is written as UTF-8. An empty or null json still opens and flushes the
            // stream, sending an empty body.
            osw = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            if (!TextUtils.isEmpty(json)) {
                osw.write(json);
            }
            osw.flush();
            // Headers are logged after the body has been written, so this read happens once the
            // request has been sent.
            if (logList != null) {
                logList.add("header:" + getHttpResponseHeader(conn));
            }

            // Only exactly 200 counts as success. Other 2xx codes and redirects not followed by
            // the connection fall into the error branch.
            final int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                inChannel = Channels.newChannel(inputStream);
                out = new ByteArrayOutputStream();
                outChannel = Channels.newChannel(out);
                // The copy loop reuses one 10 KiB buffer: flip exposes the bytes just read, write
                // drains them into the memory stream, and clear resets the buffer for the next
                // read. A 25 KiB body takes three reads of 10, 10 and 5 KiB before read returns
                // -1.
                ByteBuffer buffer = ByteBuffer.allocate(10 * 1024);
                while (inChannel.read(buffer) != -1) {
                    buffer.flip();
                    outChannel.write(buffer);
                    buffer.clear();
                }
                buffer.clear();
                if (logList != null) {
                    // The logged length is the character count of the decoded text, not the byte
                    // count, so multibyte characters make it smaller than the payload size.
                    logList.add("length=" + out.toString().length());
                }
                result.setResultType(1);
                // toString decodes the collected bytes with the platform default charset, not with
                // any charset named in the response.
                result.setBody(out.toString());
            } else {
                String errorMsg = "response code error " + responseCode;
                PolyvCommonLog.e(TAG, errorMsg);
                if (logList != null) {
                    logList.add(errorMsg);
                }
                result.setResultType(4);
            }
        } catch (Exception e) {
            // The full exception message is collected for the caller, and the exception is also
            // logged through the SDK logger.
            String error = PolyvSDKUtil.getExceptionFullMessage(e, -1);
            if (exceptionList != null) {
                exceptionList.add(error);
            }
            PolyvCommonLog.exception(e);
            result.setResultType(3);
        } finally {
            // Each resource is closed in its own try so that one failing close does not stop the
            // rest. Close errors are only logged and never change the result.
            if (osw != null)
                try {
                    osw.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
            if (outChannel != null)
                try {
                    outChannel.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
            if (out != null)
                try {
                    out.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
            if (inChannel != null)
                try {
                    inChannel.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
        }
        return result;
    }

    /**
     * Performs a GET with the given user agent and returns the response body. It mirrors the POST
     * path apart from having no request body and an optional User-Agent header.
     */
    public static PolyvNetRequestResult getUrl2String(Context context, PolyvNetUrlVO url, String userAgent, List<String> exceptionList, List<String> logList) {
        PolyvNetRequestResult result = new PolyvNetRequestResult();
        // Same early exit as the POST path: result type 2 without touching the network, and only
        // when a context is supplied.
        if (context != null) {
            if (!PolyvSDKUtil.isOpenNetwork(context)) {
                result.setResultType(2);
                return result;
            }
        }
        String sUrl = url.getUrl();
        if (logList != null) {
            logList.add(url.toString());
            logList.add(sUrl);
        }
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        WritableByteChannel outChannel = null;
        ReadableByteChannel inChannel = null;
        ByteArrayOutputStream out = null;
        try {
            URL cc_server = new URL(sUrl);
            if ("https".equals(cc_server.getProtocol())) {
                conn = (HttpsURLConnection) HttpInstrumentation.openConnection(cc_server.openConnection());
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
                SSLSocketFactory sf = sslContext.getSocketFactory();
                ((HttpsURLConnection) conn).setSSLSocketFactory(sf);
            } else {
                conn = (HttpURLConnection) HttpInstrumentation.openConnection(cc_server.openConnection());
                if (PolyvSDKUtil.isIpHost(sUrl)) {
                    conn.setRequestProperty("Host", url.getUrlHost());
                } else {
                    // Same strategy gate as the POST path. A named plain-HTTP host under strategy
                    // 2 or 3 returns type 4 without connecting.
                    if (PolyvSDKClient.getInstance().getSDKStrategy() == 3 || PolyvSDKClient.getInstance().getSDKStrategy() == 2) {
                        if (logList != null) {
                            logList.add(String.valueOf(PolyvSDKClient.getInstance().getSDKStrategy()));
                        }
                        result.setResultType(4);
                        return result;
                    }
                }
            }
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);// 获取返回结果
            // An empty or null user agent leaves the header unset, so the connection's own default
            // applies.
            if (TextUtils.isEmpty(userAgent) == false) {
                conn.addRequestProperty("User-Agent", userAgent);
            }
            conn.connect();
            // Reading headers here happens before the status code is read, so the response has
            // already been received when it is logged.
            if (logList != null) {
                logList.add("header:" + getHttpResponseHeader(conn));
            }

            final int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                inChannel = Channels.newChannel(inputStream);
                out = new ByteArrayOutputStream();
                outChannel = Channels.newChannel(out);
                ByteBuffer buffer = ByteBuffer.allocate(10 * 1024);
                // Same buffered channel copy as in the POST path. The whole body is held in memory
                // before it is converted to a string.
                while (inChannel.read(buffer) != -1) {
                    buffer.flip();
                    outChannel.write(buffer);
                    buffer.clear();
                }
                buffer.clear();
                if (logList != null) {
                    logList.add("length=" + out.toString().length());
                }
                result.setResultType(1);
                result.setBody(out.toString());
            } else {
                // This message differs slightly from the POST path's wording, which matters when
                // searching the logs.
                String errorMsg = "response code " + responseCode;
                PolyvCommonLog.e(TAG, errorMsg);
                if (logList != null) {
                    logList.add(errorMsg);
                }
                // Any non-200 status ends as type 4 with no body set, even when the server
                // returned an error body.
                result.setResultType(4);
            }
        } catch (Exception e) {
            // A malformed URL, a TLS setup failure, a timeout or an I/O error all end up here as
            // result type 3.
            String error = PolyvSDKUtil.getExceptionFullMessage(e, -1);
            if (exceptionList != null) {
                exceptionList.add(error);
            }
            PolyvCommonLog.exception(e);
            result.setResultType(3);
        } finally {
            // The GET path has no writer to close. The remaining channels and streams are released
            // in the same order as in the POST path.
            if (outChannel != null)
                try {
                    outChannel.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
            if (out != null)
                try {
                    out.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
            if (inChannel != null)
                try {
                    inChannel.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(ioException, -1));
                }
        }
        return result;
    }
}

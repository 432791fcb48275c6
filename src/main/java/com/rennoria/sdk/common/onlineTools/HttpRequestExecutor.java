/*
 * Runs one HTTP or HTTPS request described by URL, method, body and headers and records the
 * outcome in an HTTPInstructionResultBean: request details, status code, response headers, an
 * optional response body and a set of timings. request builds the connection with openConnection3,
 * then times DNS lookup, connect, body write, status read and download with
 * SystemClock.uptimeMillis. Each timing is stored as milliseconds times 1000, floored at 999.
 * Throwables inside the main block are logged, their text stored as the error message and their
 * stage classified, and the bean is returned.
 */
package com.rennoria.sdk.common.onlineTools;

import android.os.SystemClock;
import android.text.TextUtils;

import com.rennoria.sdk.agent.business.entity.NetworkCustomEventBean;
import com.rennoria.sdk.agent.business.entity.instruction.HTTPInstructionResultBean;
import com.rennoria.sdk.agent.business.util.ExceptionClassifier;
import com.rennoria.sdk.agent.engine.external.HttpFilterInstrumentation;
import com.rennoria.sdk.errors.ErrorProcessInfo;
import com.rennoria.sdk.logging.Logger2;
import com.rennoria.sdk.logging.LoggerFactory;
import com.rennoria.sdk.utils.BodyConverter;
import com.rennoria.sdk.utils.HeaderEncoder;
import com.rennoria.sdk.utils.NetworkUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequestExecutor {
    private Logger2 logger = LoggerFactory.getInstance();
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * Floor for every stored timing, so a 0 ms measurement is reported as 999 rather than 0.
     */
    private static final int MIN_TIME_MICROS = 999; //1ms
    private static final String logTag = HttpRequestExecutor.class.getSimpleName();
    private static String contentTypeKey = "Content-Type";

    /**
     * timeOut is in seconds; maxBodySize is compared both against the declared length, to decide
     * whether to read the body, and against the bytes read, to decide whether to keep the text.
     */
    public final HTTPInstructionResultBean request(String url, String method, String body, Map<String, Object> headers, int timeOut, int maxBodySize) {
        HTTPInstructionResultBean instructionResultBean = new HTTPInstructionResultBean();
        instructionResultBean.setRequestUrl(url);
        instructionResultBean.setMethod(method);
        if (!TextUtils.isEmpty(body)) {
            instructionResultBean.setRequestBody(body);
        }
        if (headers != null) {
            // Headers are recorded in encoded query-string form before any network work, so they
            // appear in the result even when the request fails.
            instructionResultBean.setRequestHeader(HeaderEncoder.encode(NetworkUtils2.toQueryString(headers)));
        }
        URLConnection conn = null;
        InputStream in = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        OutputStream out = null;
        boolean isHttp = false;
        try {
            isHttp = url.startsWith("http://");

            // 120s
            if (timeOut > 120) {
                // E.g. 300 becomes 120, which openConnection3 turns into 120000 ms; zero or
                // negative values leave the connection defaults.
                timeOut = 120;
            }
            conn = openConnection3(url, isHttp, method, timeOut);

            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue().toString());
                }
            }
            int lookup = 0;
            try {
                // A malformed URL leaves lookup at 0, which the floor turns into 999.
                lookup = NetworkUtils2.resolveDnsTime(new URL(url).getHost());
            } catch (MalformedURLException e) {
                //ignore
            }
            instructionResultBean.setDnsTime(Math.max(lookup * MILLIS_PER_SECOND, MIN_TIME_MICROS));
            // The interval runs from connect through reading the status line, less the body write.
            long startTime = SystemClock.uptimeMillis();
            conn.connect();
            long requestTime = 0;
            if (body != null) {
                long requestStartTime = SystemClock.uptimeMillis();
                out = conn.getOutputStream();
                out.write(body.getBytes());
                out.flush();
                requestTime = SystemClock.uptimeMillis() - requestStartTime;
            }
            int responseCode = 0;
            if (isHttp) {
                responseCode = ((HttpURLConnection) conn).getResponseCode();
            } else {
                responseCode = ((HttpsURLConnection) conn).getResponseCode();
            }
            long endConnectTime = SystemClock.uptimeMillis();

            long connectTime = endConnectTime - startTime - requestTime;
            // Connect time is split by a fixed ratio: e.g. 80 ms to the status line with a 10 ms
            // body write gives connectTime 70, tcpTime (70*2)/7 = 20 stored as 20000, and SSL time
            // 50 stored as 50000.
            long tcpTime = (connectTime << 1) / 7;
            instructionResultBean.setConnectTime(Math.max(tcpTime * MILLIS_PER_SECOND, MIN_TIME_MICROS));
            instructionResultBean.setSslTime(Math.max((connectTime - tcpTime) * MILLIS_PER_SECOND, MIN_TIME_MICROS));

            // without a body the connect time is reported as request time
            if (body == null) {
                requestTime = connectTime;
            }
            instructionResultBean.setRequestTime(Math.max(requestTime * MILLIS_PER_SECOND, MIN_TIME_MICROS));

            // Status codes 400 through 600 inclusive record an HTTP error with the server's reason
            // phrase and a fixed stage value; the body is still read below.
            if (400 <= responseCode && responseCode <= 600) {
                instructionResultBean.setErrorPlatform("http");
                instructionResultBean.setErrorOccurrentProcess(4);
                if (isHttp) {
                    instructionResultBean.setErrorMsg(((HttpURLConnection) conn).getResponseMessage());
                } else {
                    instructionResultBean.setErrorMsg(((HttpsURLConnection) conn).getResponseMessage());
                }

            }
            long downloadStartTime = 0;
            // HttpsURLConnection extends HttpURLConnection, so this cast holds for both schemes.
            String connectMethod = ((HttpURLConnection) conn).getRequestMethod();
            instructionResultBean.setMethod(connectMethod);
            instructionResultBean.setErrorCode(responseCode);
            NetworkUtils2.HeaderResult headerResult = NetworkUtils2.parseHeaders(conn.getHeaderFields());
            if (!TextUtils.isEmpty(headerResult.header)) {
                instructionResultBean.setResponseHeader(headerResult.header);
            }

            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                //ignore
            }
            // getInputStream throws for error statuses, so the error stream is tried to still
            // capture the server's error body.
            if (in == null) {
                try {
                    in = ((HttpURLConnection) conn).getErrorStream();
                } catch (Exception ex) {
                    //ignore
                }
            }

            if (in != null) {
                // getContentLength returns -1 when unknown, so the header map is tried; if neither
                // yields a length, len stays at or below zero and the body is read in full.
                int len = conn.getContentLength();
                // fall back to the Content-Length header
                if (len <= 0) {
                    Object lei = conn.getHeaderFields().get("Content-Length");
                    if (lei != null) {
                        List<String> list = ((List) lei);
                        if (list != null && list.size() > 0) {
                            len = Integer.parseInt(list.get(0));
                        }
                    }
                }

                // When the declared length reaches the cap the body is never read and only that
                // length is recorded; e.g. with maxBodySize 1024 a 2048-byte response stores size
                // 2048 and no body.
                if (len >= maxBodySize) {
                    instructionResultBean.setDownloadSize(len);
                } else {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[512];
                    downloadStartTime = SystemClock.uptimeMillis();
                    int read;
                    while ((read = in.read(byteBuffer)) != -1) {
                        // Set only while still unset, so it holds the time until the first read
                        // returned.
                        if (instructionResultBean.getResponseTime() <= 0) {
                            instructionResultBean.setResponseTime(Math.max((SystemClock.uptimeMillis() - downloadStartTime) * MILLIS_PER_SECOND, MIN_TIME_MICROS));
                        }
                        byteArrayOutputStream.write(byteBuffer, 0, read);
                    }
                    long downloadTime = SystemClock.uptimeMillis() - downloadStartTime;
                    instructionResultBean.setDownloadTime(Math.max(downloadTime * MILLIS_PER_SECOND, MIN_TIME_MICROS));
                    instructionResultBean.setDownloadSize(byteArrayOutputStream.size());
                    // A missing or smaller declared length can still yield more bytes than the
                    // cap; the size is then recorded but the text is dropped.
                    if (byteArrayOutputStream.size() <= maxBodySize) {
                        String content = BodyConverter.convert(byteArrayOutputStream.toByteArray(), 0);
                        instructionResultBean.setResponseBody(content);
                    }
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getInstance().debug(logTag + " URL: " + url + "    timeOut:" + timeOut + "\r\n" + e.toString());
            instructionResultBean.setErrorMsg(e.toString());
            ErrorProcessInfo errorBean = new ErrorProcessInfo();
            // The classifier writes the failure stage into the info object, which is copied into
            // the result.
            ExceptionClassifier.classify(e, errorBean);
            instructionResultBean.setErrorOccurrentProcess(errorBean.occurrentProcess);
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (Throwable th) {
                logger.error(logTag, th);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable th) {
                logger.error(logTag, th);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable th) {
                logger.error(logTag, th);
            }

            try {
                if (conn != null) {
                    if (isHttp) {
                        ((HttpURLConnection) conn).disconnect();
                    } else {
                        ((HttpsURLConnection) conn).disconnect();
                    }
                }
            } catch (Throwable th) {
                logger.error(logTag, th);
            }
        }
        return instructionResultBean;
    }

    /**
     * Input and output are enabled only for POST, and timeouts are set only for a positive
     * timeOut, converted from seconds to milliseconds; exceptions propagate to request's catch
     * block.
     */
    private static URLConnection openConnection3(String server, boolean isHttp, String method, int timeOut) throws Exception {
        URLConnection conn = null;

        conn = HttpFilterInstrumentation.openConnectionFilter(new URL(server).openConnection());
        if (NetworkCustomEventBean.HttpMethod.POST.value().equals(method)) {
            conn.setDoInput(true);
            conn.setDoOutput(true);
        }
        if (isHttp) {
            ((HttpURLConnection) conn).setRequestMethod(method);
        } else {
            ((HttpsURLConnection) conn).setRequestMethod(method);
        }
        if (timeOut > 0) {
            conn.setConnectTimeout(timeOut * MILLIS_PER_SECOND);
            conn.setReadTimeout(timeOut * MILLIS_PER_SECOND);
        }
        return conn;
    }
}

package com.rennoria.sdk.agent.business.util;

import com.rennoria.sdk.errors.ErrorProcessInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Names the request phase a failure belongs to: 1 DNS, 2 connect, 3 SSL, 4 request/response
 * (the phase HttpRequestExecutor gives an HTTP error status).
 */
public class ExceptionClassifier {
    public static void classify(Throwable e, ErrorProcessInfo info) {
        if (e instanceof UnknownHostException) {
            info.occurrentProcess = 1;
        } else if (e instanceof ConnectException) {
            info.occurrentProcess = 2;
        } else if (e instanceof SSLException) {
            info.occurrentProcess = 3;
        } else {
            info.occurrentProcess = 4;
        }
    }
}

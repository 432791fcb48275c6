/*
 * Uploads a local file's bytes in one POST to a given URL and returns the server's reply as a
 * string, or null when no reply stream is available or any step throws. uploadFile reads the
 * encryption key, method and TLS settings from the AgentConfig singleton and hands them to
 * openConnection2, which builds the connection. It then streams the file in 10240-byte chunks,
 * encrypting each through ByteCipher when both key and method are set. The reply is read fully,
 * decrypted by ResponseDecryptor and turned into a string, and streams and connection are closed
 * in finally blocks.
 */
package com.rennoria.sdk.common.onlineTools;

import android.text.TextUtils;

import com.rennoria.sdk.agent.business.entity.NetworkCustomEventBean;
import com.rennoria.sdk.agent.business.entity.SSLSecurityBean;
import com.rennoria.sdk.agent.business.util.ResponseDecryptor;
import com.rennoria.sdk.agent.engine.external.HttpFilterInstrumentation;
import com.rennoria.sdk.config.AgentConfig;
import com.rennoria.sdk.logging.Logger2;
import com.rennoria.sdk.logging.LoggerFactory;
import com.rennoria.sdk.utils.ByteCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class FileUploader {
    private Logger2 logger = LoggerFactory.getInstance();
    private final static String logTag = FileUploader.class.getSimpleName();

    /**
     * Returns the decrypted reply body, or null if the server gives no input stream or anything
     * throws; such a throwable is logged at debug level and swallowed.
     */
    public final String uploadFile(File file, String server) {
        InputStream in = null;
        OutputStream out = null;
        URLConnection conn = null;
        boolean isHttp = false;
        try {
            byte[] encryptKey = AgentConfig.getInstance().encryptKey;
            String encryptMethod = AgentConfig.getInstance().encryptMethod;
            int readTimeout = 5000;
            in = new FileInputStream(file);
            isHttp = server.startsWith("http://");
            conn = openConnection2(server, isHttp, readTimeout, encryptKey, encryptMethod, AgentConfig.getInstance().sslBean);
            conn.connect();
            out = conn.getOutputStream();
            byte[] buffer = new byte[10240];
            int read;
            long totalRead = 0L;
            long fileTotalLength = file.length();

            //encrypt data when encryption is needed
            if (encryptKey == null || TextUtils.isEmpty(encryptMethod)) {
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } else {
                // Each chunk goes through encrypt except the one that brings the running total up
                // to the file length, which uses encryptLast; e.g. a 25000-byte file reads 10240,
                // 10240 and 4520 bytes, and only the third, reaching 25000, calls encryptLast. The
                // first read bytes of the returned buffer are written.
                while ((read = in.read(buffer)) != -1) {
                    totalRead += read;
                    if (totalRead >= fileTotalLength) {
                        buffer = ByteCipher.getInstance().encryptLast(buffer, encryptKey);
                    } else {
                        buffer = ByteCipher.getInstance().encrypt(buffer, encryptKey);
                    }
                    out.write(buffer, 0, read);
                }
            }
            // The finally block closes this stream again; closing an already closed
            // FileInputStream has no effect.
            in.close();
            out.flush();

            // Reading the status code makes the connection finish sending the body and read the
            // status line before the reply stream is requested; the code itself is not kept.
            InputStream inputStream = null;
            if (isHttp) {
                ((HttpURLConnection) conn).getResponseCode();
            } else {
                ((HttpsURLConnection) conn).getResponseCode();
            }

            // For an error status getInputStream throws, the stream stays null and the method
            // falls through to return null.
            try {
                inputStream = conn.getInputStream();
            } catch (IOException e) {
                //ignore
            }
            if (inputStream != null) {
                ByteArrayOutputStream byteArrayOutputStream = null;
                try {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[512];
                    while ((read = inputStream.read(byteBuffer)) != -1) {
                        byteArrayOutputStream.write(byteBuffer, 0, read);
                    }

                    // The server names its own encryption method in this header; ResponseDecryptor
                    // gets it with the request's key and method, and the result is decoded with
                    // the platform default charset.
                    String responseEncryptMethod = conn.getHeaderField("BR-Encryption-Method");
                    byte[] responseData = ResponseDecryptor.getInstance().decrypt(responseEncryptMethod, byteArrayOutputStream.toByteArray(), encryptKey, encryptMethod);
                    return new String(responseData);
                } finally {
                    try {
                        if (byteArrayOutputStream != null) {
                            byteArrayOutputStream.close();
                        }
                    } catch (Throwable th) {
                        logger.error(logTag, th);
                    }
                    try {
                        if (inputStream != null) {
                            inputStream.close();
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
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getInstance().debug(logTag + " URL: " + server + "    timeOut:" + 5000 + "\r\n" + e.toString());
        } finally {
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
        return null;
    }

    /**
     * Builds a POST connection with output enabled and 5-second connect and read timeouts; for
     * HTTPS it installs the SSL bean's socket factory and hostname verifier when each is present.
     * A throwable is logged at warn level and the connection built so far, possibly null, is
     * returned, so the caller's connect then fails into its catch.
     */
    private static URLConnection openConnection2(String server, boolean isHttp, int readTimeout, byte[] encryptKey, String encryptMethod, SSLSecurityBean sslSecurityBean) {
        URLConnection conn = null;
        try {
            conn = HttpFilterInstrumentation.openConnectionFilter(new URL(server).openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            if (isHttp) {
                ((HttpURLConnection) conn).setRequestMethod(NetworkCustomEventBean.HttpMethod.POST.value());
            } else {
                ((HttpsURLConnection) conn).setRequestMethod(NetworkCustomEventBean.HttpMethod.POST.value());
                if (sslSecurityBean != null) {
                    if (sslSecurityBean.getSslSocketFactory() != null) {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(sslSecurityBean.getSslSocketFactory());
                    }
                    if (sslSecurityBean.getHostnameVerifier() != null) {
                        ((HttpsURLConnection) conn).setHostnameVerifier(sslSecurityBean.getHostnameVerifier());
                    }
                }
            }
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            // The header is sent only under the same key-and-method test that uploadFile uses to
            // decide whether to encrypt.
            if (encryptKey != null && !TextUtils.isEmpty(encryptMethod)) {
                conn.setRequestProperty("BR-Encryption-Method", encryptMethod);
            }
        } catch (Throwable e) {
            LoggerFactory.getInstance().warn(logTag, e);
        }
        return conn;
    }
}

/*
 * Turns a Chinese word into pinyin text by posting it to a cloud endpoint and reading a JSON
 * reply, with the local PinyinHelper converter as the fallback, using tone numbers and single
 * spaces. The class is a Callable so a caller can run it on an executor, and call only delegates
 * to translateViaCloudV1. When the reply reports errno 0, the method returns the reply's pinyin
 * and records any non-empty Chinese text on the service through setLastCnWord.
 */
package com.lanvatia.core;

import android.util.Base64;

import com.lanvatia.cube.jpinyin.PinyinException;
import com.lanvatia.cube.jpinyin.PinyinFormat;
import com.lanvatia.cube.jpinyin.PinyinHelper;
import com.rennoria.sdk.agent.engine.external.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;

class CloudPinyinV1Task implements Callable {
    final String word;
    final CoreService service;

    CloudPinyinV1Task(CoreService service, String word) {
        this.service = service;
        this.word = word;
    }

    @Override
    public Object call() throws Exception {
        return translateViaCloudV1();
    }

    /**
     * Returns the cloud pinyin only when the reply's error object has errno 0. Any other reply
     * shape, a missing key, a network failure or a parse failure ends in local conversion of the
     * whitespace-stripped word. If that conversion also throws, the stripped word itself is
     * returned.
     */
    public String translateViaCloudV1() throws Exception {
        String word = this.word;
        HttpURLConnection connection = null;

        try {
            try {
                String stripped = word.replaceAll("\\s", "");
                String u = "http://api.cloud.lanvatia.com/v1/cnword2pinyin";
                URL url = new URL(u);
                connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                // Connect and read each get the configured value as a separate limit, so the whole
                // call can last longer than that value.
                connection.setConnectTimeout(this.service.getConfig().getTranslateTimeout());
                connection.setReadTimeout(this.service.getConfig().getTranslateTimeout());
                // Whitespace is stripped and the bytes are sent Base64-encoded with NO_WRAP (flag
                // 2), then URL-encoded. For example, "a b" is sent as word=YWI%3D.
                String content = String.format("word=%s&encode=utf-8", new Object[]{URLEncoder.encode(Base64.encodeToString(stripped.getBytes(), 2), "UTF-8")});
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(content);
                wr.flush();
                wr.close();
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = null;
                StringBuilder sb = new StringBuilder();

                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject json = new JSONObject(sb.toString());
                if (json.has("error")) {
                    try {
                        Object error = json.get("error");
                        if (error instanceof JSONObject) {
                            JSONObject errorObj = (JSONObject) error;
                            if (errorObj.getInt("errno") == 0) {
                                String cn = json.getJSONObject("data").getString("cn");
                                // An empty cn leaves the service's previous Chinese word in place,
                                // but the pinyin is still returned.
                                if (cn != null && !"".equals(cn)) {
                                    this.service.setLastCnWord(cn);
                                }

                                return json.getJSONObject("data").getString("pinyin");
                            }
                        }
                    } catch (Exception ex) {
                        // A JSONException from a missing errno, data, cn or pinyin key lands here
                        // and is only printed, so control drops to the local conversion.
                        ex.printStackTrace();
                    }
                }

                word = word.replaceAll("\\s", "");
                // If this conversion throws, the outer catch swallows the error and the same
                // conversion is tried once more below, where its failure is finally handled.
                return PinyinHelper.convertToPinyinString(word, " ", PinyinFormat.WITH_TONE_NUMBER);
            } catch (Exception ex) {
                // cloud lookup failed, fall back to the local converter below
            }

            word = word.replaceAll("\\s", "");
            try {
                return PinyinHelper.convertToPinyinString(word, " ", PinyinFormat.WITH_TONE_NUMBER);
            } catch (PinyinException ex) {
                ex.printStackTrace();
                return word;
            }
        } finally {
            // Runs on every return path, including the early cloud return, so the connection is
            // released whichever result is used.
            if (connection != null) {
                connection.disconnect();
            }

        }
    }
}

/*
 * Turns a Chinese word into pinyin by posting it to a second cloud endpoint. The JSON reply nests
 * the result as a JSON string under data.origin. Whenever that path yields nothing, the local
 * PinyinHelper converter is used instead, with tone numbers and single spaces. The class is a
 * Callable so a caller can run it on an executor, and call only delegates to translateViaCloudV2.
 * A readable origin is passed whole to the service through setLastCnWord before its pinyin is
 * assembled, so the service is updated even when origin has no pinyin and the local result is
 * returned.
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

import org.json.JSONArray;
import org.json.JSONObject;

class CloudPinyinV2Task implements Callable {
    final String word;
    final CoreService service;

    CloudPinyinV2Task(CoreService service, String word) {
        this.service = service;
        this.word = word;
    }

    @Override
    public Object call() throws Exception {
        return translateViaCloudV2();
    }

    /**
     * The cloud path needs an error object with errno 0, a data object, an origin string that
     * parses as JSON, and a pinyin array inside it. If any of these is missing, or anything fails
     * along the way, the whitespace-stripped word is converted locally, and if that throws the
     * stripped word is returned as is.
     */
    public String translateViaCloudV2() throws Exception {
        String word = this.word;
        HttpURLConnection connection = null;

        try {
            try {
                String stripped = word.replaceAll("\\s", "");
                String u = "http://api.cloud.lanvatia.com/v2/cnword2pinyin";
                URL url = new URL(u);
                connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                // Connect and read each get the configured value as a separate limit, so the whole
                // call can last longer than that value.
                connection.setConnectTimeout(this.service.getConfig().getTranslateTimeout());
                connection.setReadTimeout(this.service.getConfig().getTranslateTimeout());
                // Whitespace is stripped before encoding, and flag 2 is Base64.NO_WRAP, so the
                // body stays on one line; the Base64 text is then URL-encoded. Example: "a b" becomes
                // "ab" and the body "word=YWI%3D&encode=utf-8".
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
                            if (errorObj.getInt("errno") == 0 && json.has("data")) {
                                JSONObject data = json.getJSONObject("data");
                                if (data.has("origin")) {
                                    // origin arrives as a string and is parsed a second time, so a
                                    // string that is not a JSON object throws and is handled by
                                    // the catch below.
                                    JSONObject origin = new JSONObject(data.getString("origin"));
                                    this.service.setLastCnWord(origin);
                                    if (origin.has("pinyin")) {
                                        JSONArray pinyinArr = origin.getJSONArray("pinyin");
                                        StringBuilder buf = new StringBuilder();
                                        String key = null;

                                        JSONObject pinyinObj;
                                        // Every value of every object in the array is trimmed and
                                        // joined with single spaces, both within an object and
                                        // between objects, in the order names() lists the keys.
                                        // For example, [{"x":"ni3 "},{"y":"hao3"}] yields "ni3
                                        // hao3". An empty array yields an empty string, which is
                                        // returned instead of falling back.
                                        for (int i = 0; i < pinyinArr.length(); ++i) {
                                            pinyinObj = pinyinArr.getJSONObject(i);
                                            // On Android, names() returns null for an object with
                                            // no keys, so an empty element throws on the next line
                                            // and ends in the local fallback.
                                            JSONArray names = pinyinObj.names();

                                            for (int j = 0; j < names.length(); ++j) {
                                                key = names.getString(j);
                                                String v = pinyinObj.getString(key);
                                                buf.append(v.trim());
                                                if (j < names.length() - 1) {
                                                    buf.append(" ");
                                                }
                                            }

                                            if (i < pinyinArr.length() - 1) {
                                                buf.append(" ");
                                            }
                                        }

                                        return buf.toString().trim();
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // JSON errors, a non-object array element and a null from names() all end
                        // here; they are only printed and lead to the local conversion below.
                        ex.printStackTrace();
                    }
                }

                word = word.replaceAll("\\s", "");
                // A PinyinException here is swallowed by the outer catch, and the same conversion
                // is retried once below, where its failure is handled.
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
            if (connection != null) {
                connection.disconnect();
            }

        }
    }
}

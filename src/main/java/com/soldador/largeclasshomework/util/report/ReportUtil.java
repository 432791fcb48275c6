package com.soldador.largeclasshomework.util.report;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.soldador.largeclasshomework.LCSpConfig;

import java.util.HashMap;
import java.util.Map;

/** Logs and report data of the large-class homework pages (log lines; data as JSON text). */
public final class ReportUtil {

    private static final String TAG = "lcHomework";

    private ReportUtil() {
    }

    /** The ids of the homework in hand, the base of every report. */
    public static Map<String, Object> genMapExtra() {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", LCSpConfig.getCourseId());
        map.put("diyLessonId", LCSpConfig.getDIYLessonId());
        map.put("studentId", LCSpConfig.getStUid());
        return map;
    }

    public static String genPageData() {
        return JSON.toJSONString(genMapExtra());
    }

    public static String genPageDataNew() {
        return genPageData();
    }

    public static String genClickDataNew() {
        return genPageData();
    }

    /** The report data with the video position (ms) of the click. */
    public static String genClickData(String position) {
        Map<String, Object> map = genMapExtra();
        map.put("position", position);
        return JSON.toJSONString(map);
    }

    /** The report data of a follow-read click: the homework in hand and the question. */
    public static String genFollowReadData(String questionId) {
        Map<String, Object> map = genMapExtra();
        map.put("questionId", questionId);
        return JSON.toJSONString(map);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void log2(String tag, String msg) {
        logD(tag, msg);
    }

    public static void log(String tag, String reqUrl, String reqParams, String code, String response) {
        logD(tag, "url=" + reqUrl + " params=" + reqParams + " code=" + code + " response=" + response);
    }

    public static void error(String tag, String reqUrl, String reqParams, String response, String errCode, String errInfo) {
        logE(tag, "url=" + reqUrl + " params=" + reqParams + " response=" + response + " code=" + errCode + " info=" + errInfo);
    }
}

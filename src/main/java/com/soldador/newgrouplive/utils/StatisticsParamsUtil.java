/*
 * Builds JSON strings of statistics parameters from the current room state held in RoomModel. A
 * lazily created singleton offers several variants: the default one carries studentId, gsId,
 * courseId and diyLessonId, the live one drops gsId and adds one caller-named integer field, and
 * the hands-up one sets that field as reportType 2 and adds logId. Another variant merges extra
 * string pairs over the defaults. Static helpers build the same four keys from explicit values,
 * either as a JSON string or as a plain map.
 */
package com.soldador.newgrouplive.utils;

import com.soldador.newgrouplive.config.RoomModel;
import com.rennoria.sdk.agent.engine.external.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsParamsUtil {
    /**
     * volatile makes a fully constructed instance visible to other threads under double-checked
     * locking.
     */
    private static volatile StatisticsParamsUtil INSTANCE = null;

    private StatisticsParamsUtil() {
    }

    /**
     * 获取单例模式
     */
    public static StatisticsParamsUtil getInstance() {
        // The outer check skips locking once set; the inner one stops two threads that both saw
        // null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (StatisticsParamsUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StatisticsParamsUtil();
                }
            }
        }
        return INSTANCE;
    }

    public String getDefaultStatisticsParams() {
        JSONObject jsonObject = getDefaultStatisticsParamsJsonObject();
        // The check holds for any non-null object, so the instrumented toString is used.
        return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    public String getDefaultStatisticsParamsForHandsup(String handsupID) {
        // Produces, for example, {"studentId":…, "reportType":2, "courseId":…, "diyLessonId":…}
        // before logId is added.
        JSONObject jsonObject = getDefaultStatisticsParamsJsonObjectForLive("reportType",2);
        try {
            // With org.json, putting a null value removes the key, so a null handsupID leaves
            // logId out.
            jsonObject.put("logId",handsupID);
            return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }
    }

    public String getDefaultStatisticsParamsForLive(String reportType,int reportTypeStatus) {
        JSONObject jsonObject = getDefaultStatisticsParamsJsonObjectForLive(reportType,reportTypeStatus);
        return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    public String getStatisticsParams(Map<String, String> moreParams) {
        JSONObject jsonObject = getDefaultStatisticsParamsJsonObject();
        if (moreParams != null) {
            for (String key : moreParams.keySet()) {
                try {
                    // putOpt skips null keys and values, and a matching key overwrites a default;
                    // passing courseId "x" replaces the room's course id.
                    jsonObject.putOpt(key, moreParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) :jsonObject.toString();
    }

    private JSONObject getDefaultStatisticsParamsJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // If a RoomModel getter returns null, put drops that key instead of writing null.
            jsonObject.put("studentId", RoomModel.getInstance().getStudentId());
            jsonObject.put("gsId", RoomModel.getInstance().getSoldaDorId());
            jsonObject.put("courseId", RoomModel.getInstance().getCourseId());
            jsonObject.put("diyLessonId", RoomModel.getInstance().getDiyLessonId());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers still get an object, serialized as {}, when building fails.
            return new JSONObject();
        }
    }

    private JSONObject getDefaultStatisticsParamsJsonObjectForLive(String reportType,int reportTypeStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("studentId", RoomModel.getInstance().getStudentId());
            // A null name adds no extra field; ("reportType", 1) adds "reportType":1.
            if(reportType != null){
                jsonObject.put(reportType,reportTypeStatus);
            }
            jsonObject.put("courseId", RoomModel.getInstance().getCourseId());
            jsonObject.put("diyLessonId", RoomModel.getInstance().getDiyLessonId());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static String getExtParams(String studentId, String gsId, String courseId, String diyLessonId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("studentId", studentId);
            jsonObject.put("gsId", gsId);
            jsonObject.put("courseId", courseId);
            jsonObject.put("diyLessonId", diyLessonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On an exception the keys put so far are still returned.
        return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
    }

    /**
     * Unlike the JSON helper, null arguments stay in the map as null values.
     */
    public static Map<String,Object> getExtParamsMap(String studentId, String gsId, String courseId, String diyLessonId) {
        Map<String,Object> extParams = new HashMap<>();
        extParams.put("studentId", studentId);
        extParams.put("gsId", gsId);
        extParams.put("courseId", courseId);
        extParams.put("diyLessonId", diyLessonId);
        return extParams;
    }

}

/*
 * Holds a process-wide gsId value and builds small JSON parameter objects from course, lesson and
 * student ids. The getParams overloads and getParams2 return a serialized string, or an empty
 * string if building fails. getParamsStringToJsonObject returns the object itself. None of the
 * builders read the stored gsId, so callers pass it in.
 */
package com.soldador.studycenter.base.statistics;

import com.rennoria.sdk.agent.engine.external.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsParamsUtil {
    private static final String Key_diyLessonId = "diyLessonId";
    private static final String Key_courseId = "courseId";
    private static final String Key_uid = "gsid";
    private static volatile StatisticsParamsUtil INSTANCE;
    private static final String Key_axgStudentId = "axgStudentId";
    /**
     * This is static and shared by all callers, apart from the singleton instance, and getGsId
     * turns an unset value into an empty string.
     */
    private static String gsId = null;

    public static void setGsId(String gsId) {
        StatisticsParamsUtil.gsId = gsId;
    }

    public static String getGsId() {
        if (gsId == null) return "";
        return gsId;
    }

    private static final String Key_studentId = "studentId";


    private StatisticsParamsUtil() {
    }


    /**
     * Double-checked locking: the volatile INSTANCE lets the unlocked first check see a fully
     * built object. The second check inside the lock stops two threads from each creating one.
     */
    public static StatisticsParamsUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (StatisticsParamsUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StatisticsParamsUtil();
                }
            }
        }

        return INSTANCE;
    }

    public String getParams(String gsId, String studentId) {
        JSONObject JSONObject = new JSONObject();
        try {
            // With org.json a null value removes the key, so a null gsId or studentId is absent
            // from the output. For example, ("g1", "s1") gives an object with gsid g1 and
            // axgStudentId s1.
            JSONObject.put(Key_uid, gsId);
            JSONObject.put(Key_axgStudentId, studentId);
            return JSONObjectInstrumentation.toString(JSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    public String getParams(String gsId, String studentId, String courseId) {
        JSONObject JSONObject = new JSONObject();
        try {
            JSONObject.put(Key_uid, gsId);
            JSONObject.put(Key_axgStudentId, studentId);
            JSONObject.put(Key_courseId, courseId);
            return JSONObjectInstrumentation.toString(JSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * The argument order differs from the three-argument overload: courseId comes second and
     * studentId third here, though the keys written are the same plus diyLessonId.
     */
    public String getParams(String gsId, String courseId, String studentId, String diyLessonId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Key_uid, gsId);
            jsonObject.put(Key_axgStudentId, studentId);
            jsonObject.put(Key_courseId, courseId);
            jsonObject.put(Key_diyLessonId, diyLessonId);
            return JSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getParams2(String courseId, String diyLessonId, String studentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike getParams, the student goes under studentId rather than axgStudentId, and no
            // gsid key is written.
            jsonObject.put(Key_studentId, studentId);
            jsonObject.put(Key_courseId, courseId);
            jsonObject.put(Key_diyLessonId, diyLessonId);
            return JSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public JSONObject getParamsStringToJsonObject(String courseId, String diyLessonId, String studentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Key_axgStudentId, studentId);
            jsonObject.put(Key_courseId, courseId);
            jsonObject.put(Key_diyLessonId, diyLessonId);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure a fresh empty object is returned, so callers never receive null.
        return new JSONObject();
    }
}

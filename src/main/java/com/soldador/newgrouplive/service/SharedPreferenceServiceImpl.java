/*
 * Stores the last logged-in student id, header URL and device id, plus a JSON-encoded list of
 * student ids, in one SharedPreferences file named by SHAREDPREFERENCE_NAME. Callers reach it
 * through a single lazily created instance. Each getter returns an empty string when its key is
 * absent, and the list is kept as a Gson string that is decoded on each read.
 */
package com.soldador.newgrouplive.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvadex.utils.SharedPreferenceUtil;

import java.util.List;

public class SharedPreferenceServiceImpl implements SharedPreferenceService {
    private SharedPreferenceServiceImpl() {

    }

    public static SharedPreferenceServiceImpl getInstance() {
        return SingletonHelp.instance;
    }

    /**
     * Holder class: the JVM initializes it only when getInstance first reads the field, so the
     * instance is created lazily and thread-safely without locking.
     */
    private static class SingletonHelp {
        static SharedPreferenceServiceImpl instance = new SharedPreferenceServiceImpl();
    }

    /**
     * 学情中心 SharedPreferences 文件名
     */
    public static final String SHAREDPREFERENCE_NAME = "study_center";

    @Override
    public String getaxgStudentId() {
        return  SharedPreferenceUtil.getStringValueFromSP(SHAREDPREFERENCE_NAME, "lastLoginStudentId", "");
    }

    @Override
    public String getHeaderUrl() {
        return  SharedPreferenceUtil.getStringValueFromSP(SHAREDPREFERENCE_NAME, "lastHeaderUrl", "");
    }

    @Override
    public String getDeviceID() {
        return SharedPreferenceUtil.getStringValueFromSP(SHAREDPREFERENCE_NAME, "lastDeviceId", "");
    }

    @Override
    public void saveaxgStudentId(String StudentId) {
        // A null id is stored as an empty string, the same value the getter returns when nothing
        // has been saved.
        if (StudentId == null){
            StudentId = "";
        }
        SharedPreferenceUtil.setStringDataIntoSP(SHAREDPREFERENCE_NAME, "lastLoginStudentId", StudentId);
    }

    @Override
    public void saveSpHeaderUrl(String HeaderUrl) {
        if (HeaderUrl == null){
            HeaderUrl = "";
        }
        SharedPreferenceUtil.setStringDataIntoSP(SHAREDPREFERENCE_NAME, "lastHeaderUrl", HeaderUrl);
    }

    @Override
    public void saveDeviceId(String deviceId) {
        SharedPreferenceUtil.setStringDataIntoSP(SHAREDPREFERENCE_NAME, "lastDeviceId", deviceId);
    }

    @Override
    public List<String> getAllRoatAxgStudentId() {
        // Returns null rather than an empty list when nothing is stored or the stored string is
        // empty, so callers must check for null.
        List<String> StudentIds = null;
        String data = SharedPreferenceUtil.getStringValueFromSP(SHAREDPREFERENCE_NAME, "roatAxgStudentIDs", "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<String>, which Gson
            // needs to build a list of strings rather than raw objects.
            StudentIds = gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
        }
        return StudentIds;
    }

    @Override
    public void saveAllRoatAxgStudentId(List<String> StudentIds) {
        Gson gson = new Gson();
        // The list is stored as a JSON array string, for example ["11","12"], which
        // getAllRoatAxgStudentId decodes back into a list.
        SharedPreferenceUtil.setStringDataIntoSP(SHAREDPREFERENCE_NAME, "roatAxgStudentIDs", gson.toJson(StudentIds));
    }
}

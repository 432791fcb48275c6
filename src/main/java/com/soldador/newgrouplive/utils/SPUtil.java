/*
 * Saves and loads maps as JSON strings in the private SharedPreferences file named by FILE_NAME.
 * putHashMapData serializes a map with Gson under a key and applies the edit asynchronously.
 * getHashMapData parses that string back, expecting every top-level value to be a JSON array, and
 * rebuilds each one as a list of strings. Both methods open the preferences through an
 * instrumentation wrapper.
 */
package com.soldador.newgrouplive.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennoria.sdk.agent.engine.external.GsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName SPUtil
 * @Description   参数存储SharedPreferences工具类
 **/
public class SPUtil {
    public static final String FILE_NAME = "sp_group_status";

    /**
     * HashMap存放到 SharedPreferences
     * @param key String
     * @param datas Map<String,String>
     */
    public static <K,V> boolean putHashMapData(Context context, String key, Map<K,V> datas) {
        boolean result = false;
        SharedPreferences sharedPreferences;
        // True for every non-null context, so the wrapped lookup is the path taken.
        if(context instanceof Context){
            sharedPreferences = XMLParseInstrumentation.getSharedPreferences((Context) context,FILE_NAME, Context.MODE_PRIVATE);
        }else{
            sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            Gson gson = new Gson();
            String json;
            // gson is always a Gson here, so the instrumented toJson is the one used.
            if(gson instanceof Gson){
                json = GsonInstrumentation.toJson(gson,datas);
            }else{
                json = gson.toJson(datas);
            }
            editor.putString(key, json);
            // apply writes asynchronously, so true means the value was queued, not that it reached
            // storage.
            result =  true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
        return result;
    }

    /**
     * 从SharedPreferences获取
     * @param key String
     */
    public static <V> HashMap<String,V> getHashMapData(Context context,String key ,Class<V> vClass) {
        SharedPreferences sharedPreferences;
        if(context instanceof Context){
            sharedPreferences = XMLParseInstrumentation.getSharedPreferences((Context) context,FILE_NAME, Context.MODE_PRIVATE);
        }else{
            sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        HashMap<String,V> datas = new HashMap<>();
        String result = sharedPreferences.getString(key,"");
        // A missing key yields an empty map rather than null.
        if(result.isEmpty()){
            return datas;
        }
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // Each value must be an array of strings; stored {"a":["x","y"]} becomes key "a" mapped to
        // the list [x, y].
        JsonObject json = parser.parse(result).getAsJsonObject();
        for (String name : json.keySet()) {
            JsonArray asJsonArray = json.getAsJsonArray(name);
            ArrayList<String> downStatusList = new ArrayList<>();
            for (JsonElement downStatus : asJsonArray) {
                String downStatusName;
                if(gson instanceof Gson){
                    downStatusName = GsonInstrumentation.fromJson(gson,downStatus,String.class);
                }else{
                    downStatusName = gson.fromJson(downStatus, String.class);
                }
                downStatusList.add(downStatusName);
            }
            // The value placed under each key is an ArrayList of strings, typed as V without a
            // runtime check.
            datas.put(name , (V) downStatusList);
        }
        // Logs the whole stored JSON at error level on every non-empty read.
        Log.e("TAG", "getHashMapData-------------------" + json.toString());
        return datas;
    }
}

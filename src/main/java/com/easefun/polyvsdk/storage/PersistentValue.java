/*
 * Caches one value of type T under a key in a named SharedPreferences file, stored as Gson JSON.
 * The value is loaded lazily on the first getValue and kept in the field afterwards, while
 * setValue updates the field and writes it through to storage at once. The element type comes from
 * the subclass's generic superclass or is passed in explicitly, and the storage backend can be
 * swapped through ValueStorage.
 */
package com.easefun.polyvsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.log.PolyvCommonLog;
import com.google.gson.Gson;
import com.rennoria.sdk.agent.engine.external.GsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 用于保存任意类到 SharedPreferences 中
 */
public abstract class PersistentValue<T> {
    private static final String defaultStoreName = "plv_auto_save_kv";
    private final String spaceName;
    private final String key;
    private final Type valueType;
    /**
     * This can be replaced through setStorage. Replacing it does not reset loaded or value, so a
     * value already read stays in use.
     */
    private ValueStorage<T> storage = new SharedPreferencesStorage<>();
    private T value;
    private boolean loaded = false;

    /**
     * 创建一个存放于 `plv_auto_save_kv` 区域的存储
     */
    protected PersistentValue(String key) {
        this.spaceName = defaultStoreName;
        this.key = key;
        this.valueType = getValueType(this.getClass());
    }

    /**
     * 创建一个独立的存储
     */
    protected PersistentValue(String spaceName, String key) {
        this.spaceName = spaceName;
        this.key = key;
        this.valueType = getValueType(this.getClass());
    }

    public PersistentValue(String spaceName, String key, Type valueType) {
        this.spaceName = spaceName;
        this.key = key;
        this.valueType = valueType;
    }

    /***
     * 设置数据到缓存中
     */
    public void setValue(T value) {
        // 确保 value 被立刻初始化
        loaded = true;
        this.value = value;
        persist(value);
    }

    /***
     * 将数据直接持久化到相应的位置
     */
    private void persist(T value) {
        storage.save(spaceName, key, value);
    }

    /***
     * 获取持久化中的数据
     */
    public T getValue() {
        if (!loaded) {
            // loaded is set before loading, so a null result is cached and not retried until
            // setValue. A null can come from a missing context, an empty key or bad JSON.
            loaded = true;
            value = this.storage.load(spaceName, key, valueType);
        }
        return value;
    }

    public void setStorage(ValueStorage<T> storage) {
        this.storage = storage;
    }

    /***
     * 根据外部类的定义返回当前类型
     */
    private static Type getValueType(Class<?> clazz) {
        // getValueType returns the type argument of the direct superclass; for example, new
        // PersistentValue<List<String>>("k") {} yields List<String>. If that superclass is not
        // parameterized, it returns null.
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            return null;
        }
    }

    public interface ValueStorage<T> {
        void save(String spaceName, String key, T value);

        T load(String spaceName, String key, Type type);
    }

    /***
     * 使用SharedPreferencesStorage存储
     */
    private static class SharedPreferencesStorage<T> implements ValueStorage<T> {

        @Override
        public void save(String spaceName, String key, T value) {
            Gson gson = new Gson();
            // A fresh Gson serializes the value to JSON. Without an application context the write
            // is dropped silently; otherwise apply() commits the edit to memory at once and to
            // disk in the background.
            String s = !(gson instanceof Gson) ? gson.toJson(value) : GsonInstrumentation.toJson((Gson) gson, value);
            SharedPreferences preferences = getPreferences(spaceName);
            if (preferences == null) return;
            preferences.edit().putString(key, s).apply();
        }

        @Override
        public T load(String spaceName, String key, Type type) {
            SharedPreferences preferences = getPreferences(spaceName);
            if (preferences == null) return null;
            // A missing key reads as an empty string, which Gson turns into null. JSON that fails
            // to parse is logged and also gives null.
            String currentValue = preferences.getString(key, "");
            try {
                Gson gson = new Gson();
                return !(gson instanceof Gson) ? gson.fromJson(currentValue, type)
                        : GsonInstrumentation.fromJson((Gson) gson, currentValue, type);
            } catch (Exception e) {
                PolyvCommonLog.exception(e);
                return null;
            }
        }

        private static SharedPreferences getPreferences(String spaceName) {
            // Opens the file in MODE_PRIVATE using the SDK client's application context, and
            // returns null while no context is set.
            if (PolyvSDKClient.getApplicationContext() == null) return null;
            Context activity = PolyvSDKClient.getApplicationContext();
            return !(activity instanceof Context) ? activity.getSharedPreferences(spaceName, Context.MODE_PRIVATE)
                    : XMLParseInstrumentation.getSharedPreferences((Context) activity, spaceName, Context.MODE_PRIVATE);
        }
    }
}

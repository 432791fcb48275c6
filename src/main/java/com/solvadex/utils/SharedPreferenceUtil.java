/*
 * Reads, writes, checks and clears values in named SharedPreferences files of the application
 * context, with one static method per value type plus batch and map-driven variants. Every method
 * fetches the context from GSBaseApplication.getApplication() on each call and opens the file by
 * name in MODE_PRIVATE. It then either reads directly or writes through an Editor. Nothing is
 * cached between calls, so a file name alone identifies the store, and a key must be read back
 * from the same file name it was written to. Writes finish with apply, except the String setter,
 * which uses commit.
 */
package com.solvadex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvadex.base.GSBaseApplication;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every operation is static, and the public constructor creates an instance with no state of its
 * own. Of the three mode constants, only MODE_PRIVATE is used by the methods here.
 */
public class SharedPreferenceUtil {

    public SharedPreferenceUtil() {
    }

    /** Value is Context.MODE_PRIVATE */
    public static final int MODE_PRIVATE = Context.MODE_PRIVATE;

    /** Value is Context.MODE_WORLD_READABLE */
    public static final int MODE_WORLD_READABLE = Context.MODE_WORLD_READABLE;

    /** Value is Context.MODE_WORLD_WRITEABLE */
    public static final int MODE_WORLD_WRITEABLE = Context.MODE_WORLD_WRITEABLE;

    /**
     * 保存String类型数据到指定SharedPreferences
     *
     * @param fileName SharedPreferences文件名
     * @param key      key
     * @param value    value
     */
    public static void setStringDataIntoSP(String fileName, String key, String value) {
        // The application is looked up on every call rather than held in a field, so each call
        // uses whatever GSBaseApplication returns at that moment.
        Context context = GSBaseApplication.getApplication();
        // Because context is declared as Context, the instanceof test holds for any non-null
        // application, so the file is opened through XMLParseInstrumentation.getSharedPreferences
        // with MODE_PRIVATE. The same lookup repeats in every method below.
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded, and that result is dropped here. Unlike the other setters, the value is
        // already persisted when this method returns.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 保存Boolean类型数据到指定SharedPreferences
     *
     * @param fileName SharedPreferences文件名
     * @param key      key
     * @param value    value
     */
    public static void setBooleanDataIntoSP(String fileName, String key, Boolean value) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // putBoolean takes a primitive, so a null value throws NullPointerException on unboxing.
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 保存Int类型数据到指定SharedPreferences
     *
     * @param fileName SharedPreferences文件名
     * @param key      key
     * @param value    value
     */
    public static void setIntDataIntoSP(String fileName, String key, int value) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // The int is stored with apply, as in the other setters, and is visible to readers in this
        // process immediately.
        sp.edit().putInt(key, value).apply();
    }

    /**
     * 保存Float类型数据到指定SharedPreferences
     *
     * @param fileName SharedPreferences文件名
     * @param key      key
     * @param value    value
     */
    public static void setFloatDataIntoSP(String fileName, String key, Float value) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // A null Float throws on unboxing before anything is written.
        sp.edit().putFloat(key, value).apply();
    }

    /**
     * 保存Long类型数据到指定SharedPreferences
     *
     * @param fileName SharedPreferences文件名
     * @param key      key
     * @param value    value
     */
    public static void setLongDataIntoSP(String fileName, String key, Long value) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // As with the other boxed setters, the value must be non-null.
        sp.edit().putLong(key, value).apply();
    }

    /**
     * 从指定的SharedPreferences取String类型value值
     * <p>如果该key不存在，则返回的默认值为””</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @return           成功返回String值，失败返回默认值”"
     */
    public static String getStringValueFromSP(String fileName, String key) {
        // Delegates with an empty-string default, so a missing key and a stored empty string read
        // the same.
        return getStringValueFromSP(fileName, key, "");
    }

    /**
     * 从指定的SharedPreferences取String类型value值
     * <p>如果该key不存在，则返回的默认值为defValue</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @param defValue   默认值
     * @return           成功返回String值，失败返回默认值defValue
     */
    public static String getStringValueFromSP(String fileName, String key, String defValue) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences preferences = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // getString throws ClassCastException if the key holds a non-String value. A missing key
        // returns defValue, which is null if the caller passed null.
        return preferences.getString(key, defValue);
    }

    /**
     * 从指定的SharedPreferences取Float类型value值
     * <p>如果该key不存在，则返回的默认值为0.0f</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @return           成功返回Float值，失败返回默认值0.0f
     */
    public static Float getFloatValueFromSP(String fileName, String key) {
        // Delegates with 0.0f, which is auto-boxed to match the Float parameter.
        return getFloatValueFromSP(fileName, key, 0.0f);
    }

    /**
     * 从指定的SharedPreferences取Float类型value值
     * <p>如果该key不存在，则返回的默认值为defValue</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @param defValue   默认值
     * @return           成功返回Float值，失败返回默认值defValue
     */
    public static Float getFloatValueFromSP(String fileName, String key, Float defValue) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences preferences = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // defValue is unboxed for getFloat, so a null default throws even when the key exists. The
        // primitive result is boxed back to Float.
        return preferences.getFloat(key, defValue);
    }

    /**
     * 从指定的SharedPreferences取Int类型value值
     * <p>如果该key不存在，则返回的默认值为0</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @return           成功返回int值，失败返回默认值0
     */
    public static int getIntValueFromSP(String fileName, String key) {
        // A stored 0 and a missing key both return 0 here; hasKeyInSP tells them apart.
        return getIntValueFromSP(fileName, key, 0);
    }

    /**
     * 从指定的SharedPreferences取Int类型value值
     * <p>如果该key不存在，则返回的默认值为defValue</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @param defValue   默认值
     * @return           成功返回int值，失败返回默认值defValue
     */
    public static int getIntValueFromSP(String fileName, String key, int defValue) {
        Context context = GSBaseApplication.getApplication();

        SharedPreferences preferences = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // A key written with another type, for example by setLongDataIntoSP, makes getInt throw
        // ClassCastException instead of returning defValue.
        return preferences.getInt(key, defValue);
    }

    /**
     * 从指定的SharedPreferences取Boolean类型value值
     * <p>如果该key不存在，则返回的默认值为false</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @return           成功返回Boolean值，失败返回默认值false
     */
    public static boolean getBooleanValueFromSP(String fileName, String key) {
        return getBooleanValueFromSP(fileName, key, false);
    }

    /**
     * 从指定的SharedPreferences取Boolean类型value值
     * <p>如果该key不存在，则返回的默认值为defValue</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @param defValue   默认值
     * @return           成功返回Boolean值，失败返回默认值defValue
     */
    public static boolean getBooleanValueFromSP(String fileName, String key, Boolean defValue) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences preferences = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // A null defValue throws on unboxing. The result is returned as a primitive boolean.
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 从指定的SharedPreferences取Long类型value值
     * <p>如果该key不存在，则返回的默认值为0L</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @return           成功返回Long值，失败返回默认值0L
     */
    public static Long getLongValueFromSP(String fileName, String key) {
        return getLongValueFromSP(fileName, key, 0L);
    }

    /**
     * 从指定的SharedPreferences取Long类型value值
     * <p>如果该key不存在，则返回的默认值为defValue</p>
     *
     * @param fileName   SharedPreferences文件名
     * @param key        key
     * @param defValue   默认值
     * @return           成功返回Long值，失败返回默认值defValue
     */
    public static Long getLongValueFromSP(String fileName, String key, Long defValue) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences preferences = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // Unlike the Float and Boolean readers, a null defValue is replaced with 0L before
        // unboxing, so getLongValueFromSP(f, k, null) returns 0L for a missing key.
        return preferences.getLong(key, defValue != null ? defValue : 0L);
    }


    /**
     * 保存<key,value>数据到指定SharedPreferences中
     *
     * @param fileName SharedPreferences文件名
     * @param dataMap  保存类型为key-value，value支持类型为String，Int，Boolean，Long，Float
     */
    public static void setDataIntoSP(String fileName, HashMap<String, Object> dataMap) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // A single Editor collects every entry, so all puts are published by one apply.
        SharedPreferences.Editor editor = sp.edit();
        // For a null or empty map nothing is written and no apply is issued.
        if (dataMap != null && !dataMap.isEmpty()) {
            for (String key : dataMap.keySet()) {
                Object data = dataMap.get(key);
                // Each entry is matched on its exact runtime class. A null value makes getClass
                // throw NullPointerException, and any type outside the five handled ones, such as
                // Double or Short, is skipped without notice. Example: {"n" to 3, "d" to 2.5}
                // stores n as an int and drops d, since 2.5 boxes to Double.
                if (data.getClass() == String.class) {
                    editor.putString(key, (String) data);
                } else if (data.getClass() == Integer.class) {
                    editor.putInt(key, (Integer) data);
                } else if (data.getClass() == Boolean.class) {
                    editor.putBoolean(key, (Boolean) data);
                } else if (data.getClass() == Long.class) {
                    editor.putLong(key, (Long) data);
                } else if (data.getClass() == Float.class) {
                    editor.putFloat(key, (Float) data);
                }
            }
            // Editor changes are applied as one unit, so readers see the whole batch together.
            editor.apply();
        }
    }

    /**
     * 根据传入的map中的指定key获取保存在指定SharedPreferences中的value
     *
     * @param fileName SharedPreferences文件名
     * @param dataMap  保存类型为key-value，value支持类型为String，Int，Boolean，Long，Float
     *                 其中value为保存数据类型的class对象
     * @return         返回根据传入的map类型和key顺序依次获取的values值
     */
    public static List<Object> getValuesFromSP(String fileName, HashMap<String, Object> dataMap) {
        // The list is filled in map iteration order, and only entries whose value is one of the
        // five supported Class objects add an element.
        List<Object> values = new ArrayList<Object>();
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        if (dataMap != null && !dataMap.isEmpty()) {
            // HashMap iteration order is not insertion order, so results do not follow the order
            // keys were put in. Iterating the same unmodified map again gives the matching key
            // order.
            for (String key : dataMap.keySet()) {
                Object data = dataMap.get(key);
                // Values are compared by identity with the class literals, so the map carries
                // types, not data. An unsupported class adds nothing and shifts later positions:
                // {a to String.class, b to Double.class} gives a one-element list. Defaults match
                // the single-key readers: "", 0, false, 0L and 0.0f.
                if (data == String.class) {
                    values.add(sp.getString(key, ""));
                } else if (data == Integer.class) {
                    values.add(sp.getInt(key, 0));
                } else if (data == Boolean.class) {
                    values.add(sp.getBoolean(key, false));
                } else if (data == Long.class) {
                    values.add(sp.getLong(key, 0L));
                } else if (data == Float.class) {
                    values.add(sp.getFloat(key, 0.0f));
                }
            }

        }
        // An empty list is returned for a null or empty map.
        return values;
    }


    /**
     * 获取保存在指定SharedPreferences中的所有数据
     *
     * @param fileName SharedPreferences文件名
     * @return         返回获取到的所有数据，且被存放在Map中
     */
    public static Map<String, ?> getAllFromSP(String fileName) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences preferences = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // The returned map must not be modified, and changes to it are not persisted. Writes go
        // through the setters above.
        return preferences.getAll();
    }

    /**
     * 判断指定SharedPreferences中是否有key对应的数据
     *
     * @param fileName SharedPreferences文件名
     * @param key      key
     * @return         有数据返回true，无数据返回false
     */
    public static boolean hasKeyInSP(String fileName, String key) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences preferences = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // Returns true for any stored type, even if a later typed get would throw because the type
        // differs.
        return preferences.contains(key);
    }

    /**
     * 删除指定SharedPreferences中key对应的数据
     *
     * @param fileName SharedPreferences文件名
     * @param key      key
     */
    public static void deleteValueInSP(String fileName, String key) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // The contains check skips creating an Editor when the key is absent.
        if (sp.contains(key)) {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * 删除指定SharedPreferences中的所有数据
     *
     * @param fileName SharedPreferences文件名
     */
    public static void deleteAllInSP(String fileName) {
        Context context = GSBaseApplication.getApplication();
        SharedPreferences sp = (context instanceof Context ? XMLParseInstrumentation
                .getSharedPreferences((Context) context, fileName, MODE_PRIVATE) : context
                .getSharedPreferences(fileName, MODE_PRIVATE));
        // clear removes every key in this one file; other preference files are untouched.
        sp.edit().clear().apply();
    }
}

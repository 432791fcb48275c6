/*
 * Builds and submits analytics events: page views, clicks, page dwell time, performance samples
 * and battery readings. Each public entry point returns silently while
 * GSConstants.Companion.getP() is null. Otherwise it packs its arguments into a string map and
 * calls createGSLog, which stamps user, app, device, battery and time fields onto a GSLog tagged
 * with a store name (user-log, user-log-action or performance). Most paths then reach
 * GSCollectLogInner.addLog only after GSLogClientFactory returns a user-log client. Failures of
 * the log upload endpoint itself are written straight into the local SLS database instead.
 */
package com.dalnora.log;

import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.aliyun.sls.android.sdk.LogEntity;
import com.aliyun.sls.android.sdk.SLSDatabaseManager;
import com.dalnora.builder.GSConstants;
import com.dalnora.util.Util;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GSLogUtil {
    /**
     * Exposed through getPageLogs and getClickLogs and emptied by clearLogs; collectLog(GSLog)
     * recreates both lists in debug mode when either one is null.
     */
    private static List<GSLog> mPageLogs = new ArrayList<>();
    private static List<GSLog> mClickLogs = new ArrayList<>();

    /**
     * Holds at most 6 GSLog instances for reuse; createGSLog takes one from here when available
     * and allocates a new one otherwise.
     */
    private static Pools.SimplePool<GSLog> mLogPool = new Pools.SimplePool<>(6);

    /**
     * 原始的添加日志，慎用；适用于添加手动配置的埋点；注意：不要添加重复的日志
     * @param gsLog
     */
    public static void collectLog(GSLog gsLog) {
        // Drops the already built log when there is no global config.
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        if (GSConstants.Companion.getP().getDebug()) {
            // Both lists are replaced together, so if only one was null, the entries of the other
            // are discarded as well.
            if (mPageLogs == null || mClickLogs == null) {
                mPageLogs = new ArrayList<>();
                mClickLogs = new ArrayList<>();
            }
        }
        //判断是否有埋点初始化
        if (GSLogClientFactory.buildLogClient("user-log") == null) {
            return;
        }
        GSCollectLogInner.addLog(gsLog);
    }

    public static List<GSLog> getPageLogs() {
        // Returns the shared list itself, not a copy, so a later clearLogs empties what the caller
        // holds.
        return mPageLogs;
    }

    public static List<GSLog> getClickLogs() {
        return mClickLogs;
    }

    /**
     * 通用的log接口，pd使用项目名
     * @param map
     */
    public static void collectLog(Map<String, String> map){
        collectLog(null, map);
    }

    /**
     * 通用的log接口，pd为空时使用项目名
     * @param pd
     * @param map
     */
    public static void collectLog(String pd, Map<String, String> map){
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        // A null or empty map is ignored, so no record is built from only the common fields.
        if (map == null || map.size() == 0) {
            return;
        }
        // Builds a user-log record and hands it to GSCollectLogInner directly, not through
        // collectLog(GSLog), so the debug list check there is skipped.
        GSLog gsLog = createGSLog(pd, "user-log", map);
        if (gsLog == null) {
            return;
        }
        //判断是否有埋点初始化
        if (GSLogClientFactory.buildLogClient("user-log") == null) {
            return;
        }
        GSCollectLogInner.addLog(gsLog);
    }

    public static void collectClickLog(Map<String, String> params) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        // The caller's map becomes the event fields as given; no evt or pad keys are added here.
        GSLog gsLog = createGSLog(null, "user-log-action", params);
        collectLog(gsLog);
    }

    public static void collectClickLog(String pd, Map<String, String> params) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        GSLog gsLog = createGSLog(pd, "user-log-action", params);
        collectLog(gsLog);
    }

    /**
     * 当前页点击事件，不包含控件id信息
     *
     * @param eventId
     * @param eventLabel
     */
    public static void collectClickLogIgnorePad(String eventId, String eventLabel) {
        collectClickLogIgnorePad(null, eventId, eventLabel);
    }

    /**
     * 当前页点击事件，不包含控件id信息
     *
     * @param pd
     * @param eventId
     * @param eventLabel
     */
    public static void collectClickLogIgnorePad(String pd, String eventId, String eventLabel) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        // Takes pad from the config's getCurrRefer(), then passes eventId as aad and eventLabel as
        // pp1, with evt fixed to clk.
        String pad = GSConstants.Companion.getP().getCurrRefer();
        collectClickLogV2(pd, pad, eventId, eventLabel);
    }

    /**
     * 当前页点击事件，事件类型为clk
     *
     * @param pad   当前页名称 完整的  例如：gsjl_DJ127_KCLB
     * @param aad   事件名称
     * @param pp1   重要参数，例如id,name
     */
    public static void collectClickLog(String pad, String aad, String pp1) {
        // Three strings mean pad, aad, pp1. The four-string collectClickLog takes eventType first,
        // while the four-string collectClickLogV2 takes pd first, so overloads with the same
        // argument count order their arguments differently.
        collectClickLogV2(null, pad, aad, pp1);
    }

    /**
     * 当前页点击事件，事件类型为clk
     *
     * @param pd
     * @param pad   当前页名称 完整的  例如：gsjl_DJ127_KCLB
     * @param aad   事件名称
     * @param pp1   重要参数，例如id,name
     */
    public static void collectClickLogV2(String pd, String pad, String aad, String pp1) {
        // Fixes the event type to clk.
        collectClickLogV2(pd, "clk", pad, aad, pp1);
    }


    /**
     * @param eventType
     * @param pad   当前页名称 完整的  例如：gsjl_DJ127_KCLB
     * @param aad   事件名称
     * @param pp1   重要参数，例如id
     */
    public static void collectClickLog(String eventType, String pad, String aad, String pp1) {
        collectClickLogV2(null, eventType, pad, aad, pp1);
    }

    /**
     * @param pd
     * @param eventType
     * @param pad
     * @param aad
     * @param pp1
     */
    public static void collectClickLogV2(String pd, String eventType, String pad, String aad, String pp1) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        // A null argument is stored as a null value, since HashMap permits them. Example: (null,
        // "clk", "P1", "buy", "42") yields evt=clk, pad=P1, aad=buy, pp1=42 in user-log-action,
        // with pd taken from the project name.
        Map<String, String> clickMap = new HashMap<>();
        clickMap.put("evt", eventType);
        clickMap.put("aad", aad);
        clickMap.put("pp1", pp1);
        clickMap.put("pad", pad);
        GSLog gsLog = createGSLog(pd, "user-log-action", clickMap);
        collectLog(gsLog);
    }


    /**
     * @param pad
     * @param rpad
     */
    public static void collectPageLog(String pad, String rpad) {
        // Records only pad and rpad; the other page overloads add pp1.
        collectPageLogV2(null, pad, rpad);
    }

    /**
     * @param pd
     * @param pad
     * @param rpad
     */
    public static void collectPageLogV2(String pd, String pad, String rpad) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pad", pad);
        pageMap.put("rpad", rpad);
        GSLog gsLog = createGSLog(pd, "user-log", pageMap);
        collectLog(gsLog);
    }


    /**
     * 带参数的页面跳转
     * @param pad  完整的  例如：gsjl_DJ127_KCLB
     * @param rpad  上一个页面
     * @param params  跳转参数
     */
    public static void collectPageLog(String pad, String rpad, Map<String, String> params) {
        // A literal null third argument will not compile, because it matches both this Map
        // overload and the String pp1 overload.
        collectPageLogV2(null, pad, rpad, params);
    }

    /**
     * 带参数的页面跳转
     * @param pd
     * @param pad  完整的  例如：gsjl_DJ127_KCLB
     * @param rpad  上一个页面
     * @param params  跳转参数
     */
    public static void collectPageLogV2(String pd, String pad, String rpad, Map<String, String> params) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pad", pad);
        pageMap.put("rpad", rpad);
        // Params are written twice, serialized as JSON into pp1 and merged as top-level keys.
        // putAll runs last, so a params key named pad, rpad or pp1 replaces that value. Example:
        // params {id=7} gives pad, rpad, id=7 and a pp1 holding the JSON of {id=7}.
        if (params != null && params.size() > 0) {
            pageMap.put("pp1", FastJsonInstrumentation.toJSONString(params));
            pageMap.putAll(params);
        }
        GSLog gsLog = createGSLog(pd, "user-log", pageMap);
        collectLog(gsLog);
    }

    /**
     * 页面带参数跳转
     * @param pad   完整的  例如：gsjl_DJ127_KCLB
     * @param rpad   上一个页面
     * @param pp1   重要参数，例如id
     */
    public static void collectPageLog(String pad, String rpad, String pp1) {
        collectPageLogV2(null, pad, rpad, pp1);
    }

    /**
     * 页面带参数跳转
     * @param pd
     * @param pad   当前页
     * @param rpad   上一个页面
     * @param pp1   重要参数，例如id
     */
    public static void collectPageLogV2(String pd, String pad, String rpad, String pp1) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        Map<String, String> pageParamsMap = new HashMap<>();
        pageParamsMap.put("pad", pad);
        pageParamsMap.put("rpad", rpad);
        // pp1 is stored as given, without JSON encoding.
        pageParamsMap.put("pp1", pp1);
        GSLog gsLog = createGSLog(pd, "user-log", pageParamsMap);
        collectLog(gsLog);
    }


    /**
     * 页面停留时间
     * @param pad  完整的  例如：gsjl_DJ127_KCLB
     * @param remainTime 毫秒
     */
    public static void collectPageRemainTime(String pad, long remainTime) {
        collectPageRemainTimeV2(null, pad, remainTime);
    }

    /**
     * 页面停留时间
     * @param pd
     * @param pad  完整的  例如：gsjl_DJ127_KCLB
     * @param remainTime 毫秒
     */
    public static void collectPageRemainTimeV2(String pd, String pad, long remainTime) {
        collectPageRemainTimeV2(pd, pad, remainTime, null);
    }


    /**
     * 页面停留时间
     * @param pad  完整的  例如：gsjl_DJ127_KCLB
     * @param remainTime 毫秒
     */
    public static void collectPageRemainTime(String pad, long remainTime, Map<String, Object> params) {
        collectPageRemainTimeV2(null, pad, remainTime, params);
    }


    /**
     * @param pd
     * @param pad
     * @param remainTime
     */
    public static void collectPageRemainTimeV2(String pd, String pad, long remainTime, Map<String, Object> params) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        Map<String, String> pageMap = new HashMap<>();
        // Dwell time and extra params go into an Object map that is serialized to JSON as pp1, not
        // into top-level keys.
        Map<String, Object> paramsMap = new HashMap<>();
        pageMap.put("pad", pad);
        paramsMap.put("time", remainTime);
        if (params != null && params.size() > 0) {
            // Params are merged after time, so a params key named time replaces remainTime.
            // Example: remainTime 1500 with params {a=1} gives pad plus a pp1 whose JSON holds
            // time 1500 and a 1.
            paramsMap.putAll(params);
        }
        pageMap.put("pp1", FastJsonInstrumentation.toJSONString(paramsMap));
        GSLog gsLog = createGSLog(pd, "user-log", pageMap);
        collectLog(gsLog);
    }


    /////////////////////////////////性能日志//////////////////////////////////

    /**
     * 添加性能日志
     *
     * @param type : 见PerformanceType
     * @param url : 响应超时的接口名或错误的接口名
     * @param responseTime 响应的时间ms，如果是播放视频，就是视频的时长 ms
     */
    public static void collectPerformanceLog(String type, String url, String responseTime){
        // Supplies an empty aad so the four-string overload still receives a non-null value.
        collectPerformanceLog(type, url, "", responseTime);
    }

    /**
     * 添加性能日志
     *
     * @param type : 见PerformanceType
     * @param pad : pad
     * @param params 其他参数
     */
    public static void collectPerformanceLog(String type, String pad, Map<String, String> params){
        collectPerformanceLogV2(null, type, pad, params);
    }

    /**
     * 添加性能日志
     *
     * @param type : 见PerformanceType
     * @param pad : pad
     * @param params 其他参数
     */
    public static void collectPerformanceLogV2(String pd, String type, String pad, Map<String, String> params){
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        // This variant always goes through collectLog and never takes the local database path.
        Map<String, String> performanceMap = new HashMap<>();
        performanceMap.put("type", type);
        performanceMap.put("pad", pad);
        if (params != null && params.size() > 0) {
            // Merged after type and pad, so params keys with those names replace them.
            performanceMap.putAll(params);
        }
        GSLog gsLog = createGSLog(pd, "performance", performanceMap);
        collectLog(gsLog);
    }

    /**
     * 添加性能日志
     *
     * @param type : 见PerformanceType
     * @param url : 响应超时的接口名或错误的接口名
     * @param aad : 1.接口名 2.页面：将页面信息中的页面ID写入到aad字段
     * @param responseTime 响应的时间ms，如果是播放视频，就是视频的时长 ms
     */
    public static void collectPerformanceLog(String type, String url, String aad, String responseTime) {
        collectPerformanceLogV2(null, type, url, aad, responseTime);
    }

    /**
     * 添加性能日志；日志上报接口本身超时或失败时，直接写入本地数据库
     *
     * @param type : 见PerformanceType
     * @param url : 响应超时的接口名或错误的接口名
     * @param aad : 1.接口名 2.页面：将页面信息中的页面ID写入到aad字段
     * @param responseTime 响应的时间ms，如果是播放视频，就是视频的时长 ms
     */
    public static void collectPerformanceLogV2(String pd, String type, String url, String aad, String responseTime) {
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        // responseTime is stored under both value and pp1.
        Map<String, String> performanceMap = new HashMap<>();
        performanceMap.put("type", type);
        performanceMap.put("url", url);
        performanceMap.put("value", responseTime);
        performanceMap.put("aad", aad);
        performanceMap.put("pp1", responseTime);
        GSLog gsLog = createGSLog(pd, "performance", performanceMap);
        // url and type must be non-null because contains and equals are called on them. Only
        // HTTP_REQUEST_TIME_OUT or HTTP_REQUEST_FAILED on a URL containing log/receiveLog take the
        // database path. HTTP_REQUEST_ERROR or HTTP_REQUEST_TIME on that URL still go through
        // collectLog.
        if (url.contains("log/receiveLog") && (type.equals(PerformanceType.HTTP_REQUEST_TIME_OUT) || type.equals(PerformanceType.HTTP_REQUEST_FAILED))) {
            // Stores the whole serialized GSLog under its store name (performance), bypassing
            // collectLog and its client check.
            LogEntity logEntity = new LogEntity();
            logEntity.setStore(gsLog.storeName);
            logEntity.setJsonString(FastJsonInstrumentation.toJSONString(gsLog));
            SLSDatabaseManager.getInstance().insertRecordIntoDB(logEntity);
        } else {
            collectLog(gsLog);
        }
    }


    //电量
    public static void collectBatteryLog(String aad, Map<String, String> params){
        if (GSConstants.Companion.getP() == null) {
            return;
        }
        // Writes aad into the caller's own map, so the caller sees the added key; params must be
        // non-null.
        params.put("aad", aad);
        GSLog gsTickLog = createGSLog(null, "user-log-action", params);
        collectLog(gsTickLog);
    }


    ///////////////////////////////////////////////////////////////////
    public static GSLog createGSLog(String pd, String storeName, Map<String, String> params) {
        GSLog gsLog = mLogPool.acquire();
        // acquire returns null on an empty pool, and that is when a fresh GSLog is created.
        if (gsLog == null) {
            gsLog = new GSLog();
        }
        // Requires getP() to be non-null, which every caller checks first, and getUserId() to be
        // non-null because it is dereferenced unconditionally. An empty user id is written as an
        // empty uid.
        if (!TextUtils.isEmpty(GSConstants.Companion.getP().getUserId().getUserId())) {
            gsLog.PutContent("uid", GSConstants.Companion.getP().getUserId().getUserId());
        } else {
            gsLog.PutContent("uid", "");
        }
        // Unlike the user id, a null phone holder is tolerated and gives an empty phone.
        if (GSConstants.Companion.getP().getPhoneNum() != null) {
            if (!TextUtils.isEmpty(GSConstants.Companion.getP().getPhoneNum().getPhoneNum())) {
                gsLog.PutContent("phone", GSConstants.Companion.getP().getPhoneNum().getPhoneNum());
            } else {
                gsLog.PutContent("phone", "");
            }
        } else {
            gsLog.PutContent("phone", "");
        }

        gsLog.PutContent("app_ver", GSConstants.Companion.getP().getAppVersion());
        // An empty or null pd falls back to the project name, which is how the overloads without
        // pd get their value.
        if (!TextUtils.isEmpty(pd)) {
            gsLog.PutContent("pd", pd);
        } else {
            gsLog.PutContent("pd", GSConstants.Companion.getP().getProjectName().projectName());
        }
        // sn, display and insId are added only when non-empty, so a record may lack these keys.
        if (!TextUtils.isEmpty(GSConstants.Companion.getSn())) {
            gsLog.PutContent("sn", GSConstants.Companion.getSn());
        }
        if (!TextUtils.isEmpty(GSConstants.Companion.getP().getSystemVersionDisplay())) {
            gsLog.PutContent("display", GSConstants.Companion.getP().getSystemVersionDisplay());
        }
        if (!TextUtils.isEmpty(GSConstants.Companion.getInsId())) {
            gsLog.PutContent("insId", GSConstants.Companion.getInsId());
        }
        //电池
        if (GSConstants.Companion.getBatteryLevel() != -1) {
            // Each battery getter uses -1 as unknown, and such a field is left out rather than
            // written as -1.
            gsLog.PutContent("batteryLevel", GSConstants.Companion.getBatteryLevel().toString());
        }
        if (GSConstants.Companion.getBatteryStatus() != -1) {
            gsLog.PutContent("batteryStatus", GSConstants.Companion.getBatteryStatus().toString());
        }
        if (GSConstants.Companion.getBatteryTemperature() != -1) {
            gsLog.PutContent("batteryTemperature", GSConstants.Companion.getBatteryTemperature().toString());
        }
        if (GSConstants.Companion.getBatteryVoltage() != -1) {
            gsLog.PutContent("batteryVoltage", GSConstants.Companion.getBatteryVoltage().toString());
        }
        if (!TextUtils.isEmpty(GSConstants.Companion.getBatteryTechnology())) {
            gsLog.PutContent("batteryTechnology", GSConstants.Companion.getBatteryTechnology());
        }
        if (GSConstants.Companion.getBatteryHealth() != -1) {
            gsLog.PutContent("batteryHealth", GSConstants.Companion.getBatteryHealth().toString());
        }
        if (GSConstants.Companion.getBatteryPlugged() != -1) {
            gsLog.PutContent("batteryPlugged", GSConstants.Companion.getBatteryPlugged().toString());
        }

        // et is the epoch-millisecond time at which the record is built; w and h are appended as
        // decimal strings.
        gsLog.PutContent("et", System.currentTimeMillis() + "");
        gsLog.PutContent("w", GSConstants.Companion.getP().getScreenWidth() + "");
        gsLog.PutContent("h", GSConstants.Companion.getP().getScreenHeight() + "");
        gsLog.PutContent("model", Build.MODEL);
        gsLog.PutContent("brand", Build.BRAND);
        gsLog.PutContent("os", Build.VERSION.RELEASE);
        gsLog.PutContent("lang", GSConstants.Companion.getP().getDeviceLanguage());
        gsLog.PutContent("u2", GSConstants.Companion.getP().getDeviceId());
        gsLog.PutContent("net_type", GSConstants.Companion.getP().getDeviceNetWorkStatus());
        // Caller params are added after all common fields. storeName is set next, and
        // collectPerformanceLogV2 reads it for the local database record.
        gsLog.putContent(params);
        gsLog.storeName = storeName;
        // Every built record's content is passed to Util.INSTANCE.d with a prefix.
        Util.INSTANCE.d("埋点信息：" + gsLog.getContent().toString());
        return gsLog;
    }

    /**
     * String codes written to the type field. Only HTTP_REQUEST_FAILED and HTTP_REQUEST_TIME_OUT
     * change routing, and only in collectPerformanceLogV2 with a url argument.
     */
    public static class PerformanceType {
        /**
         * 接口请求错误
         */
        public static final String HTTP_REQUEST_ERROR = "1";
        /**
         * 接口请求失败
         */
        public static final String HTTP_REQUEST_FAILED = "2";
        /**
         * 接口请求超时
         */
        public static final String HTTP_REQUEST_TIME_OUT = "3";
        /**
         * 接口请求耗时
         */
        public static final String HTTP_REQUEST_TIME = "4";


        //webview加载

        /**
         * Webview渲染错误
         */
        public static final String WEBVIEW_REND_ERROR = "5";
        /**
         * Webview渲染耗时
         */
        public static final String WEBVIEW_REND_TIME = "6";
        /**
         * 视频 开始停止耗时
         */
        public static final String VIDEO_PLAY_DURATION = "311";

        //--------------------------------------------
        /**
         * Chivox结果错误
         */
        public static final String LANVATIA_RESULT_ERROR = "110";
    }

    public static void initLog() {

    }

    public static void clearLogs() {
        // Empties both lists in place, so references returned earlier by the getters see the
        // cleared state.
        if (mPageLogs != null) {
            mPageLogs.clear();
        }
        if (mClickLogs != null) {
            mClickLogs.clear();
        }
    }




}

/*
 * Turns JSON sent from web pages into typed event objects, by two separate routes. The static
 * parseEvents reads the array stored under a given event-type key and deserializes each element's
 * common fields into an EventBean. It then deserializes each element's "v" body into the entity
 * class chosen by that key. reportPerformance parses a single performance message into page
 * timings and copies them into an H5EventInfoBean, which it hands to the injected EventReporter as
 * an "h5" event. Only reportPerformance uses the instance fields, and only the EventReporter
 * constructor sets them.
 */
package com.rennoria.sdk.webtrack;

import com.rennoria.sdk.bridge.PerformanceMessage;
import com.rennoria.sdk.agent.business.entity.ActionEventInfoBean;
import com.rennoria.sdk.agent.business.entity.ConsoleEventInfoBean;
import com.rennoria.sdk.agent.business.entity.CrashEventInfoBean;
import com.rennoria.sdk.agent.business.entity.CustomEventMapInfoBean;
import com.rennoria.sdk.agent.business.entity.CustomLog;
import com.rennoria.sdk.agent.business.entity.CustomMetricEventInfo;
import com.rennoria.sdk.agent.business.entity.CustomSpeedTestEventBean;
import com.rennoria.sdk.agent.business.entity.EventBean;
import com.rennoria.sdk.agent.business.entity.H5EventInfoBean;
import com.rennoria.sdk.agent.business.entity.JSErrorEventInfoBean;
import com.rennoria.sdk.agent.business.entity.NetworkEventInfoBean;
import com.rennoria.sdk.agent.business.entity.RouteChangeEventBean;
import com.rennoria.sdk.agent.business.entity.SpanEventInfoBean;
import com.rennoria.sdk.agent.business.entity.ViewEventInfoBean;
import com.rennoria.sdk.agent.business.entity.WebviewPerformanceTiming;
import com.rennoria.sdk.agent.engine.webview.entity.PagePerformanceTiming;
import com.rennoria.sdk.common.gson.Gson;
import com.rennoria.sdk.common.gson.JsonArray;
import com.rennoria.sdk.common.gson.JsonElement;
import com.rennoria.sdk.common.gson.JsonObject;
import com.rennoria.sdk.common.gson.JsonParser;
import com.rennoria.sdk.common.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

///数据解析模块
public class EventParser {

    /**
     * Built only in the EventReporter constructor and used only by reportPerformance; parseEvents
     * creates its own Gson instances instead.
     */
    private Gson gson;

    //输出相关,需注入
    private EventReporter eventSink;

    /**
     * Leaves gson and eventSink null, so an instance made this way suits only code that never
     * calls reportPerformance.
     */
    public EventParser() {
    }

    /**
     * Returns a list that is never null, holding only events whose element has a "v" body and
     * whose eventType matches a case below. An empty body returns an empty list at once. Any
     * exception inside the try (missing key, non-array value, malformed JSON) is printed and ends
     * parsing early.
     */
    public static List<EventBean> parseEvents(String bodyJson, String eventType) {
        List<EventBean> dataList = new ArrayList<>();
        if (bodyJson.isEmpty()) {
            return dataList;
        }
        try {
            // The top level must be a JSON object. If it lacks the eventType key, get returns
            // null, and the NullPointerException on the next line is caught below.
            JsonElement eventJsonEle = JsonParser.parseString(bodyJson).getAsJsonObject().get(eventType);// 获得事件类型json
            //事件公共字段构造事件头
            List<EventBean> eventInfo = new Gson().fromJson(eventJsonEle.toString(), new EventListType().getType());
            // The same array is read again as raw objects, so index i here matches
            // eventInfo.get(i) and each header can be paired with its own "v" body.
            JsonArray datasJsonArray = eventJsonEle.getAsJsonArray();

            for (int i = 0; i < eventInfo.size(); i++) {
                EventBean event = eventInfo.get(i);
                JsonObject tempObj = datasJsonArray.get(i).getAsJsonObject();
                // Elements without a "v" member are dropped rather than kept with an empty body.
                if (tempObj.has("v")) {
                    //case的数据结构必须跟JSBridge上报的数据结构一致，否则解析会报错
                    String eventBody = tempObj.get("v").toString();
                    // Cleared for unknown event types, so their events are never added. For
                    // example, "foo" yields an empty list even when every element has a "v" body.
                    boolean flag = true;
                    switch (eventType) {
                        case "h5":// 保存h5事件
                            event.mEventInfo = new Gson().fromJson(eventBody, H5EventInfoBean.class);
                            break;
                        case "jserror":
                            event.mEventInfo = new Gson().fromJson(eventBody, JSErrorEventInfoBean.class);
                            break;
                        case "action":
                            event.mEventInfo = new Gson().fromJson(eventBody, ActionEventInfoBean.class);
                            break;
                        case "view":
                            event.mEventInfo = new Gson().fromJson(eventBody, ViewEventInfoBean.class);
                            break;
                        case "network":
                            event.mEventInfo = new Gson().fromJson(eventBody, NetworkEventInfoBean.class);
                            break;
                        case "routechange":
                            event.mEventInfo = new Gson().fromJson(eventBody, RouteChangeEventBean.class);
                            break;
                        case "customlog":
                            event.mEventInfo = new Gson().fromJson(eventBody, CustomLog.class);
                            break;
                        case "custommetric":
                            event.mEventInfo = new Gson().fromJson(eventBody, CustomMetricEventInfo.class);
                            break;
                        case "crash":
                            event.mEventInfo = new Gson().fromJson(eventBody, CrashEventInfoBean.class);
                            break;
                        case "speedtest":
                            event.mEventInfo = new Gson().fromJson(eventBody, CustomSpeedTestEventBean.class);
                            break;
                        case "customevent":
                            event.mEventInfo = new Gson().fromJson(eventBody, CustomEventMapInfoBean.class);
                            break;
                        case "console":
                            event.mEventInfo = new Gson().fromJson(eventBody, ConsoleEventInfoBean.class);
                            break;
                        case "span":
                            event.mEventInfo = new Gson().fromJson(eventBody, SpanEventInfoBean.class);
                            break;
                        default:
                            flag = false;
                            break;
                    }
                    if (flag) {
                        dataList.add(event);
                    }
                }
            }
            return dataList;
        } catch (Exception e) {
            e.printStackTrace();
            return dataList;
        }
    }


    /**
     * The only constructor that makes reportPerformance usable, because it sets both the parser
     * and the event sink.
     */
    public EventParser(EventReporter eventSink) {
        gson = new Gson();
        this.eventSink = eventSink;
    }

    /**
     * Parses the message body, skips it when parsing yields null or the timing object flags itself
     * as custom-filtered, and otherwise reports exactly one "h5" event.
     */
    public void reportPerformance(PerformanceMessage performanceMessage) {
        //过滤耗时,构造输出h5性能对象
        try {
            PagePerformanceTiming h5PerformanceData = gson.fromJson(performanceMessage.body, PagePerformanceTiming.class);
            if (h5PerformanceData == null || h5PerformanceData.isCustomFilter()) {
                return;
            }
            H5EventInfoBean h5PerformanceInfo = new H5EventInfoBean();
            // The start time comes from the bridge message, not from the parsed body, while pvid
            // and URL come from the body.
            h5PerformanceInfo.startTime = performanceMessage.startTime;
            h5PerformanceInfo.isCustom = true;
            h5PerformanceInfo.mPvid = h5PerformanceData.getPvid();
            h5PerformanceInfo.mRequestUrl = h5PerformanceData.getUrl();

            //用PerformanceTiming初始化
            WebviewPerformanceTiming perform = new WebviewPerformanceTiming();
            // Each timing value is copied one to one. A timing field added to either class must be
            // copied here and also in H5PerformanceReporter, which repeats this mapping.
            perform.ns = h5PerformanceData.getNs();
            perform.fs = h5PerformanceData.getFs();
            perform.reqs = h5PerformanceData.getReqs();
            perform.rsps = h5PerformanceData.getRsps();
            perform.rspe = h5PerformanceData.getRspe();
            perform.dcles = h5PerformanceData.getDcles();
            perform.dclee = h5PerformanceData.getDclee();
            perform.di = h5PerformanceData.getDi();
            perform.dc = h5PerformanceData.getDc();
            perform.dl = h5PerformanceData.getDl();
            perform.les = h5PerformanceData.getLes();
            perform.lee = h5PerformanceData.getLee();
            perform.ues = h5PerformanceData.getUes();
            perform.uee = h5PerformanceData.getUee();

            perform.cs = h5PerformanceData.getCs();
            perform.ce = h5PerformanceData.getCe();
            perform.dls = h5PerformanceData.getDls();
            perform.dle = h5PerformanceData.getDle();
            perform.rds = h5PerformanceData.getRds();
            perform.rde = h5PerformanceData.getRde();
            perform.scs = h5PerformanceData.getScs();

            //fp fcp lcp
            perform.fp = h5PerformanceData.getFp();
            perform.fcp = h5PerformanceData.getFcp();
            perform.lcp = h5PerformanceData.getLcp();

            h5PerformanceInfo.mWebviewPerformanceTiming = perform;

            // Reported under the "h5" type, the same key parseEvents uses for H5EventInfoBean.
            eventSink.reportEvent(h5PerformanceInfo, "h5");

        } catch (JsonSyntaxException e) {
            com.rennoria.sdk.log.Logger.getInstance().e("WebviewService CustomH5performance is error %s.", e.getMessage());
        }
    }
}

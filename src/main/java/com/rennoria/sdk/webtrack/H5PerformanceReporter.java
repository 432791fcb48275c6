/*
 * Converts a page performance message from the bridge into one H5 performance event and passes it
 * to an injected EventReporter. The body is parsed into PagePerformanceTiming, and nothing is
 * reported when that yields null or the result is custom-filtered. Otherwise the timing values are
 * copied into a WebviewPerformanceTiming inside a new H5EventInfoBean marked custom. That bean is
 * reported with type "h5". The logic matches EventParser.reportPerformance, but this class always
 * has its parser and sink set.
 */
package com.rennoria.sdk.webtrack;

import com.rennoria.sdk.bridge.PerformanceMessage;
import com.rennoria.sdk.agent.business.entity.H5EventInfoBean;
import com.rennoria.sdk.agent.business.entity.WebviewPerformanceTiming;
import com.rennoria.sdk.agent.engine.webview.entity.PagePerformanceTiming;
import com.rennoria.sdk.common.gson.Gson;
import com.rennoria.sdk.common.gson.JsonSyntaxException;

public class H5PerformanceReporter {
    //解析input
    private final Gson gson = new Gson();
    //输出相关,需注入
    private final EventReporter eventSink;

    /**
     * The sink is final and is the only place results go; this method returns nothing.
     */
    public H5PerformanceReporter(EventReporter eventSink) {
        this.eventSink = eventSink;
    }

    public final void reportPerformance(PerformanceMessage performanceMessage) {
        //过滤耗时,构造输出h5性能对象
        try {
            PagePerformanceTiming h5PerformanceData = gson.fromJson(performanceMessage.body, PagePerformanceTiming.class);
            // A null result, such as from an empty body, and custom-filtered timings both end the
            // call without reporting anything.
            if (h5PerformanceData == null || h5PerformanceData.isCustomFilter()) {
                return;
            }
            H5EventInfoBean h5PerformanceInfo = new H5EventInfoBean();
            // The start time is taken from the message, and isCustom is set true for every event
            // built here.
            h5PerformanceInfo.startTime = performanceMessage.startTime;
            h5PerformanceInfo.isCustom = true;
            h5PerformanceInfo.mPvid = h5PerformanceData.getPvid();
            h5PerformanceInfo.mRequestUrl = h5PerformanceData.getUrl();

            //用PerformanceTiming初始化
            WebviewPerformanceTiming perform = new WebviewPerformanceTiming();
            // The copy is field by field; any new timing field must be added here and in
            // EventParser.reportPerformance.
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

            // One event per accepted message, keyed "h5".
            eventSink.reportEvent(h5PerformanceInfo, "h5");

        } catch (JsonSyntaxException e) {
            com.rennoria.sdk.log.Logger.getInstance().e("WebviewService CustomH5performance is error %s.", e.getMessage());
        }
    }
}

/*
 * Holds one page-performance report from the H5 bridge as read-only values: the page view id, the
 * URL, a filter flag and timing points in milliseconds. The values are exposed only through
 * getters, and no constructor or setter here assigns them.
 */
package com.rennoria.sdk.agent.engine.webview.entity;

/** The page-performance body the H5 bridge sends: page view id, URL, timings (ms). */
public class PagePerformanceTiming {
    private String pvid;
    private String url;
    /** Set by the page when this measurement is to be left out. */
    private boolean customFilter;
    /**
     * Timing points, each read through a getter of the same name. A point that is never filled
     * keeps the long default of 0.
     */
    private long ns, fs, reqs, rsps, rspe, dcles, dclee, di, dc, dl, les, lee, ues, uee;
    private long cs, ce, dls, dle, rds, rde, scs;
    /**
     * Paint metrics, read through getFp, getFcp and getLcp.
     */
    private long fp, fcp, lcp;

    public boolean isCustomFilter() { return customFilter; }
    public String getPvid() { return pvid; }
    public String getUrl() { return url; }
    public long getNs() { return ns; }
    public long getFs() { return fs; }
    public long getReqs() { return reqs; }
    public long getRsps() { return rsps; }
    public long getRspe() { return rspe; }
    public long getDcles() { return dcles; }
    public long getDclee() { return dclee; }
    public long getDi() { return di; }
    public long getDc() { return dc; }
    public long getDl() { return dl; }
    public long getLes() { return les; }
    public long getLee() { return lee; }
    public long getUes() { return ues; }
    public long getUee() { return uee; }
    public long getCs() { return cs; }
    public long getCe() { return ce; }
    public long getDls() { return dls; }
    public long getDle() { return dle; }
    public long getRds() { return rds; }
    public long getRde() { return rde; }
    public long getScs() { return scs; }
    public long getFp() { return fp; }
    public long getFcp() { return fcp; }
    public long getLcp() { return lcp; }
}

package com.rennoria.sdk.agent.business.entity;

/** The navigation timings of an H5 page, under their short names (ms). */
public class WebviewPerformanceTiming {
    public long ns, fs, reqs, rsps, rspe, dcles, dclee, di, dc, dl, les, lee, ues, uee;
    public long cs, ce, dls, dle, rds, rde, scs;
    public long fp, fcp, lcp;
}

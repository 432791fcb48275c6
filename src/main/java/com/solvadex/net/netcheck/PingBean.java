package com.solvadex.net.netcheck;

/**
 * One step of a ping check: the address, the text to show so far, and whether it still runs.
 */
public class PingBean {
    public String url;
    public String pingResponse;
    public boolean ping;

    public boolean isPing() {
        return ping;
    }

    public void setPing(boolean ping) {
        this.ping = ping;
    }
}

package com.solvadex.net.netcheck;

/**
 * One step of a telnet check: the address, the text to show so far, and whether it still runs.
 */
public class TelnetBean {
    public String url;
    public String telnetResponse;
    public boolean telnet;

    public boolean isTelnet() {
        return telnet;
    }

    public void setTelnet(boolean telnet) {
        this.telnet = telnet;
    }
}

/*
 * Serializable search-history entry holding a keyword, its display text, a search type and a
 * timestamp. It orders itself newest first by timestamp, so sorting a list of entries puts recent
 * searches at the top.
 */
package com.soldador.web.entity;

import java.io.Serializable;

public class SearchHistoryItems implements Serializable, Comparable<SearchHistoryItems> {


    /**
     * Keyword : 搜索关键字
     * Display : 搜索关键字显示
     * Type : 搜索类型 (0:独立课程，1:课程包课程，2:名师。默认-1)
     */

    private String Keyword;
    private String Display;
    private int Type=-1;
    /**
     * time drives ordering only. The two-argument constructor leaves Keyword null and Type at -1.
     */
    private long time;

    public SearchHistoryItems(){

    }
    public SearchHistoryItems(String display,long time) {
        this.Display = display;
        this.time = time;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getDisplay() {
        return Display;
    }

    public void setDisplay(String display) {
        Display = display;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // newest first
    @Override
    public int compareTo(SearchHistoryItems o) {
        // The operands are swapped to get descending order. Example: this.time 200 and o.time 100
        // give Long.compare(100, 200) = -1, so the newer entry sorts first. Long.compare also
        // avoids the overflow a subtraction could cause.
        return Long.compare(o.getTime(), getTime());
    }
}

/*
 * Records one search-history entry: display text, keyword, an integer type and a long timestamp.
 * Its Comparable ordering puts the newest time first.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class SearchHistoryItems implements Serializable,Comparable<SearchHistoryItems> {

    private String Keyword;
    private String Display;
    /**
     * Starts at -1 instead of 0, so an entry whose type was never set can be told apart from type
     * 0.
     */
    private int Type = -1;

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

    private long time;

    public SearchHistoryItems() {
    }

    /**
     * Sets only Display and time; Keyword stays null and Type stays -1.
     */
    public SearchHistoryItems(String keyword, long time) {
        Display = keyword;
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    /**
     * 时间逆序排序
     */
    @Override
    public int compareTo(SearchHistoryItems o) {

        // Arguments are swapped to reverse the order. If this.time is 100 and o.time is 200, the
        // result is positive, so the newer entry sorts first. Equal times give 0.
        return Long.compare(o.getTime(), this.getTime());
    }
}

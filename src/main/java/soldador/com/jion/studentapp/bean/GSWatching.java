/*
 * Holds a watching flag (false until set) and a watched count kept as a string, so an unset count
 * is null rather than zero.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSWatching implements Serializable {
    private String WatchedNum;
    private boolean Watching;

    public boolean isWatching() {
        return Watching;
    }

    public void setWatching(boolean watching) {
        Watching = watching;
    }

    public String getWatchedNum() {
        return WatchedNum;
    }

    public void setWatchedNum(String watchedNum) {
        WatchedNum = watchedNum;
    }
}

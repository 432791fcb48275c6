package com.brararel.base;

import com.dalnora.log.GSLogUtil;
import com.solvadex.base.GSBaseFragment;

/**
 * The module SDKs' fragment base over GSBaseFragment; the app's pages do the kick-out.
 */
public abstract class STBaseFragment extends GSBaseFragment {

    @Override
    public void kickOut() {
    }

    /** The id this page's logs go under; a page with no id of its own logs under "". */
    public String getPageId() {
        return "";
    }

    /**
     * A click on this page, logged as action eventId of the page's id, with its extra data.
     */
    public void collectClickEvent(String eventId) {
        collectClickEvent(eventId, "");
    }

    public void collectClickEvent(String eventId, String extra) {
        GSLogUtil.collectClickLog(getPageId(), eventId, extra);
    }
}

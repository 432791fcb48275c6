package com.solvadex;

import com.brararel.base.STBaseConfigManager;
import com.lzy.okgo.request.base.Request;
import com.solvadex.base.GSBaseConfigManager;

/**
 * The base library's settings that the app hands in at start: the business configuration
 * (servers, environment) and the headers the module requests carry.
 */
public class InitBaseLib {

    /** Puts the app's headers on a module request. */
    public interface RequestHeader {
        void setRequestHeader(Request<?, ?> request);
    }

    private static final InitBaseLib INSTANCE = new InitBaseLib();

    /** Release settings until the app sets its own. */
    private GSBaseConfigManager configManager = new STBaseConfigManager() {
        @Override
        public void init() {
            BASE_DEFAULT_TYPE = "release";
        }
    };
    private RequestHeader requestHeader;

    public static InitBaseLib getInstance() {
        return INSTANCE;
    }

    public GSBaseConfigManager getConfigManager() {
        return configManager;
    }

    public void setConfigManager(GSBaseConfigManager configManager) {
        this.configManager = configManager;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}

// Stand-in for ActivityRouter (not served here): only the members this project calls.
package com.github.mzule.activityrouter.router;

import java.util.Map;

/** Per-route extra handling: transfer renames a query parameter to the extra name the activity reads. */
public class ExtraTypes {
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public String transfer(String name) {
        if (transfer == null) return name;
        String renamed = transfer.get(name);
        return renamed != null ? renamed : name;
    }
}

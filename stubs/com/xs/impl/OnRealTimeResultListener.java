// Stand-in for the speech-scoring SDK (native + vendor cloud, not served here): only the members this project calls.
package com.xs.impl;

import org.json.JSONObject;

public interface OnRealTimeResultListener extends ResultListener {
    void onRealTimeEval(JSONObject result);
}

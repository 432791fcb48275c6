// Stand-in for the customised lzyzsd JsBridge fork (not served here): only the members this project calls.
package com.github.lzyzsd.jsbridge;

/** Handles a call from the page; the answer goes back through function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

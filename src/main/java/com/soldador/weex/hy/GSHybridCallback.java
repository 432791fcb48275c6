package com.soldador.weex.hy;

/**
 * The answer of a native handler to a page's hybrid event.
 */
public interface GSHybridCallback {
    void callback(String result);
}

/*
 * Reports the result of a server-time request: a timestamp on success, or an error code and
 * message on failure.
 */
package com.callerex.gsl.manager.live;

public interface IGslServerTimeCallback {
    void onSuccess(long timestamp);

    void onFailure(int code, String message);
}

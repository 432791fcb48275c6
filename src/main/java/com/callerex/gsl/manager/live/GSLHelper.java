/*
 * Fetches the server clock through the live API and passes its timestamp to the callback, or -1
 * and the error text when the request fails.
 */
package com.callerex.gsl.manager.live;

import com.callerex.gsl.api.API;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/** Small helpers of the live managers. */
public class GSLHelper {

    /** Asks the room server for its clock (system/time). */
    public static void getServerTime(final IGslServerTimeCallback callback) {
        API.INSTANCE.create(GslLiveAPI.class).getServerTime()
                .subscribe(new SingleObserver<ServerTimeResultBean>() {
                    // The Disposable is not kept, so this helper offers callers no handle on the
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(ServerTimeResultBean bean) {
                        callback.onSuccess(bean.getTimestamp());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 is the only failure code sent, and the text is null when the
                        // throwable carries no message.
                        callback.onFailure(-1, e.getMessage());
                    }
                });
    }
}

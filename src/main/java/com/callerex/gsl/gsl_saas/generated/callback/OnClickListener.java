package com.callerex.gsl.gsl_saas.generated.callback;

import com.rennoria.sdk.agent.engine.external.MethodInfo;

/**
 * One class serves every view. sourceId tells the shared Listener which view was clicked.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The RennoRia enter and end calls bracket the dispatch, so the handler's work falls
        // between them.
        MethodInfo.onClickEventEnter(callbackArg_0,OnClickListener.class);
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
        MethodInfo.onClickEventEnd();
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}

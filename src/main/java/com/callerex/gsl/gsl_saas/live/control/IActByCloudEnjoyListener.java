package com.callerex.gsl.gsl_saas.live.control;

import android.view.View;

/** Clicks of the cloud-enjoy room's chat area and bottom input row (bound in its layouts). */
public interface IActByCloudEnjoyListener {
    void imInputOnClick(View v);

    void hotWorldOnClick(View v);

    void sendPrivateOnClick(View v);

    void controlInputView(View v);

    void fullScreenOnClick(View v);

    void imTabOnClick(View v);
}

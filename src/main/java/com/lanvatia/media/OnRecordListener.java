package com.lanvatia.media;

import com.lanvatia.cube.util.constant.ErrorCode;

/** The recorder's events: audio buffers, volume, end of the recorded file, errors. */
public interface OnRecordListener {
    void onError(int errCode, ErrorCode.ErrorMsg errorMsg);

    void onRealTimeVolume(double rms);

    void callback(byte[] buf, int errCode, int sz);

    void onRecordFileEnd();
}

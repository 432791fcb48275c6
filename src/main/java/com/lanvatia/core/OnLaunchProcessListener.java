package com.lanvatia.core;

import com.lanvatia.cube.output.JsonResult;
import com.lanvatia.cube.output.RecordFile;
import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * A recording's course: it begins, the volume moves, the score arrives (result code 4) or it fails.
 */
public interface OnLaunchProcessListener {
    void onBeforeLaunch(long duration);

    void onRealTimeVolume(double volume);

    void onAfterLaunch(int resultCode, JsonResult jsonResult, RecordFile recordFile);

    void onError(int errorCode, ErrorCode.ErrorMsg errorMsg);
}

/*
 * Per-thread callbacks for int progress updates, normal finish and interruption.
 */
package com.soldador.base.utils.UploadUtils;

/**
 * @description:各个上传线程的返回监听
 */

public interface OnThreadResultListener {
    void onProgressChange(int progress);

    void onFinish();

    void onInterrupted();
}

/*
 * Upload manager callbacks that tag each thread's progress, finish or interruption with its index,
 * plus whole-upload success or failure.
 */
package com.soldador.base.utils.UploadUtils;

/**
 * @description:上传管理的返回监听
 */

public interface OnUploadListener {
    void onThreadProgressChange(int threadIndex, int progress);

    void onThreadFinish(int threadIndex);

    void onThreadInterrupted(int threadIndex);

    void onAllSuccess();

    void onAllFailed();
}

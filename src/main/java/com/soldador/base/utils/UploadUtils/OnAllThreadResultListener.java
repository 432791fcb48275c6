/*
 * Reports the combined outcome of all upload threads as one success or failure.
 */
package com.soldador.base.utils.UploadUtils;

/**
 * @description:各个上传线程的返回监听
 */

public interface OnAllThreadResultListener {
    void onSuccess();

    void onFailed();
}

package com.solvadex.utils.update;

import android.content.Context;

/**
 * Told how an H5/RN resource update goes. Java, so that updaters may pass a nullable activity.
 */
public interface IResUpdateListener {
    void onUpdating();

    void onUpdateFail();

    void onUpdateSuccess(Context context);

    void onNoPermission();
}

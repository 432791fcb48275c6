/*
 * Passes each player error, with its ErrorInfo, to an AxxVideoView reached through a weak
 * reference. If the view has been collected, the error is dropped and nothing else handles it
 * here.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPErrorListener implements IPlayer.OnErrorListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPErrorListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onError(errorInfo);
        }
    }

}

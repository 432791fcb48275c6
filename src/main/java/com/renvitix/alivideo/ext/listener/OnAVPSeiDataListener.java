/*
 * Forwards SEI data from the player, meaning the type plus the data and extra byte arrays,
 * unchanged to an AxxVideoView held weakly. Nothing is copied or checked here, and the event is
 * dropped once the view is gone.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPSeiDataListener implements IPlayer.OnSeiDataListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPSeiDataListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onSeiData(int type, byte[] data, byte[] extra) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onSeiData(type, data, extra);
        }
    }

}

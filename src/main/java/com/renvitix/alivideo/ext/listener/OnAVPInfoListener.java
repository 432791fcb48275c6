/*
 * Hands each InfoBean the player reports to an AxxVideoView held by weak reference. After the view
 * is garbage-collected, info events are silently discarded instead of being delivered.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPInfoListener implements IPlayer.OnInfoListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPInfoListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onInfo(infoBean);
        }
    }

}

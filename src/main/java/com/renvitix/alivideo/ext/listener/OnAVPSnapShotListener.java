/*
 * Delivers a snapshot bitmap from the player, with its width and height, to an AxxVideoView
 * reached by weak reference. If the view has been collected, the bitmap is not passed on, and this
 * listener does nothing with it.
 */
package com.renvitix.alivideo.ext.listener;

import android.graphics.Bitmap;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPSnapShotListener implements IPlayer.OnSnapShotListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPSnapShotListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onSnapShot(Bitmap bitmap, int width, int height) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onSnapShot(bitmap, width, height);
        }
    }
}

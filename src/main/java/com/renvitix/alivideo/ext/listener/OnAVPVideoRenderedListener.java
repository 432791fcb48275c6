/*
 * Forwards each rendered-frame notice, with its timeMs and pts values, from the player to an
 * AxxVideoView held by weak reference. Frames rendered after the view is collected are not
 * reported.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPVideoRenderedListener implements IPlayer.OnVideoRenderedListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPVideoRenderedListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onVideoRendered(long timeMs, long pts) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onVideoRendered(timeMs, pts);
        }
    }
}

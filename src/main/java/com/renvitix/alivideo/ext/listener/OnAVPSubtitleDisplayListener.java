/*
 * Routes the player's four subtitle events to matching methods on an AxxVideoView held by weak
 * reference: external track added, cue shown, cue hidden and header received. Each callback looks
 * up the view again and forwards its arguments unchanged. All four are ignored once the view has
 * been collected.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.IPlayer;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPSubtitleDisplayListener implements IPlayer.OnSubtitleDisplayListener {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPSubtitleDisplayListener(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public void onSubtitleExtAdded(int trackIndex, String url) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onSubtitleExtAdded(trackIndex, url);
        }
    }

    @Override
    public void onSubtitleShow(int trackIndex, long id, String data) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onSubtitleShow(trackIndex, id, data);
        }
    }

    @Override
    public void onSubtitleHide(int trackIndex, long id) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            mAxxVideoView.onSubtitleHide(trackIndex, id);
        }
    }

    @Override
    public void onSubtitleHeader(int trackIndex, String data) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            // Header data is delivered to the view's oSubtitleHeader method.
            mAxxVideoView.oSubtitleHeader(trackIndex, data);
        }
    }

}

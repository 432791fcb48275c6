/*
 * Answers the player's STS and VidAuth expiry checks by asking an AxxVideoView, held weakly, and
 * returns its status. When the view has been collected, both checks fall back to reporting the
 * credential as valid.
 */
package com.renvitix.alivideo.ext.listener;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidAuth;
import com.renvitix.alivideo.AxxVideoView;

import java.lang.ref.WeakReference;

public class OnAVPVerifyStsCallback implements AliPlayer.OnVerifyTimeExpireCallback {

    private WeakReference<AxxVideoView> weakReference;

    public OnAVPVerifyStsCallback(AxxVideoView mAxxVideoView) {
        weakReference = new WeakReference<>(mAxxVideoView);
    }

    @Override
    public AliPlayer.Status onVerifySts(StsInfo stsInfo) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            return mAxxVideoView.onVerifySts(stsInfo);
        }
        // With the view gone, the STS info is reported as Valid rather than expired.
        return AliPlayer.Status.Valid;
    }

    @Override
    public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
        AxxVideoView mAxxVideoView = weakReference.get();
        if (mAxxVideoView != null) {
            return mAxxVideoView.onVerifyAuth(vidAuth);
        }
        // Same fallback as in onVerifySts when no view remains.
        return AliPlayer.Status.Valid;
    }

}

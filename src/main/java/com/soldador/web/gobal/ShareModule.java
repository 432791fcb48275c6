/*
 * Shares a web link, image or mini-program through the Umeng social SDK to WeChat, WeChat moments,
 * QQ, Qzone or Sina Weibo. Callers build it with an activity and a Handler, set the media through
 * the setters, then call showShareDialog. That opens a ShareDialogFragment whose button callbacks
 * route to the matching gotoShare method and dismiss the dialog. Each gotoShare method checks that
 * the target app is installed, picks the media by a fixed priority and attaches the one shared
 * listener. That listener's result, error and cancel callbacks hide the soft keyboard through the
 * handler.
 */
package com.soldador.web.gobal;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.soldador.base.global.GSLog;
import com.soldador.base.utils.InMainUtil;
import com.soldador.web.dialog.ShareDialogFragment;
import com.soldador.web.inter.OnShareDialogClickListener;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

/**
 * Media fields persist between calls, so a later showShareDialog reuses whatever was set before;
 * an image, once set, wins over the link on every platform.
 */
public class ShareModule {

    private AppCompatActivity context;
    private UMWeb web;
    private UMImage umImage;
    private HashMap<String, String> map;
    private UMMin umMin;
    private String eventName;
    /**
     * Used only by hideKeyB to run the keyboard hiding after a delay.
     */
    private Handler handler;


    public ShareModule(AppCompatActivity activity, Handler handler) {
        this.context = activity;
        this.handler = handler;
    }

    public void setWXMin(UMMin min) {
        this.umMin = min;
    }

    public void setWeb(UMWeb web) {
        this.web = web;
    }

    public void setImage(UMImage umImage) {
        this.umImage = umImage;
    }

    public void setShareBP(String eventName, HashMap<String, String> map) {
        this.map = map;
        this.eventName = eventName;
    }

    public void showShareDialog() {
        GSLog.d("ShareModule","showShareDialog---->");
        // Logs each precondition separately so a dialog that never appears can be traced to the
        // missing piece.
        GSLog.d("ShareModule","--umMin-" +(umMin == null && web == null && umImage == null));
        GSLog.d("ShareModule","--umMin-" +(umMin == null) + "-web-" + (web == null) + "-image-" + (umImage == null));
        GSLog.d("ShareModule","--handler-" +(handler == null) );
        GSLog.d("ShareModule","--context-" +(context == null));

        // Nothing is shown unless the activity, the handler and at least one of the three media
        // are present; with only umMin set the dialog still opens.
        if(context == null || (umMin == null && web == null && umImage == null) || handler == null){
            return;
        }
        // A new fragment is made per call, and the listener captures it so each button dismisses
        // exactly this instance.
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setOnShareDialogClickListener(new OnShareDialogClickListener() {
            @Override
            public void onShareWX() {
                // Every button follows the same pattern: start the share for its platform, then
                // dismiss the dialog.
                gotoShareWx();
                dialogFragment.dismiss();
            }

            @Override
            public void onShareFr() {
                gotoShareFr();
                dialogFragment.dismiss();
            }

            @Override
            public void onShareQQ() {
                gotoShareQQ();
                dialogFragment.dismiss();
            }

            @Override
            public void onShareQzone() {
                gotoShareQQZone();
                dialogFragment.dismiss();
            }

            @Override
            public void onShareSina() {
                gotoShareSINA();
                dialogFragment.dismiss();
            }
        });
        // The dialog is shown under a fixed tag through the activity's support fragment manager.
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        dialogFragment.show(transaction, "SHARE_DIALOG_TAG");
    }

    public void gotoShareQQ() {
        // QQ priority: the image if one is set, otherwise the web link with a fixed text; umMin is
        // never used here.
        boolean installed = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ);
        if (installed) {
            // Only the QQ path sets this Tencent permission flag before sharing; the Qzone path
            // does not.
            Tencent.setIsPermissionGranted(true);
            if (umImage != null) {
                new ShareAction(context)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
            } else {
                new ShareAction(context).withText("示例学堂")
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            // When the app is missing no share is attempted and only a message is shown through
            // InMainUtil.
            InMainUtil.showInMain("未安装QQ，请先下载并安装");
        }
    }

    public void gotoShareQQZone() {
        // Same flow as QQ, but with its own install check, target and message.
        boolean installed = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QZONE);
        if (installed) {
            if (umImage != null) {
                new ShareAction(context)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();

            } else {
                new ShareAction(context).withText("示例学堂")
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            InMainUtil.showInMain("未安装QQ空间，请先下载并安装");
        }
    }

    public void gotoShareSINA() {
        // Same image-then-link choice, sent to Sina Weibo.
        boolean installed = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA);
        if (installed) {
            if (umImage != null) {
                new ShareAction(context)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();

            } else {
                new ShareAction(context).withText("示例学堂")
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            InMainUtil.showInMain("未安装新浪微博，请先下载并安装");
        }
    }

    public void gotoShareFr() {
        // The install check queries WEIXIN, while both branches below share to WEIXIN_CIRCLE.
        boolean installed = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN);
        if (installed) {
            if (umImage != null) {
                new ShareAction(context)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
            } else {
                new ShareAction(context).withText("示例学堂")
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            InMainUtil.showInMain("未安装微信，请先下载并安装");
        }
    }

    public void gotoShareWx() {
        // WeChat is the only target that uses umMin, in the order image, then mini-program, then
        // web link; for example, with umMin and web set and no image, the mini-program is shared
        // and web is ignored.
        boolean installed = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN);
        if (installed) {
            if (umImage != null) {
                new ShareAction(context)
                        .withMedia(umImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            } else if (umMin != null) {
                new ShareAction(context)
                        .withMedia(umMin)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            } else {
                new ShareAction(context).withText("示例学堂")
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            }
        } else {
            InMainUtil.showInMain("未安装微信，请先下载并安装");
        }
    }


    /**
     * One listener instance is attached to every ShareAction and reacts the same way to success,
     * error and cancel.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            hideKeyB();
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
            hideKeyB();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            hideKeyB();
        }
    };

    private void hideKeyB() {
        // The hide runs 500 ms later instead of at once, and the focused view is looked up only
        // when the task runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = context.getCurrentFocus();
                // If no view has focus there is no window token to pass, so the step is skipped.
                if (null != currentFocus) {
                    inputmanger.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }, 500);
    }
}

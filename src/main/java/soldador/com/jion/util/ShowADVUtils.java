/*
 * Fetches the current activity advert for the student and decides whether it may be shown now. It
 * also builds the popup dialog for it. requestAdGuide sends the GET request and hands the body to
 * dealShowData. dealShowData leaves its verdict in the shared Constants.ADVJson, which holds
 * either the advert serialized as JSON or null. showAd builds a non-cancelable dialog from a
 * GSGuideShow and reports each way it closes through DialogListener.
 */
package soldador.com.jion.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.impl.BIServiceImpl;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.web.core.NativeManager;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSGuideShow;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShowADVUtils {
    /**
     * Student code and phone are sent only when present; with no student info, the request goes
     * out with no parameters.
     */
    public static void requestAdGuide(Context context) {
        Map<String, String> params = new HashMap<>();
        if (Variables.getGsStudentInfo() != null && !TextUtils.isEmpty(Variables.getGsStudentInfo().getCode())) {
            params.put("studentCode", Variables.getGsStudentInfo().getCode());
        }
        if (Variables.getGsStudentInfo() != null && !TextUtils.isEmpty(Variables.getGsStudentInfo().getPhone())) {
            params.put("phone", Variables.getGsStudentInfo().getPhone());
        }

        GSOkHttpUtil.requestGET(Constants.GSNewHttpString + "api/V1/Activity/Activity", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string and parsed in dealShowData, and that method's
                // return value is ignored here.
                dealShowData(response.body().string(), context);
            }

            @Override
            public void onFailed() {
                // A failed request clears any earlier advert, so no stale advert stays queued.
                Constants.ADVJson = null;
            }
        });
    }

    public static GSGuideShow dealShowData(String result, Context context) {
        // ADVJson is cleared first, so every early return, parse failure, exception or unmatched
        // frequency leaves no advert pending.
        Constants.ADVJson = null;
        try {
            SharedPreferences mPreferences;
            if (!(context instanceof Context)) {
                // Both branches open the private "userInfo" preferences, where the show flags
                // below persist across launches.
                mPreferences = context.getSharedPreferences("userInfo",
                        Context.MODE_PRIVATE);
            } else {
                mPreferences = XMLParseInstrumentation.getSharedPreferences(
                        (Context) context, "userInfo",
                        Context.MODE_PRIVATE);
            }
            GSResultData<GSGuideShow> guideList = GSRemoteDataUtil.parse(result, GSGuideShow.class);
            // A null parse result, missing data, or an advert the student already attended all
            // mean there is nothing to show.
            if (guideList == null) return null;
            GSGuideShow data = guideList.getGSData();
            if (data == null) return null;
            if (data.isHaveAttended()) return null;
            // An advert that needs login is considered only when a student code is known; one that
            // does not need login is always considered.
            if (!data.isNeedLogin() || (Variables.getGsStudentInfo() != null && !TextUtils.isEmpty(Variables.getGsStudentInfo().getCode()))) {
                // Frequency "0" allows the advert once per calendar day, "1" allows it once while
                // its flag stays set, and any other value queues nothing.
                switch (data.getFrequency()) {
                    case "0":
                        // The key embeds today's date in yyyy-MM-dd form, so each new day reads a
                        // fresh, empty key and the advert qualifies again.
                        String current = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        String result_day = mPreferences.getString("adDayShow" + current, "");
                        if (TextUtils.isEmpty(result_day)) {
                            // The flag is written when the advert is queued, not when a dialog
                            // appears. commit writes it synchronously before ADVJson is set.
                            mPreferences.edit().putString("adDayShow" + current, "true").commit();
                            Constants.ADVJson = FastJsonInstrumentation.toJSONString(data);
                        }
                        break;
                    case "1":

                        // This key has no date, so once it is set, a frequency "1" advert is not
                        // queued again by this code.
                        String result_start = mPreferences.getString("adStartShow", "");
                        if (TextUtils.isEmpty(result_start)) {
                            mPreferences.edit().putString("adStartShow", "true").commit();
                            Constants.ADVJson = FastJsonInstrumentation.toJSONString(data);
                        }
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception e) {
            // Any exception, including a malformed response, is printed and yields null, with
            // ADVJson left cleared.
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public static AlertDialog showAd(GSGuideShow advjson,Context context,DialogListener dialogListener) {
        // The WinDialog style plus the transparent window background set below let the inflated
        // layout define the visible shape.
        AlertDialog dialog = new AlertDialog.Builder(context, com.soldador.ui.R.style.WinDialog).create();
        LayoutInflater _inflater = LayoutInflater.from(context);
        View contentView;
        if (!(_inflater instanceof LayoutInflater)) {
            contentView = _inflater.inflate(com.soldador.student.R.layout.dialog_adv, null);
        } else {
            contentView = XMLParseInstrumentation
                    .inflate(_inflater, com.soldador.student.R.layout.dialog_adv, null);
        }
        ImageView ad_iv = contentView.findViewById(com.soldador.student.R.id.ad_iv);
        ImageView cancel_iv = contentView.findViewById(com.soldador.student.R.id.cancel_iv);
        // The cancel icon both dismisses the dialog and notifies the listener; the image-failure
        // and image-tap paths do the same pair.
        cancel_iv.setOnClickListener(v -> {
            dialog.dismiss();
            dialogListener.dismissListener();
        });
        // Without an image URL, the image view stays empty, but the dialog is still built and
        // returned.
        if (!TextUtils.isEmpty(advjson.getImgUrl())) {
            Glide.with(context).load(advjson.getImgUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // If the image fails to load, the dialog closes itself. Returning false leaves
                    // Glide's normal failure handling for the target in place.
                    dialog.dismiss();
                    dialogListener.dismissListener();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(ad_iv);
        }
        // The image is clickable only when the advert has a link URL.
        if(!TextUtils.isEmpty(advjson.getLinkUrl())){
            ad_iv.setOnClickListener(v -> {
                // Stores the advert id and placement in shared static fields before the click is
                // reported.
                Constants.bp_ac_id=advjson.getId();
                Constants.bp_ac_place="开机弹窗";
                HashMap<String, String> dot_map = new HashMap<String, String>();
                dot_map.put("pad", "adv_window");
                dot_map.put("aad", "GSJYXSD_147");
                HashMap<String, Object> map=new HashMap<>();
                map.put("place","开机弹窗");
                map.put("act_id",advjson.getId());
                dot_map.put("pp1", FastJsonInstrumentation.toJSONString(map));
                // The click event carries the pad and aad codes, with the placement and advert id
                // serialized as JSON under pp1.
                BIServiceImpl.Companion.getInstance().collectClick(dot_map);
                // The /web/GSWeb route opens only when NativeManager.isJump2Web returns true; in
                // either case the dialog then closes and the listener is notified.
                if (NativeManager.isJump2Web(advjson.getLinkUrl(), context, "弹窗广告落地页", "windows")) {
                    Postcard build = ARouter.getInstance().build("/web/GSWeb").withString("url", advjson.getLinkUrl());
                    // Sharable adverts add type "2" and the share config under key "3" to the
                    // route.
                    if (advjson.isSharable())
                        build.withString("type", "2").withSerializable("3", advjson.getShareCfg());
                    Constants.EVENT_NAME = "弹窗广告落地页";
                    Constants.TYPE_NAME = "windows";
                    Constants.SHARE_TYPE_VALUE = "windows_share";
                    build.navigation();
                }
                dialog.dismiss();
                dialogListener.dismissListener();
            });
        }

        // The dialog is not cancelable, so the back key and outside taps do not close it; only the
        // paths above do.
        dialog.setCancelable(false);
        dialog.setView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        return dialog;
    }
    /**
     * Callback invoked each time showAd's dialog is closed, whether by the cancel icon, an image
     * load failure or an image tap.
     */
    public interface DialogListener{
        void dismissListener();
    }
}

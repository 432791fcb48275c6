/*
 * Bridges a hosted web page to native Android behavior. The GSWebView exposes this object to
 * JavaScript, and each @JavascriptInterface method turns a page call into ARouter navigation,
 * activity finishing, a share, a payment event or a voice recording. Android runs bridge methods
 * on a background thread, so work that touches activities is posted to the main-thread handler.
 * Results go back to the page through evaluateJavascript calls into $Hybrid.navDataCallBack,
 * recordSuccess or recordError. Recording is stateful: startRecord stores the CoreService, a
 * finished recording stores its RecordFile, and replayStart needs both.
 */
package com.soldador.web.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PascalNameFilter;
import com.bumptech.glide.Glide;
import com.lanvatia.AIConfig;
import com.lanvatia.core.CoreService;
import com.lanvatia.core.CoreType;
import com.lanvatia.core.Engine;
import com.lanvatia.core.OnCreateProcessListener;
import com.lanvatia.core.OnLaunchProcessListener;
import com.lanvatia.cube.output.JsonResult;
import com.lanvatia.cube.output.RecordFile;
import com.lanvatia.cube.param.CoreCreateParam;
import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.pattern.Rank;
import com.lanvatia.cube.util.FileHelper;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.media.OnReplayListener;
import com.soldador.base.BaseActivity;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.GSLog;
import com.soldador.base.global.Variables;
import com.soldador.base.helper.UserInfoManager;
import com.soldador.base.loading.DialogHelper;
import com.soldador.base.loading.WaitDialog;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AppUtils;
import com.soldador.base.utils.BitmapUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.LogUtil;
import com.soldador.base.utils.ScreenUtils;
import com.soldador.base.utils.ToastUtil;
import com.soldador.base.utils.qiyu.QiYvUtil;
import com.soldador.web.R;
import com.soldador.web.activity.SecondWebActivity;
import com.soldador.web.entity.GSLessonSchedule;
import com.soldador.web.entity.GSOneKeyResubmitPar;
import com.soldador.web.entity.SearchHistoryItems;
import com.soldador.web.entity.ShareEntity;
import com.soldador.web.event.XwpxPaySuccessEvent;
import com.soldador.web.gobal.ShareModule;
import com.soldador.weex.component.GSJSInterface;
import com.soldador.weex.hy.GSWebView;
import com.brararel.base.STBaseConstants;
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class GsJSPresenter implements GSJSInterface {
    /**
     * Hosting screen. Several methods cast it to BaseActivity, and openPage's plain-URL path casts
     * it to SecondWebActivity, so the presenter must be built with an activity of a matching type.
     */
    private Context context;
    /**webView对象*/
    GSWebView gsWebView;
    /**
     * Created on the main thread by requestResubmitList and dismissed by dealResubmitListData or
     * by the request's failure callback.
     */
    WaitDialog waitDialog;
    /**
     * Stays null until a recording launch reports an errorId other than 1. Until then, replayStart
     * does nothing.
     */
    RecordFile replayFile;
    /**
     * Assigned only by startRecord. replayStart needs it, so playback is possible only after a
     * recording was started in this presenter.
     */
    CoreService service;
    /**主线程handler*/
    Handler handler;
    /**
     * The handler is bound to the main looper, so runnables posted from bridge-thread calls run on
     * the UI thread.
     */
    public GsJSPresenter(Context context, GSWebView gsWebView) {
        GSLog.d("webjs","初始化GsJSPresenter");
        this.context = context;
        this.gsWebView = gsWebView;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Object provideJavascriptInterface() {
        return this;
    }

    /** The page calls the native side as gsNative (as the large-class pages and the gsNative:// links name it). */
    @Override
    public String getInterfaceName() {
        return "gsNative";
    }

    @JavascriptInterface
    public void getNavData(String estr) {
        gsWebView.evaluateJavascript("javascript:$Hybrid.navDataCallBack('"
                        + "本地数据获取成功"
                        + "')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
    }

    @JavascriptInterface
    public void back() {
        handler.post(() -> ((BaseActivity) context).finish());
    }
    /**关闭页面并跳转到退款页*/
    @JavascriptInterface
    public void openRefundPage() {
        // Finishes the current page first, then routes to the refund account screen. Both steps
        // run in one posted runnable, so they keep this order.
        handler.post(() -> {
            ((BaseActivity) context).finish();
            ARouter.getInstance().build("/app/refundAccountInfo").navigation();
        });
    }

    @JavascriptInterface
    public void back(String backModel) {
        GSLog.d("webjs","data:"+backModel);
        handler.post(() -> {
            ((BaseActivity) context).finish();
            if (backModel==null||backModel.isEmpty()){//判空

            }else {
                // The object form is detected by its surrounding braces, not by a trial parse, so
                // any text framed by braces must be valid JSON for parseObject.
                if(backModel.startsWith("{")&&backModel.endsWith("}")){
                    JSONObject jsonObject= JSON.parseObject(backModel);
                    String backTabNumStr=jsonObject.getString("backTabNumStr");
                    dealBackTabNumStr(backTabNumStr);
                    // A backModel key is optional, and only the value "1" leads to the order list.
                    if (jsonObject.containsKey("backModel")){
                        String backModelStr=jsonObject.getString("backModel");
                        GSLog.i("webjs","backModel:"+backModelStr);
                        if("1".equals(backModelStr)) {
                            ARouter.getInstance().build("/app/orderList").withInt("extr_order_item_count", 1).navigation();
                        }
                    }
                }else {
                    dealBackTabNumStr(backModel);
                }
            }
        });
    }

    private void dealBackTabNumStr(String backTabNumStr) {
        // The empty check comes first because a switch on a null String throws. Values other than
        // "0" and "1" navigate nowhere.
        if (!TextUtils.isEmpty(backTabNumStr)){
            switch (backTabNumStr){
                case "0":
                    jumpDiagnosisPage(0);
                    break;
                case "1":
                    jumpDiagnosisPage(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * position becomes the extr_order_item_count extra. goto_main is always true on this route.
     */
    private void jumpDiagnosisPage(int position){
        ARouter.getInstance().build("/app/diagnosisList")
                .withInt("extr_order_item_count", position)
                .withBoolean("goto_main", true)
                .navigation();
    }
    @JavascriptInterface
    public void close(int count) {
        handler.post(() -> {
            int closeCount = count;
            if (closeCount == 0) return;
            if (ActivityCollector.activityStack.size() <= 1) return;
            // Clamps the count so the bottom entry survives. With a stack of 4 and count 10,
            // closeCount becomes 3. With a stack of 3 and count 3, it becomes 2.
            if (ActivityCollector.activityStack.size() <= closeCount)
                closeCount = ActivityCollector.activityStack.size() - 1;
            for (int i = 0; i < closeCount; i++) {
                // Each pass reads the current top, because the removal below shrinks the stack
                // before the next pass.
                int position = ActivityCollector.activityStack.size() - 1;
                String activityName = ActivityCollector.activityStack.get(position).getClass().getSimpleName();
                // A break rather than a skip: nothing beneath MainActivity is closed, even when
                // closeCount is not used up.
                if ("MainActivity".equals(activityName)) break;
                // The entry is taken out of the stack before finish, so the next pass sees the
                // activity underneath.
                Activity activity = ActivityCollector.activityStack.remove(position);
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void openPage(String url, String data, String permissions, String callback) {
        LogUtil.e("tttttt:url:" + url + ",para:" + data + ",call:" + callback);
        if (url.contains("navUrl:")) {
            // replace strips every occurrence of the marker. For example, "navUrl:goldBank"
            // becomes "goldBank", which is then matched exactly by the switch.
            url=url.replace("navUrl:", "");
            // Native routes are dispatched only when NativeManager.isJump2Web returns true for the
            // stripped name. Names not listed below fall to the default branch and do nothing.
            if (NativeManager.isJump2Web(url, context, "", "")) {
                switch (url) {
                    case "navClassTypeList":
                        ARouter.getInstance().build("/app/chooseCourseList").withString("call", callback).navigation();
                        break;
                    case "navClassDital":
                        // data must be JSON that maps onto GSLessonSchedule. Only its card code is
                        // forwarded, under extr_card_id.
                        GSLessonSchedule schedule = FastJsonInstrumentation.parseObject(data, GSLessonSchedule.class);
                        ARouter.getInstance().build("/app/chooseCourseDetail")
                                .withString("extr_card_id", schedule.getCardCode())
                                .withString("extr_page_type", "a")
                                .navigation();
                        break;
                    case "navClassSynopsis":
                        JSONObject synopsisJson = JSON.parseObject(data);
                        String classCode = synopsisJson.getString("classCode");
                        ARouter.getInstance().build("/app/chooseCourseDetail")
                                .withString("extr_course_id", classCode)
                                .withString("extr_page_type", "0")
                                .navigation();
                        break;
                    case "userlogin":
                        ARouter.getInstance().build("/app/loginIc").navigation();
                        break;
                    case "appointmentClassList":
                        // isLogin has a side effect: when there is no student code, it clears the
                        // cached user and logs out before this returns.
                        if (!isLogin()) return;
                        requestResubmitList();
                        break;
                    case "discountCoupon":
                        ARouter.getInstance().build("/app/myCoupon").navigation();
                        break;
                    case "certifiedStudentCard":
                        ARouter.getInstance().build("/app/changeInfo").navigation();
                        break;
                    case "nativeRefund":
                        ARouter.getInstance().build("/app/confirmPrice").navigation();
                        break;
                    case "goldBank":
                        ARouter.getInstance().build("/app/gaosinCoins").navigation();
                        ((BaseActivity) context).finish();
                        break;
                    case "navSearchClassList":
                        // The keys are expected in PascalCase. ClassTypeName is used only as the
                        // display text of the SearchHistoryItems passed under "data".
                        JSONObject obj = JSON.parseObject(data);
                        SearchHistoryItems items = new SearchHistoryItems();
                        items.setDisplay(obj.getString("ClassTypeName"));
                        ARouter.getInstance().build("/app/searchCourseList")
                                .withString("ClassTypeCode", obj.getString("ClassTypeCode"))
                                .withString("ClassYear", obj.getString("ClassYear"))
                                .withString("Semester", obj.getString("Semester"))
                                .withString("Grade", obj.getString("Grade"))
                                .withString("XueKe", obj.getString("XueKe"))
                                .withString("Type", obj.getString("Type"))
                                .withString("Way", obj.getString("Way"))
                                .withString("type", "web")
                                .withSerializable("data", items)
                                .navigation();
                        break;
                    case "navReserveSearchPage":
                        JSONObject reserveSearchJson = JSON.parseObject(data);
                        Postcard postcard = ARouter.getInstance().build("/app/searchCourseList");
                        // Only the exact string "true" adds type "kb". Any other value, or a
                        // missing key, opens the plain search list.
                        if ("true".equals(reserveSearchJson.getString("EnableKuabao"))){
                            postcard.withString("type", "kb");
                        }
                        postcard.navigation();
                        break;
                    case "userlogout"://退出登录
                        // Logout is posted to the main thread, unlike the other native routes.
                        handler.post(() -> reLogin2());
                        return;
                    case "nativeMap"://跳转地图页面请求
                        ARouter.getInstance().build("/map/navigation").withString("data", data).navigation();
                        break;
                    case "openOnlineService"://唤起七鱼在线客服
                        JSONObject serviceJson = JSON.parseObject(data);
                        // A missing classCode is sent as an empty string, so the Pair never holds
                        // null.
                        String serviceClassCode = (serviceJson.getString("classCode") == null) ? "" : serviceJson.getString("classCode");
                        QiYvUtil.openChat("courseDetail", new Pair<>("classCode", serviceClassCode));
                        break;
                    case "openAPPStore"://打开AppStore
                        // Opens the student app by package name. The URL is the fallback download
                        // page passed to AppUtils.openApp.
                        AppUtils.openApp(context, "com.soldador.student", "http://apps.app-vendor.example/studentApp/prod/app-download/app-download.html");
                        break;
                    default:
                            return;
                }
            }
        } else if (url.contains("wxurl:")) {
            // The mini-program path is the URL after stripping the marker, with activityId
            // appended as a query. For example, "wxurl:pages/act/index" with activityId "42" gives
            // "pages/act/index?activityId=42".
            String subString = url.replace("wxurl:", "");
            JSONObject jsonObject = JSON.parseObject(data);
            String activityId = jsonObject.getString("activityId");
            String tipmessage=jsonObject.getString("tipmessage");
            // The mini program is launched only when the WeChat package is installed. Otherwise
            // the page-supplied tipmessage is shown as a toast.
            if (AppUtils.INSTANCE.appIsAvilible(context, "com.tencent.mm")) {
                IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = subString + "?activityId="+activityId;  //拉起小程序页面的路径
                req.miniprogramType = 0;
                wxApi.sendReq(req);
            } else {
                ToastUtil.show(context,tipmessage);
            }
        } else {
            Intent intent = new Intent(context, SecondWebActivity.class);
            if (!url.contains("http://") && !url.contains("https://")) {
                intent.putExtra("url", Variables.INSTANCE.getH5ServerUrl() + url);
            }else {//完整地址直接打开
                intent.putExtra("url", url);
            }
            intent.putExtra("type", permissions);
            Bundle bundle = new Bundle();
            ShareEntity shareEntity = new ShareEntity();
            // For a null or empty data string, fastjson's parseObject returns null. The
            // substitution gives the share fields null values instead of throwing.
            JSONObject jsonObject = JSON.parseObject(data);
            if (jsonObject == null) jsonObject = new JSONObject();
            shareEntity.setTitle(jsonObject.getString("title"));
            shareEntity.setIcon(jsonObject.getString("icon"));
            shareEntity.setDesc(jsonObject.getString("content"));
            // The share details travel under the bundle key "3" with the target page's URL.
            bundle.putSerializable("3", shareEntity);
            intent.putExtras(bundle);
            intent.putExtra("call", callback);
            ((SecondWebActivity) context).callBack = callback;
            context.startActivity(intent);
        }
    }
    /**请求预约列表*/
    private void requestResubmitList() {
        handler.post(() -> waitDialog = DialogHelper.getWaitDialog(context));
        Map<String, String> params = new HashMap<>();
        // Assumes a logged-in student. openPage calls isLogin first, which rules out a null
        // student or an empty code.
        params.put("studentCode", Variables.getGsStudentInfo().getCode());
        GSOkHttpUtil.requestGET(Variables.INSTANCE.getServerUrl() + "api/WebOrder/ReservableClasses", params, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the HTTP callback's thread. Only the UI work
                // inside dealResubmitListData is posted to the main thread.
                dealResubmitListData(response.body().string());
            }
            @Override
            public void onFailed() {
                handler.post(() -> {
                    if (waitDialog != null) waitDialog.dismiss();
                    ToastUtil.show(context, "网络异常，请稍后重试");
                });
            }
        });
    }
    /**处理返回的数据*/
    private void dealResubmitListData(String result) {
        // Any parse or data exception falls to the catch below. That path dismisses the dialog and
        // shows the same data-error toast as a null result.
        try {
            GSResultData<GSOneKeyResubmitPar> data = GSRemoteDataUtil.parse(result, GSOneKeyResubmitPar.class);
            if (data != null) {
                handler.post(() -> {
                    waitDialog.dismiss();
                    // A result type of "5" shows the tips carried in GSData. Any other type opens
                    // the appointment record screen with the raw append data.
                    if ("5".equals(data.getResultType())) {
                        ToastUtil.show(context, data.getGSData().getTips());
                    } else {
                        ARouter.getInstance().build("/app/appointmentRecord").withString("data", data.getAppendData()).navigation();
                    }
                });
            } else {
                handler.post(() -> {
                    if (waitDialog != null) waitDialog.dismiss();
                    ToastUtil.show(context, "数据异常，请稍后重试");
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> {
                if (waitDialog != null) waitDialog.dismiss();
                ToastUtil.show(context, "数据异常，请稍后重试");
            });
        }
    }

    @JavascriptInterface
    public void getBPInfo(String fname) {

    }

    @JavascriptInterface
    public void sendBP(String fname, String pageName, String eventName) {

    }

    @JavascriptInterface
    public void getUserInfo(String data) {
        GSLog.d("GsJSPresenter()--->", "--->" + Variables.getGsStudentInfo());
        // This local handler shadows the field but is also bound to the main looper, so the
        // delayed reply runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gsWebView.evaluateJavascript("javascript:$Hybrid.navDataCallBack('"
                                + JSON.toJSONString(Variables.getGsStudentInfo(), new PascalNameFilter())
                                + "','" + AppUtils.getVersionName(context)
                                + "','" + ScreenUtils.getStatusHeight(context)
                                + "','" + Variables.getPTOKEN()
                                + "','" + Variables.getPREFRESHTOKEN()
                                + "','" + getAppName(context)
                                + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
            }
        }, 100);
    }

    private String getAppName(Context context) {
        // The installed application label with "App" appended. If the lookup throws, a fixed
        // default name is returned.
        try {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()) + "App";
        } catch (Exception e) {
            return "示例教育App";
        }
    }

    /**H5调用原生分享*/
    @JavascriptInterface
    public void nativeShare(String type, String shareEntityStr) {
        MobclickAgent.onEvent(context, "H5Share", "type:" + type + ",shareEntityStr:" + shareEntityStr);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> openShareDialog(type, shareEntityStr));
    }

    /*
     * 打开分享弹窗或者分享页面
     * */
    private void openShareDialog(String type, String shareEntityStr) {
        UMWeb web = null;
        UMMin min = null;
        UMImage media = null;
        ShareEntity shareEntity = FastJsonInstrumentation.parseObject(shareEntityStr, ShareEntity.class);
        if (shareEntity != null) {
            if (shareEntity.getShareType() != null) {
                // shareType "2" produces an image share with the icon as its thumbnail. Case "13"
                // has no break, so after building the mini program it runs into the default branch
                // and also builds a web share.
                switch (shareEntity.getShareType()) {
                    case "2":
                        media = new UMImage(context, shareEntity.getUrl());
                        UMImage thumbImage = new UMImage(context, shareEntity.getIcon());
                        media.setThumb(thumbImage);
                        break;
                    case "13":
                        min = new UMMin(shareEntity.getUrl());
                        loadImageMin(min, shareEntity.getImage());
                        // 小程序标题
                        min.setTitle(shareEntity.getTitle());
                        // 小程序描述
                        min.setDescription(shareEntity.getDesc());
                        // 小程序页面路径
                        min.setPath(shareEntity.getMinPath());
                        // 小程序原始id,在微信平台查询
                        min.setUserName("YOUR_SHARE_MINI_PROGRAM_ID");
                    // Shared branch for "4", any unlisted share type, and the run-on from "13".
                    case "4":
                    default:
                        web = new UMWeb(shareEntity.getUrl());
                        web.setTitle(shareEntity.getTitle());
                        loadImage(web, shareEntity.getIcon());
                        // An empty description is replaced by a fixed default text.
                        if (TextUtils.isEmpty(shareEntity.getDesc())) {
                            web.setDescription("来自示例教育");
                        } else {
                            web.setDescription(shareEntity.getDesc());
                        }
                        break;
                }
            } else if (shareEntity != null && shareEntity.getIcon() != null && shareEntity.getUrl() != null) {
                web = new UMWeb(shareEntity.getUrl());
                web.setTitle(shareEntity.getTitle());
                loadImage(web, shareEntity.getIcon());
                if (TextUtils.isEmpty(shareEntity.getDesc())) {
                    web.setDescription("来自示例教育");
                } else {
                    web.setDescription(shareEntity.getDesc());
                }
                if (!TextUtils.isEmpty(shareEntity.getMinPath())) {
                    min = new UMMin(shareEntity.getUrl());
                    try {
                        // The thumbnail is a bitmap taken from the current activity's decor view
                        // and the web view. If capture fails, the exception is printed and the
                        // mini-program share has no thumbnail.
                        min.setThumb(new UMImage(context, BitmapUtils.INSTANCE.getBitmap(ActivityCollector.getAppManager().currentActivity().getWindow().getDecorView(), gsWebView)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    min.setTitle(shareEntity.getTitle());
                    min.setDescription(shareEntity.getDesc());
                    min.setPath(shareEntity.getMinPath());
                    min.setUserName("YOUR_SHARE_MINI_PROGRAM_ID");
                }
            } else {
                // Used when there is neither a share type nor an icon with a URL. It shares a
                // fixed home page, with the supplied image bytes as the thumbnail if they are
                // non-empty, otherwise the app icon.
                web = new UMWeb("http://www.app-vendor.example/");
                web.setTitle("示例教育");
                if (shareEntity.getShareImage() != null && shareEntity.getShareImage().length > 0) {
                    UMImage umImage = new UMImage(context, shareEntity.getShareImage());
                    web.setThumb(umImage);
                } else {
                    UMImage umImage = new UMImage(context, R.mipmap.app_icon);
                    web.setThumb(umImage);
                }
                if (TextUtils.isEmpty(shareEntity.getDesc())) {
                    web.setDescription("来自示例教育");
                } else {
                    web.setDescription(shareEntity.getDesc());
                }
            }
        }
        // Only non-null media are handed to ShareModule. If the payload parsed to null, a share
        // action is still invoked with no media set.
        ShareModule shareModule = new ShareModule((BaseActivity) context, new Handler(Looper.getMainLooper()));
        if (web != null) shareModule.setWeb(web);
        if (min != null) shareModule.setWXMin(min);
        if (media != null) shareModule.setImage(media);
        if ("0".equals(type)) shareModule.showShareDialog();
        else if ("1".equals(type)) shareModule.gotoShareWx();
        else if ("2".equals(type)) shareModule.gotoShareFr();
        else if ("3".equals(type)) shareModule.gotoShareQQ();
        else if ("4".equals(type)) shareModule.gotoShareQQZone();
        else if ("5".equals(type)) shareModule.gotoShareSINA();
    }

    /**
     * An empty URL gets the bundled app icon right away. Otherwise the thumbnail is set only when
     * the background download finishes, which can be after openShareDialog has already handed the
     * UMWeb to ShareModule.
     */
    private void loadImage(UMWeb web, String url) {
        if (TextUtils.isEmpty(url)) {
            UMImage umImage = new UMImage(context, R.mipmap.app_icon);
            web.setThumb(umImage);
        } else {
            Thread newThread = new Thread(() -> {
                try {
                    Bitmap bitmap = null;
                    if (context != null) {
                        // Glide's submit().get() blocks until the bitmap loads, which is why it
                        // runs on a separate thread. Load failures surface as ExecutionException
                        // and leave the thumbnail unset.
                        bitmap = Glide.with(context).asBitmap().load(url).submit().get();
                    }
                    if (bitmap != null) web.setThumb(new UMImage(context, bitmap));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            });
            // newThread is always a Thread, so the thread is always started through
            // AsynchronousInstrumentation.threadStart.
            if (newThread instanceof Thread) {
                AsynchronousInstrumentation.threadStart(newThread);
            } else {
                newThread.start();
            }
        }
    }

    /**
     * Same background download as loadImage. The difference is the fallback for an empty URL: a
     * capture of the current activity and web view instead of the app icon.
     */
    private void loadImageMin(UMMin min, String url) {
        if (TextUtils.isEmpty(url)) {
            try {
                min.setThumb(new UMImage(context, BitmapUtils.INSTANCE.getBitmap(ActivityCollector.getAppManager().currentActivity().getWindow().getDecorView(), gsWebView)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            Thread newThread = new Thread(() -> {
                try {
                    Bitmap bitmap = null;
                    if (context != null) {
                        bitmap = Glide.with(context).asBitmap().load(url).submit().get();
                    }
                    if (bitmap != null) min.setThumb(new UMImage(context, bitmap));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            });
            if (newThread instanceof Thread) {
                AsynchronousInstrumentation.threadStart(newThread);
            } else {
                newThread.start();
            }
        }
    }
    /**
     * 在原生页确认登出登录
     */
    private void reLogin2() {
        UserInfoManager.cleanUserInfoCache(context);
        UserInfoManager.logout();
    }
    /**
     * 判断是否登录
     */
    protected boolean isLogin() {
        if (Variables.getGsStudentInfo() == null || TextUtils.isEmpty(Variables.getGsStudentInfo().getCode())) {
            reLogin();
            return false;
        } else {
            return true;
        }
    }
    /**
     * 判断是否完善个人信息
     */
    protected boolean isComplete() {
        // An empty or "false" infoCompleted value sends the user to the profile completion screen.
        // A completed profile then also needs a grade before this returns true.
        if (Variables.getGsStudentInfo() == null || TextUtils.isEmpty(Variables.getGsStudentInfo().getInfoCompleted())
                || Variables.getGsStudentInfo().getInfoCompleted().equals("false")) {
            ToastUtil.show(context, "请先完善个人信息");
            ARouter.getInstance().build("/app/perfectInfo").navigation();
            return false;
        } else {
            String grade = Variables.getGsStudentInfo().getGrade();
            if (TextUtils.isEmpty(grade)) {
                ToastUtil.show(context, "啊哦~您是新学员呀！5月14日开始，新学员可直接选择班级预约暑秋班级名额哦~");
                return false;
            }
            if ("".equals(grade)) {
                ToastUtil.show(context, "此为春季主线班在读老学员原班名额预约入口，新学员请在5月14日后可在班级列表中直接选课预约名额");
                return false;
            }
            return true;
        }
    }

    protected void reLogin() {
        UserInfoManager.cleanUserInfoCache(context);
        UserInfoManager.logout();
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void startRecord(final String data) {
        AIConfig config = AIConfig.getInstance();
        config.setAppKey(STBaseConstants.appKey);
        config.setSecretKey(STBaseConstants.secertKey);
        config.setUserId(STBaseConstants.userId);
        config.setDebugEnable(true);

        String provisionFilePath = FileHelper.getFilesDir(context).getAbsolutePath() + "/" + STBaseConstants.provisionFilename;

        AIConfig.getInstance().setProvisionFile(provisionFilePath);
        config.setResdirectory(FileHelper.getFilesDir(context).getAbsolutePath() + "/Resource");

        //云端服务地址
        String serverUrl = STBaseConstants.cloudServer;
        //---------- 创建引擎参数 ----------------
        CoreCreateParam param = new CoreCreateParam(serverUrl,
                20,
                60,
                false);
        param.setCloudConnectTimeout(20);
        param.setCloudServerTimeout(60);
        param.setVadSpeechLowSeek(500);
        param.setProfEnable(true);
        // Profiling is enabled above, and its output goes to CSLog.txt in the app files directory.
        param.setProfOutput(FileHelper.getFilesDir(context).getAbsolutePath() + "/CSLog.txt");


        service = CoreService.getInstance();
        service.initCore(context, param, new OnCreateProcessListener() {
            @Override
            public void onError(int errorId, ErrorCode.ErrorMsg errorMsg) {
                showError(errorMsg.getDescription());
            }

            @Override
            public void onCompletion(int className, final Engine engine) {
                startRecordSDK(service, engine, data);
            }
        });
    }

    @JavascriptInterface
    public void replayStart() {
        // 回放录音文件
        if (replayFile != null && service != null) {
            service.replayStart(context, replayFile.getRecordFile(), new OnReplayListener() {
                @Override
                public void onError(int errorId, ErrorCode.ErrorMsg errorMsg) {
                    showError(errorMsg.getDescription());
                }

                @Override
                public void onBeforeReplay(long max) {
                }

                @Override
                public void onAfterReplay(int errorId) {
                }
            });
        }
    }

    @JavascriptInterface
    public void openPayPage(String orderCode) {
        // Opens the payment screen for the given order. The fixed flag "order" and the
        // network-load switch are passed along with the order code.
        GSLog.d("webjs", "打开支付页面,订单id:" + orderCode);
        ARouter.getInstance().build("/app/shoppingPay")
                .withString("orderCode", orderCode)
                .withString("flag", "order")
                .withBoolean("is_load_data_from_net", true)
                .navigation();
    }

    /**支付成功回调**/
    @JavascriptInterface
    public void xwpxPaySuccessEvent() {
        GSLog.i("webjs","监听到js调用原生方法:xwpxPaySuccessEvent");
        // EventBus delivers in the posting thread unless a subscriber asks for another thread
        // mode, so default subscribers run on the bridge thread.
        EventBus.getDefault().post(new XwpxPaySuccessEvent());
    }
    /**支付完成，关闭页面并跳转到订单列表**/
    @JavascriptInterface
    public void xwpxFinishPay(String payResult) {
        GSLog.i("webjs","监听到js调用原生方法:xwpxFinishPay,payResult值为:"+payResult);
        // "success" opens the order list at tab 2. Any other value, null included, opens tab 1.
        // The page is finished first in the same runnable.
        handler.post(() -> {
            ((BaseActivity) context).finish();
            if("success".equals(payResult)){//跳转到支付成功的tab页
                ARouter.getInstance().build("/app/orderList").withInt("extr_order_item_count", 2).navigation();
            }else {//跳转到未支付的tab页
                ARouter.getInstance().build("/app/orderList").withInt("extr_order_item_count", 1).navigation();
            }
        });
    }

    private void startRecordSDK(CoreService service, Engine engine, String data) {
        // Reads refText, coreType, rank and duration from the page's JSON. For example,
        // {"coreType":"en.word.score","rank":"100","duration":"5000","refText":"apple"} selects
        // word scoring with rank100 and a duration of 5000 passed to recordStart.
        JSONObject recordParams = JSON.parseObject(data);

        String refText = recordParams.getString("refText");
        String coreType = recordParams.getString("coreType");
        String rank = recordParams.getString("rank");
        String duration = recordParams.getString("duration");

        CoreType core = CoreType.en_sent_score;
        if (coreType != null) {
            // Substring checks: the word type is tested first, and anything without either marker
            // keeps the sentence default.
            if (coreType.contains("en.word.score")) {
                core = CoreType.en_word_score;
            } else if (coreType.contains("en.sent.score")) {
                core = CoreType.en_sent_score;
            }
        }

        Rank recordRank = Rank.rank4;
        if (rank != null) {
            // Any rank text containing "100" selects rank100. Other text, or a missing rank, keeps
            // rank4.
            if (rank.contains("100")) {
                recordRank = Rank.rank100;
            } else {
                recordRank = Rank.rank4;
            }
        }
        long du = 0;
        // "0", null or empty leave the duration at 0. Any other text must be a valid long, because
        // parseLong throws on anything else.
        if (!"0".equals(duration) && !TextUtils.isEmpty(duration)) {
            du = Long.parseLong(duration);
        }
        // ---------- 开始录音(识别参数) ----------
        final CoreLaunchParam launchParam = new CoreLaunchParam(true,
                core, refText, false);
        launchParam.getRequest().setRank(recordRank);
        launchParam.setPrecision(1.0f);
        service.recordStart(context, engine, du, launchParam, new OnLaunchProcessListener() {
            @Override
            public void onBeforeLaunch(long state) {
            }

            @Override
            public void onAfterLaunch(final int errorId, final JsonResult result, final RecordFile replayFile) {
                // Any errorId other than 1 is handled as a result. On 1, the raw JSON text goes to
                // recordError instead.
                if (errorId != 1) {
                    // Stored before posting, so replayStart can use this recording as soon as the
                    // launch returns.
                    GsJSPresenter.this.replayFile = replayFile;
                    handler.post(() -> {
                        // getString returns the "result" field as text even when it is a nested
                        // object. Single quotes are escaped so the page's string literal is not
                        // cut short: it's becomes it\'s.
                        String url = JSON.parseObject(result.getJsonText()).getString("result");
                        String stringUrl = url.replaceAll("'", "\\\\'");
                        gsWebView.evaluateJavascript("javascript:recordSuccess('" + stringUrl + "')",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                    });
                } else {
                    showError(result.getJsonText());
                }
            }

            @Override
            public void onError(int errorId, ErrorCode.ErrorMsg errorMsg) {
                showError(errorMsg.getDescription());
            }

            @Override
            public void onRealTimeVolume(double value) {
            }
        });
    }

    final void showError(String msg) {
        // 转义单引号，避免破坏js字符串
        String escaped = msg == null ? null : msg.replaceAll("'", "\\\\'");
        handler.post(() -> {
            gsWebView.evaluateJavascript("javascript:recordError('" + escaped + "')",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
        });
    }
}

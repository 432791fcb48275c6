/*
 * Routes a user into the right live or playback screen, starting from the serialized LiveParams in
 * the launch intent. After the runtime permission check passes, it logs into the room manager. If
 * the room reports a version of 3.4.0 or later, the room state and flags derived from that version
 * pick the page. Otherwise it destroys the room manager and runs an HTTP chain: room/entry, then
 * live/get, then the record file query. Each request starts the next from its success callback.
 * Fields filled by room/entry (token, signalUrl, mode, entryStatus) are read later when choosing
 * the live page, and any failed step shows the error panel, whose retry button restarts the whole
 * flow.
 */
package com.callerex.gsl.gslsaascore.router;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.callerex.gaosil.common.GslLiveManager;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gsl.api.API;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.gsl_saas.utils.GslSaasLog;
import com.callerex.gsl.gslsaascore.GsLiveManager;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.net.RouterAPI;
import com.callerex.gsl.gslsaascore.net.bean.LiveBean;
import com.callerex.gsl.gslsaascore.net.bean.LiveStatusBean;
import com.callerex.gsl.gslsaascore.net.bean.RecordFileBean;
import com.callerex.gsl.gslsaascore.net.bean.RecordMappingBean;
import com.callerex.gsl.gslsaascore.net.bean.RoomEntryBean;
import com.callerex.gsl.gslsaascore.player.record.GslRecordPlayerActivity;
import com.callerex.gsl.manager.room.GslRoomEventHandler;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.constant.GslRoomModeType;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.entity.GslRoomInfo;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.utils.CheckUtil;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own back and retry buttons, so both clicks arrive in onClick.
 */
public class GslRouterActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Module name passed with every buried-point post made here.
     */
    public static final String MOD = "GslRouterActivity";
    /**
     * Intent extra keys shared with the target screens. LIVING_PARAMS carries LiveParams to the
     * 1vN skin page, and RECORD_PLAYER_PARAMS carries the hybrid data source to the record player.
     */
    public static final String LIVING_PARAMS = "LivingParams";
    public static final String PLAYER_PARAMS = "PlayerParams";
    public static final String WEB_PLAYER_PARAMS = "WebPlayerParams";
    public static final String RECORD_PLAYER_PARAMS = "RecordPlayerParams";
    /**
     * A room version whose first part is at least this value is marked cloud-enjoy. For example,
     * "5.0.0" gives true and "4.9.9" gives false.
     */
    public static final int CLOUND_ENJOY_VERSION = 5;
    /**
     * The room and playback pages are started by name: those not yet in the build (see the
     * README) are then only missing at run time, not to the router.
     */
    private static final String ROOM_PAGES = "com.callerex.gsl.";

    /**
     * Read again from the intent on each initData, then changed along the way (token, playbackUrl,
     * liveTitle, status) and handed on to the chosen page.
     */
    private LiveParams liveParams;
    /**
     * Whiteboard URL from room/entry. It stays empty if that response is null, and it is only
     * pushed to the live manager when no signal URL is already set.
     */
    private String signalUrl = "";
    /**
     * Room mode from room/entry. The value 101 selects the 1v1 page, and any other value,
     * including the default 0, selects the 1vN skin page.
     */
    private int mode;
    /**
     * Entry status from room/entry. On the 1v1 path, the value 3 shows a blocking dialog instead
     * of opening the page.
     */
    private int entryStatus;
    /**
     * Token from room/entry, copied into liveParams.token before live/get, which sends it.
     */
    private String token = "";
    private LinearLayout llLoading;
    private LinearLayout llError;
    private TextView tvNetErrorTip;
    private LinearLayout llPlaybackUploading;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GslBuriedPointExpress.INSTANCE.post(MOD,"onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GslBuriedPointExpress.INSTANCE.post(MOD,"onRestoreInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GslBuriedPointExpress.INSTANCE.post(MOD,"onConfigurationChanged");
    }

    /**
     * The fullscreen flag is set before setContentView, and initView must run before initData
     * because initData calls showLoading, which uses llLoading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gsl_sass_core_activity_gsl_router);

        initView();
        initData();
        GslBuriedPointExpress.INSTANCE.post(MOD, "onCreate");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private final int FIRST = 3;
    private final int SECOND = 4;
    private final int THIRD = 0;

    private void initView() {
        findViewById(R.id.router_ivBack).setOnClickListener(this);
        llLoading = findViewById(R.id.ll_loading);
        llError = findViewById(R.id.ll_error);
        tvNetErrorTip = findViewById(R.id.tvNetErrorTip);
        findViewById(R.id.tvRetry).setOnClickListener(this);
        llPlaybackUploading = findViewById(R.id.ll_playback_uploading);
    }

    /**
     * Runs on the calling thread, unlike showError. Showing the loading panel also hides the error
     * panel, while hiding it leaves the error panel as it is.
     */
    private void showLoading(boolean isShow) {
        llLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow && llError.getVisibility() == View.VISIBLE) {
            llError.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the UI thread because it is called from network and room callbacks. When the error
     * is null or has an empty message, the previous tip text stays.
     */
    private void showError(final boolean isShow, final GslException error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow && error != null && !TextUtils.isEmpty(error.getMessage())) {
                    tvNetErrorTip.setText(error.getMessage());
                }
                llError.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow && llLoading.getVisibility() == View.VISIBLE) {
                    llLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Also re-entered from retry. When the extra is missing, only a toast and a log are produced
     * and no later step runs.
     */
    private void initData() {
        showLoading(true);
        liveParams = (LiveParams) getIntent().getSerializableExtra("LiveParams");
        if (liveParams == null) {
            Toast.makeText(this, "LiveParams 参数为 null:2", Toast.LENGTH_LONG).show();
            GslSaasLog.e("入参异常");
        } else {
            // 检查sdk 所需要的权限
            checkPermiss();
        }
    }

    /**
     * Checks the permissions but does not request them. The first one not granted ends the loop,
     * and the activity then shows a toast and finishes.
     */
    private void checkPermiss() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // BLUETOOTH_CONNECT is added only on API 31 and above, and only when the platform is not
        // "gdd"; a null platform counts as not "gdd".
        if (liveParams != null && !"gdd".equals(liveParams.platform)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        }
        boolean isAllGranted = true;
        // 判断是否所有的权限都已经授予了
        for (String permission : permissionList) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            routerVersion();
        } else {
            // The toast wording depends only on the SDK level, not on whether Bluetooth was
            // actually in the list.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
                Toast.makeText(this, "您拒绝了必要权限，请允许[相机/麦克风/媒体和文件/附近设备权限]", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(this, "您拒绝了必要权限，请允许[相机/麦克风/媒体和文件权限]", Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }

    /**
     * The handler is registered before login is called, because the login outcome arrives only
     * through these callbacks.
     */
    private void routerVersion() {
        GslRoomManager.getInstance().init();
        GslRoomManager.getInstance().registerRoomEventHandler(new GslRoomEventHandler() {
            @Override
            public void onInitialized() {
                GslRoomInfo roomInfo = GslRoomManager.getInstance().getRoomInfo();
                GslSaasLog.d("init version:" + roomInfo.version);
                // For example, "5.2.1" passes isNewVersion, gives isCloudEnjoy true because 5 >=
                // 5, and gives isWebInteract true. "3.3.9" fails and takes the HTTP path instead.
                if(isNewVersion(roomInfo.version)){
                    // Splitting is safe here because isNewVersion has already required exactly
                    // three parts.
                    String[] arr = roomInfo.version.split("\\.");
                    roomInfo.isCloudEnjoy = parse2int(arr[0]) >= CLOUND_ENJOY_VERSION;

                    roomInfo.isWebInteract = isWebInteractVersion(roomInfo.version);

                    GslRoomState roomState = GslRoomManager.getInstance().getRoomState();
                    switch (roomState) {
                        case ROOM_STATE_UNKONW:
                            Toast.makeText(GslRouterActivity.this,"直播状态异常",Toast.LENGTH_LONG).show();
                            finish();
                            break;
                        case ROOM_STATE_WAITING:
                        case ROOM_STATE_LIVING:
                        case ROOM_STATE_SUSPEND:
                            // Page choice: cloud-enjoy comes first, then the new 1v1 sit type,
                            // then the generic live page. These intents carry no extras.
                            Intent intent;
                            if(roomInfo.isCloudEnjoy){
                                // 加入直播
                                intent = new Intent().setClassName(GslRouterActivity.this, ROOM_PAGES + "gsl_saas.live.GSLLiveActivityByCloudEnjoy");
                            }else{
                                if(roomInfo.type == GslRoomModeType.ROOM_STATE_1V1_SIT_NEW){
                                    // 加入直播
                                    intent = new Intent().setClassName(GslRouterActivity.this, ROOM_PAGES + "gsl_saas.live.GSLLive1V1NewActivity");
                                }else{
                                    // 加入直播
                                    intent = new Intent().setClassName(GslRouterActivity.this, ROOM_PAGES + "gsl_saas.live.GSLLiveActivity");
                                }
                            }
                            startActivity(intent);
                            // Finishing after starting the target keeps the router out of the back
                            // stack.
                            finish();
                            break;
                        // An ended room opens a playback page, chosen the same way as the live
                        // pages.
                        case ROOM_STATE_END://结束
                            if(roomInfo.isCloudEnjoy){
                                startActivity(new Intent().setClassName(GslRouterActivity.this, ROOM_PAGES + "saas.playback.GslSaasPlaybackActByCloudEnjoy"));
                            }else{
                                if(roomInfo.type == GslRoomModeType.ROOM_STATE_1V1_SIT_NEW){
                                    startActivity(new Intent().setClassName(GslRouterActivity.this, ROOM_PAGES + "saas.playback.GslSaasPlayback1V1Activity"));
                                }else{
                                    startActivity(new Intent().setClassName(GslRouterActivity.this, ROOM_PAGES + "saas.playback.GslSaasPlayback1V6Activity"));
                                }
                            }
                            finish();
                            break;
                    }
                }else{
                    // Older, missing or malformed versions drop the room manager and fall back to
                    // room/entry, using the token from the global configuration.
                    String tokenString = GslGlobalConfigurator.getInstance().getGlobalInfo().token;
                    GslRoomManager.getInstance().destroy();
                    roomEntry(tokenString);
                }
            }

            @Override
            public void onLogin() {
                // Adds entries, including the room version under "RV", to the common buried-point
                // parameter map.
                Map<String, Object> paramMap = GslBuriedPointExpress.INSTANCE.getCommonParamMap();
                paramMap.put("SAV", "5.8.11.2");
                paramMap.put("RV", GslRoomManager.getInstance().getRoomInfo().version);
            }

            @Override
            public void onError(GslException e) {
                // Skipped once the activity is destroyed, so no panel is touched after teardown.
                if(!isDestroyed()){
                    showError(true, e);
                }
            }
        });
        // Numeric fields go through parse2int or parse2long, so unparsable ids are sent as 0
        // rather than failing here.
        GslRoomLoginParam param = new GslRoomLoginParam();
        param.userId = liveParams.userId;
        param.roomId = parse2int(liveParams.roomId);
        param.tokenExpire = parse2long(liveParams.tokenExpire);
        param.random = liveParams.random;
        param.sign = liveParams.sign;
        param.expire = liveParams.expire;
        param.appId = parse2int(liveParams.appId);
        param.requestId = liveParams.requestId;
        // 学生角色以外一律按未知角色处理
        if(("" + GslRole.STUDENT.getCode()).equals(liveParams.role) || "student".equals(liveParams.role)){
            param.type = GslRole.STUDENT;
        }else {
            param.type = GslRole.UNKNOWN;
        }

        param.userGroup = liveParams.userGroup;
        param.userName = liveParams.userName;
        param.passportToken = liveParams.passportToken;
        param.passportUserId = liveParams.passportUserId;

        param.playbackProgressType = liveParams.playbackProgressType;
        param.courseStartTime = liveParams.courseStartTime;
        param.videoResolution = liveParams.videoResolution;
        param.videoBitrate = liveParams.videoBitrate;
        param.videoFps = liveParams.videoFps;
        param.institutionId = liveParams.institutionId;
        param.classId = liveParams.classId;
        param.groupId = liveParams.groupId;
        param. subGroupId = liveParams.subGroupId;
        param.axgLessonId = liveParams.axgLessonId;
        param.platform = liveParams.platform;
        // Must come after registerRoomEventHandler, otherwise onInitialized and onError would have
        // no listener.
        GslRoomManager.getInstance().login(param);
    }
    /**
     * Requires exactly three dot-separated parts at version 3.4.0 or later. "4.0.0" and "3.4.0"
     * give true, and "3.3.9" gives false. Non-numeric parts count as 0, so "3.x.1" is read as
     * 3.0.1 and gives false.
     */
    private boolean isNewVersion(String version) {
        if(TextUtils.isEmpty(version)){
            return false;
        }
        String[] arr = version.split("\\.");
        if(arr.length != 3){
            return false;
        }
        if(parse2int(arr[0]) > 3 || (parse2int(arr[0]) == 3 && ((parse2int(arr[1]) > 4) || ((parse2int(arr[1]) == 4) && (parse2int(arr[2]) >= 0))))){
            return true;
        }
        return false;
    }

    /**
     * Same comparison with 5.2.1 as the threshold. "5.2.0" gives false, while "5.2.1" and "5.3.0"
     * give true.
     */
    private boolean isWebInteractVersion(String version) {
        if(TextUtils.isEmpty(version)){
            return false;
        }
        String[] arr = version.split("\\.");
        if(arr.length != 3){
            return false;
        }
        if(parse2int(arr[0]) > 5 || (parse2int(arr[0]) == 5 && ((parse2int(arr[1]) > 2) || ((parse2int(arr[1]) == 2) && (parse2int(arr[2]) >= 1))))){
            return true;
        }
        return false;
    }

    /**
     * Any parse failure, such as null, surrounding spaces, letters or a value outside int range,
     * yields 0.
     */
    private int parse2int(String target) {
        int result = 0;
        try {
            result = Integer.parseInt(target);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Same as parse2int for long. For example, "abc" or null gives 0.
     */
    private long parse2long(String target) {
        long result = 0;
        try {
            result = Long.parseLong(target);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Sends the caller's identifying fields plus the given token, with a constant 1L as the last
     * argument. On success it stores the entry results and chains to getLiveInfo.
     */
    private void roomEntry(String entryToken) {
        long appId = 0;
        long liveId = 0;
        long roomId = 0;
        // If one of the ids fails to parse, the ones parsed before it keep their values and the
        // rest stay 0. The error view is then shown and the request below is not sent.
        try {
            appId = Long.parseLong(liveParams.appId);
            liveId = Long.parseLong(liveParams.liveId);
            roomId = Long.parseLong(liveParams.roomId);
        } catch (Exception e) {
            GslSaasLog.e("appid 或 liveid 或 roomid 应该是数字！！");
            showError(true, null);
            return;
        }
        long expire = liveParams.expire;
        String random = liveParams.random;
        String requestId = liveParams.requestId;
        String role = liveParams.role;
        String tokenExpire = liveParams.tokenExpire;
        String userId = liveParams.userId;
        String userGroup = liveParams.userGroup;
        String sign = liveParams.sign;
        String userName = liveParams.userName;
        // No scheduler is set in this chain, so the callbacks run on whatever thread the API's
        // Single delivers on. That is why the panel updates below go through runOnUiThread.
        API.INSTANCE.create(RouterAPI.class)
                .roomEntry(appId, liveId, roomId, expire, random, requestId, role, tokenExpire, userId, userGroup, sign, userName,entryToken, 1L)
                .subscribe(new SingleObserver<RoomEntryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RoomEntryBean bean) {
                        try {
                            // A null bean leaves the fields at their earlier values, so live/get
                            // is still called, with an empty token on the first run.
                            if (bean != null) {
                                GslSaasLog.d("roomEntry #success:" + bean.toString());
                                token = bean.getToken();
                                signalUrl = bean.getWhiteboardUrl();
                                mode = bean.getMode();
                                entryStatus = bean.getEntryStatus();
                                liveParams.playbackUrl = bean.getPlaybackUrl();
                                liveParams.isUseLocalResource = bean.getCwNative() == 1;
                            }
                            // The set check asks GsLiveManager, and the write goes to
                            // GslLiveManager.
                            if(!GsLiveManager.getInstance().isSignalUrlSet()){
                                GslLiveManager.getInstance().configSignalUrl(signalUrl);
                            }
                            // Must precede getLiveInfo, which sends liveParams.token.
                            liveParams.token = token;
                            getLiveInfo();
                        } catch (Exception e) {
                            GslSaasLog.e("/room/entry 接口数据解析异常：" + e.getMessage());
                            //解析失败时提示
                            showError(true, null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSaasLog.e("/room/entry  error=" + e.getMessage());
                        showError(true, null);
                    }
                });
    }


    /**
     * 通过 live/get 查询直播状态
     */
    private void getLiveInfo() {
        // Sends the current epoch milliseconds along with the ids and the entry token.
        API.INSTANCE.create(RouterAPI.class)
                .getLiveStatus(liveParams.appId, liveParams.liveId, liveParams.roomId, System.currentTimeMillis(), liveParams.token)
                .subscribe(new SingleObserver<LiveStatusBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(LiveStatusBean bean) {
                        try {
                            GslSaasLog.d("live/get# success:" + bean.toString());
                            String title = liveParams.liveTitle;
                            // Status stays 0 when the bean or its live object is null, and router
                            // then only logs it.
                            int status = 0;

                            if (bean != null) {
                                LiveBean live = bean.getLive();
                                if (live != null) {
                                    status = live.getStatus();
                                    title = live.getName();
                                }
                            }
                            // The caller's title is kept unless the server returns a non-empty
                            // live name.
                            if(!TextUtils.isEmpty(title)){
                                liveParams.liveTitle = title;
                            }
                            router(status);
                        } catch (Exception e) {
                            GslSaasLog.e("live/get# 接口数据解析异常：" + e.getMessage());
                            showError(true, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSaasLog.e("live/get 接口访问异常：" + e.getMessage());
                        showError(true, null);
                    }
                });
    }

    /**
     * Statuses 1 to 3 are stored on liveParams before entering live, so status 2, for example,
     * reaches the live page as 2. Status 4 checks for recorded playback, and every other value is
     * only logged.
     */
    private void router(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
                liveParams.status = status;
                enterLive(liveParams);
                break;
            case 4:
                //查询回放数据是否生成
                checkRecordPlayback();
                break;
            default:
                GslSaasLog.e("直播状态异常：status=" + status);
                break;
        }
    }

    /**
     * A null bean makes getRecordMappings throw, which the catch turns into the error panel.
     */
    private void checkRecordPlayback() {
        API.INSTANCE.create(RouterAPI.class)
                .getRecordFile(liveParams.appId, System.currentTimeMillis(), liveParams.roomId, liveParams.token)
                .subscribe(new SingleObserver<RecordFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(RecordFileBean bean) {
                        GslSaasLog.d("getRecordFile #success:" + bean);
                        try {
                            //返回值判断
                            List<RecordMappingBean> recordList = bean.getRecordMappings();
                            checkRecordPlaybackArray(recordList);
                        } catch (Exception e) {
                            GslSaasLog.e("getRecordFile  接口数据解析异常：" + bean);
                            // 解析异常，提示页面
                            showError(true, null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSaasLog.e("getRecordFile #error=" + e.getMessage());
                        showError(true, null);
                    }
                });
    }

    /**
     * Showing the uploading panel hides the loading panel, and hiding it shows loading again.
     * Showing loading also hides the error panel.
     */
    private void showPlaybackUploading(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(!isShow);
                llPlaybackUploading.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

    }

    // 监测返回值、无数据处理
    private void checkRecordPlaybackArray(List<RecordMappingBean> recordList) {
        // 判空
        if (CheckUtil.isEmpty(recordList)) {
            GslSaasLog.e("无可播放的回放资源");
            // 展示回放正在上传
            showPlaybackUploading(true);
            return;
        }
        long endTime = 0;
        int max = 0;
        try {
            for (int i = 0; i < recordList.size(); i++) {
                long curEndTime = recordList.get(i).getEndTime();
                //获取最新有效的
                if (curEndTime > endTime) {
                    max = i;
                    endTime = curEndTime;
                }
            }

            RecordMappingBean item = recordList.get(max);
            if (item != null && !TextUtils.isEmpty(item.getFilePath())) {
                enterRecordPlayback();
            } else {
                GslSaasLog.e("无可播放的回放资源");
                showPlaybackUploading(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转回放页面
    private void enterRecordPlayback() {
        // 组装播放参数
        GslHybridDataSource hybridDataSource = new GslHybridDataSource();
        hybridDataSource.liveid = liveParams.liveId;
        hybridDataSource.userflag = liveParams.userId;
        hybridDataSource.roomid = liveParams.roomId;
        hybridDataSource.token = liveParams.token;
        hybridDataSource.appId = liveParams.appId;
        // Prefers the signal URL already held by GsLiveManager, and falls back to the playback URL
        // returned by room/entry.
        if(TextUtils.isEmpty(GsLiveManager.getInstance().getSignalUrl())){
            hybridDataSource.signalUrl = liveParams.playbackUrl;
        }else{
            hybridDataSource.signalUrl = GsLiveManager.getInstance().getSignalUrl();
        }
        hybridDataSource.title = liveParams.liveTitle;


        Intent intent = new Intent(this, GslRecordPlayerActivity.class);
        // 打开播放器
        intent.putExtra(RECORD_PLAYER_PARAMS, hybridDataSource);
        startActivity(intent);
        finish();
    }

    /**
     * Called from a network callback, so the page switch is posted to the UI thread. The parameter
     * is the same object as the field.
     */
    private void enterLive(final LiveParams liveParams) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 进入不同的直播页面
                if (mode != 101) {
                    enterLive1VN(liveParams);
                } else {
                    enterLive1v1(liveParams);
                }
            }
        });
    }

    /**
     * The skin page receives the whole LiveParams under LIVING_PARAMS.
     */
    private void enterLive1VN(LiveParams liveParams) {
        Intent intent = new Intent().setClassName(this, ROOM_PAGES + "gslsaascore.live.skin.GslLiveSkinActivity");
        intent.putExtra(LIVING_PARAMS, liveParams);
        startActivity(intent);
        finish();
    }

    /**
     * The 1v1 page receives LiveParams under the key "PARAMS", not LIVING_PARAMS. When entryStatus
     * is 3, a non-cancelable dialog is shown, and only its button finishes the activity.
     */
    private void enterLive1v1(LiveParams liveParams) {
        if (entryStatus != 3) {
            startActivity(new Intent().setClassName(this, ROOM_PAGES + "gslsaascore.live.GSLLive1V1Activity").putExtra("PARAMS", liveParams));
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("当前直播间已有学生，请稍后进入")
                    .setPositiveButton("我知道了，点击关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false)
                    .show();

        }
    }

    /**
     * MethodInfo enter and end wrap the handling of both buttons.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v,this);
        if (v.getId() == R.id.router_ivBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvRetry) {
            // Retry hides the error panel and tears down the room manager and global configuration
            // first. initData then re-reads the intent and re-checks permissions, starting from a
            // fresh login.
            showError(false, null);
            GslRoomManager.getInstance().destroy();
            GslGlobalConfigurator.getInstance().release();
            initData();
        }
        MethodInfo.onClickEventEnd();
    }

    /**
     * Does not call super. It releases the room manager and configuration itself, then finishes.
     */
    @Override
    public void onBackPressed() {
        GslRoomManager.getInstance().destroy();
        GslGlobalConfigurator.getInstance().release();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GslBuriedPointExpress.INSTANCE.post(MOD, "onDestroy");
    }

    /**
     * The trace for this activity is closed after super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // These lifecycle overrides wrap each super call with start and end trace calls named
        // after this class.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        // Unlike the other hooks, the stop trace is posted only after super.onStop returns.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

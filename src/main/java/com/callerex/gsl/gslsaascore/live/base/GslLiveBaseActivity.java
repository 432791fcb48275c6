/*
 * Runs a student's live-class screen. `onCreate` reads the `LiveParams` extra, builds the teacher,
 * student and preview video areas, and starts a web-view signal center, the stage manager and the
 * live engine, in that order. The room is entered through `enterRoom` once the signal connection
 * reports back, or when a 10-second fallback timer ends. After that, incoming signals are routed
 * by parent type, and live-engine callbacks drive the student tiles in `StuVideoManager`, the
 * mic-link state and the class-status overlay. Entering the room also fetches the encoder settings
 * and stutter-report settings over HTTP. Teardown happens in `onBackPressed`, on crowd-out and in
 * `onDestroy`.
 */
package com.callerex.gsl.gslsaascore.live.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.easefun.gspolyvsdk.GSPloyVsdkManager;
import com.callerex.gaosil.live.GslLiveImp;
import com.callerex.gaosil.live.VideoEncoderParam;
import com.callerex.gaosil.live.entity.GslDef;
import com.callerex.gaosil.live.entity.User;
import com.callerex.gaosil.live.interfaces.GslLive;
import com.callerex.gaosil.live.interfaces.InterfaceRoomListener;
import com.callerex.gaosil.network.HttpClient;
import com.callerex.gaosil.network.ObtainException;
import com.callerex.gaosil.signal.GslSignalCenter;
import com.callerex.gaosil.signaling.IGslSignalCallBack;
import com.callerex.gaosil.signaling.entity.GslWebConfig;
import com.callerex.gaosil.signaling.entity.Signal;
import com.callerex.gaosil.stage.GslStageManager;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.common.utils.NetToolsUtil;
import com.callerex.gsl.common.utils.NetworkUtils;
import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig;
import com.callerex.gsl.gsl_saas.utils.GslSaasLog;
import com.callerex.gsl.gslsaascore.Config;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.common.GslUtils;
import com.callerex.gsl.gslsaascore.live.base.view.GsLiveView;
import com.callerex.gsl.gslsaascore.live.skin.MediaToolBar;
import com.callerex.gsl.gslsaascore.router.LiveParams;
import com.callerex.gsl.gslsaascore.utils.DeviceUtils;
import com.callerex.gsl.manager.room.beans.StuttersReportConfig;
import com.callerex.gsl.service.live.entity.GslAudioEncoderConfiguration;
import com.callerex.gsl.service.live.enums.GslLiveAudioMode;
import com.callerex.gsl.utils.CheckUtil;
import com.callerex.gsl.utils.StreamStuckListener;
import com.callerex.gsl.utils.StuckReportUtil;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播基类
 */
public class GslLiveBaseActivity extends Activity implements IGslSignalCallBack, InterfaceRoomListener, Callback {

    /**
     * Tag passed as the first argument of every buried-point post, and used as a prefix in several
     * log lines.
     */
    public static final String MOD = "GslLiveBaseActivity";
    /**
     * Class status: 1 not started, 2 live, 3 paused, 4 ended. It is seeded from `params.status` in
     * `initData` and then replaced by each `onClassStatus` callback. Several checks compare it to
     * the literal 1 rather than to the constant.
     */
    protected int currentLiveStatus;
    /**
     * Number of student tiles inflated into `llVideoStu`. The tile width formula also assumes six
     * columns.
     */
    private final int MAX_USER = 6;
    protected final int LIVE_STATUS_UNLIVE = 1;//未开始
    protected final int LIVE_STATUS_LIVING = 2;//直播中
    protected final int LIVE_STATUS_PAUSE = 3;//暂停中
    protected final int LIVE_STATUS_END = 4;//已结束

    /**
     * Subtype strings compared against `signal.getSubType()` in `onSignalReceived` and
     * `signal2Deal`, or sent out in `sendMsg` and `sendNetStatus`. `SWITCH_ROOM` carries a value
     * that differs from its constant name.
     */
    final String COURSEWARE_EVNET = "COURSEWARE_EVNET";
    final String SHOW_LOADING = "SHOW_LOADING";
    final String HIDDEN_LOADING = "HIDDEN_LOADING";
    final String MSG_SIGNAL_TYPE = "TEXT";
    final String NET_STATUS_CHANGED = "NET_STATUS_CHANGED";
    final String GET_NET_STATUS = "GET_NET_STATUS";
    final String LIVE_TROPHY = "LIVE_TROPHY";
    final String BAN_IM = "BAN_IM";
    final String SWITCH_ROOM = "SEND_SWITCH_ROOM";
    final String SEND_HANDING_ACTIVITY = "SEND_HANDING_ACTIVITY";
    /**
     * Sent as the role when asking for the chat-mute status, and written into outgoing chat
     * messages.
     */
    protected final String STU_ROLE = "student";//学生角色
    protected final String TEACHER_ROLE = "teacher";//老师角色
    /**
     * Replaced in `onCreate` by the "LivingParams" intent extra. When that extra is absent, the
     * activity finishes before any other setup runs.
     */
    protected LiveParams params = new LiveParams();
    /**
     * Created in `initSignal`. The same instance is handed to the stage manager, to every engine
     * `enterRoom` call and to outgoing signals, so it must exist before any of those run.
     */
    private GslSignalCenter gslSignalCenter;
    private GslStageManager gslStageManager;

    /* --------------------------埋点事件-------------------------------*/
    private final String ELK_LIVE_CREATE = "create";
    private final String ELK_LIVE_JOIN = "join";
    private final String ELK_LIVE_LEAVE = "leave";
    private final String ELK_LIVE_SWITCHROLE = "switchRole";
    private final String ELK_LIVE_PUBLISH = "publish";
    private final String ELK_LIVE_UNPUBLISH = "unpublish";
    private final String ELK_LIVE_MUTE_LOCAL_AUDIO = "muteLocalAudio";
    private final String ELK_LIVE_MUTE_LOCAL_VIDEO = "muteLocalVideo";
    private final String ELK_LIVE_REMOTE_AUDIO_STATE_CHANGED = "remoteAudioStateChanged";
    private final String ELK_LIVE_REMOTE_VIDEO_STATE_CHANGED = "remoteVideoStateChanged";
    private final String ELK_LIVE_STATISTICS = "statistics";
    private final String ELK_LIVE_ERROR = "error";


    /* --------------------------视频相关-------------------------------*/
    protected GslLive mGslLive;  //TRTC API
    private RelativeLayout rlTeacher; //老师视频容器
    private GsLiveView gvlTeacher;//老师视频布局
    private LinearLayout llTeacherMute;
    private GsLiveView gsLiveViewSub;
    private LinearLayout llVideoStu;//房间内学生视频容器
    private GsLiveView gsPreview;//预览控件
    private LinearLayout llVideoPreview;
    /**
     * Holds the ids of linked students. `CopyOnWriteArrayList` iterates over a snapshot, so the
     * loops in the platform-change branch and in `onDestroy` can remove entries while iterating
     * without a `ConcurrentModificationException`.
     */
    protected List<String> mStuLinks = new CopyOnWriteArrayList<>();//连麦中的学生
    /**
     * Ids of students who left through `onUserExit`. Their later video events are ignored until
     * `onUserEnter` removes them again.
     */
    private final Set<String> mExitStu = new HashSet<>();//已退出的学生

    private LinearLayout llBaseRight;
    private LinearLayout webContainer;
    LinearLayout ll_switch_mode;
    MediaToolBar mediaToolBar;
    FrameLayout fl_change_engine;
    private RelativeLayout fLLiveStatus;
    private ImageView ivLiveStatusImg;
    private TextView tvLiveStatusTxt;

    /**
     * --------------------其他------------------------------
     */
    private CountDownTimer timer;
    private View divider;
    public FrameLayout flFullScreen;
    private RelativeLayout webLoading;
    private TextView tvWebLoading;
    private LinearLayout webPlayerContainer;
    private FrameLayout flVideoArea;


    private String liveTitle = "";
    private String roomId = "";
    /**
     * -----------------校验-------------------------
     */
    private boolean isForeground = true;
    /**
     * Records the last result passed to `onSignalConnected`. Nothing in this class reads it.
     */
    protected boolean isSignalSuccess = false;
    /**
     * Set true at the start of `enterRoom`. Both `onSignalConnected` and the fallback timer check
     * it, so only the first of the two joins the room. The platform-change branch re-enters
     * through the engine directly and leaves this flag untouched.
     */
    private boolean isInTrtc = false;//是否已进入TRTC房间
    /**
     * `handUp` treats -1 as missing permission and shows the settings dialog instead of applying
     * for a link. Nothing in this class changes the initial value of 1.
     */
    protected int deviceState = 1;//-1 表示没有摄像头/麦克风权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters. `initView` must run before `setVideoHolder` so `webPlayerContainer`
        // exists. `initSignal` must run before `initStage`, because the stage binds to the signal
        // center. `initLive` must run before `countDown`, whose timer calls `enterRoom`.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsl_sass_core_activity_gsl_live);

        params = (LiveParams) getIntent().getSerializableExtra("LivingParams");
        // With no params, the trace is closed before returning so that the start and end trace
        // calls stay paired.
        if (params == null) {
            Toast.makeText(this, "LiveParams 参数为 null:3", Toast.LENGTH_LONG).show();
            finish();
            ActivityInfo.endTraceActivity(getClass().getName());
            return;
        }
        isForeground = true;
        initData();
        initView();
        //设置课件视频播放容器
        GSPloyVsdkManager.getInstance().setVideoHolder(webPlayerContainer);

        initElk();
        initSignal();
        initStage();
        initLive();
        // When the class has not started, the preview row is kept invisible but still takes up
        // space. `initPreview` makes it visible only after the room has been entered.
        if (currentLiveStatus == 1) {
            llVideoPreview.setVisibility(View.INVISIBLE);
        }
        countDown();
        // Shows the overlay that matches the starting status. For example, status 4 from the
        // params shows the "ended" panel immediately.
        setLiveStatus(getClassStatus());
        initNetChange();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 网络状态监听
     */
    private void initNetChange() {
        // Every network change is forwarded as a `NET_STATUS_CHANGED` signal, so `gslSignalCenter`
        // must already exist. The listener is unregistered in `onDestroy`.
        NetToolsUtil.getInstance().registerNetChange(this, new NetToolsUtil.NetChangeListener() {

            @Override
            public void onNetChange(int state) {
                GslSaasLog.e("网络状态变化=" + state);
                sendNetStatus(state);
            }
        });
    }

    private void countDown() {
        // Runs 10000 ms with 1000 ms ticks. The ticks do nothing; only `onFinish` acts. If the
        // signal connection has not triggered room entry by then, the timer enters the room
        // itself.
        timer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                //如果未成功进入TRTC房间
                if (!isInTrtc) {
                    enterRoom(gslSignalCenter);
                }
            }
        };
        timer.start();
    }

    /**
     * 初始化预览
     */
    private void initPreview() {
        // Runs from `onEnterRoom` on every room entry, including re-entry after a platform change.
        // It starts the local preview into `gsPreview` with local video muted, and only while the
        // class has not started.
        if (currentLiveStatus == 1) {//未开始
            llVideoPreview.setVisibility(View.VISIBLE);
            mGslLive.setLocalViewFillMode(0);
            mGslLive.muteLocalVideo(true, false);
            mGslLive.startLocalPreview(true, gsPreview);
        }
    }

    private void initData() {
        // Appending "" turns a null title or room id into the text "null" rather than leaving a
        // null field.
        currentLiveStatus = params.status;
        liveTitle = params.liveTitle + "";
        roomId = params.roomId + "";
    }

    private void initView() {
        webLoading = findViewById(R.id.webLoading);
        tvWebLoading = findViewById(R.id.tvLoading);
        webPlayerContainer = findViewById(R.id.webPlayerContainer);
        flVideoArea = findViewById(R.id.fl_video_area);
        gsPreview = findViewById(R.id.gsPreview);
        gsLiveViewSub = findViewById(R.id.gsLiveviewSub);
        llBaseRight = findViewById(R.id.ll_base_right);
        llTeacherMute = findViewById(R.id.ll_teacher_mute);

        // Both panes get width 0 and weights 3 and 1, so the row is split 3:1. On a 1600 px row,
        // the left pane gets 1200 px and the right pane 400 px.
        FrameLayout llLeft = findViewById(R.id.fl_base_left);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 3);

        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        llLeft.setLayoutParams(leftParams);
        llBaseRight.setLayoutParams(rightParams);

        fLLiveStatus = findViewById(R.id.fLLiveStatus);
        ivLiveStatusImg = findViewById(R.id.ivLiveStatusImg);
        tvLiveStatusTxt = findViewById(R.id.tvLiveStatusTxt);
        // The selected state of `tvFullScreen` means full screen. Each tap flips it, calls
        // `switchFullScreen`, and swaps the vertical two-character label between the two texts.
        TextView tvFullScreen = findViewById(R.id.tvFullScreen);
        flFullScreen = findViewById(R.id.fl_full_screen);
        tvFullScreen.setSelected(false);
        flFullScreen.setOnClickListener(v -> {
            MethodInfo.onClickEventEnter(v, GslLiveBaseActivity.class);
            tvFullScreen.setSelected(!tvFullScreen.isSelected());
            switchFullScreen(tvFullScreen.isSelected());
            if (tvFullScreen.isSelected()) {
                tvFullScreen.setText("展\n开");
            } else {
                tvFullScreen.setText("收\n起");
            }
            MethodInfo.onClickEventEnd();
        });
        divider = findViewById(R.id.view_divider);
        rlTeacher = findViewById(R.id.rl_teacher);
        // Posting defers the measurement until after layout, so the measured width is real. The
        // teacher box is then forced to 4:3; for example, a width of 400 gives a height of 300.
        rlTeacher.post(() -> {
            int width = rlTeacher.getMeasuredWidth();
            int height = width * 3 / 4;
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) rlTeacher.getLayoutParams();
            p.height = height;
            p.width = width;
            rlTeacher.setLayoutParams(p);
        });
        gvlTeacher = findViewById(R.id.glv_teacher);
        webContainer = findViewById(R.id.webContainer);
        // Setting a click listener also makes the container clickable. The handler itself only
        // records the click trace.
        webContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GslLiveBaseActivity.class);
                MethodInfo.onClickEventEnd();
            }
        });
        ll_switch_mode = findViewById(R.id.ll_switch_mode);
        llVideoStu = findViewById(R.id.ll_video_stu);
        // Each of the six tiles gets a width of (container width − 5 gaps of 4 dp) / 6 and a
        // height of three quarters of that. Icon sizes scale by height/55. For example, a 620 px
        // container at 2x density gives (620 − 40) / 6 = 96 px wide, 72 px tall, a rate of about
        // 1.31 and 26 px icons.
        llVideoStu.post(() -> {
            int dp4 = GslUtils.dp2px(GslLiveBaseActivity.this, 4);
            int width = (llVideoStu.getMeasuredWidth() - dp4 * 5) / 6;
            int height = width * 3 / 4;
            float rate = height * 1f / 55; //基准
            for (int i = 0; i < MAX_USER; i++) {
                LinearLayout layout = (LinearLayout) XMLParseInstrumentation.inflate(LayoutInflater.from(GslLiveBaseActivity.this), R.layout.gsl_sass_core_layout_stu_liveview, null);
                CardView cardView = (CardView) layout.findViewById(R.id.card_stu_live_view);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                layoutParams.topMargin = GslUtils.dp2px(GslLiveBaseActivity.this, 8);
                layoutParams.bottomMargin = GslUtils.dp2px(GslLiveBaseActivity.this, 8);
                cardView.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsStuDisOp = (RelativeLayout.LayoutParams) ((ImageView) layout.findViewById(R.id.iv_stu_operate)).getLayoutParams();
                layoutParamsStuDisOp.width = (int) (20 * rate);
                layoutParamsStuDisOp.height = (int) (20 * rate);
                layoutParamsStuDisOp.rightMargin = (int) (5 * rate);
                layoutParamsStuDisOp.topMargin = (int) (4 * rate);

                RelativeLayout.LayoutParams layoutParamsStuMute = (RelativeLayout.LayoutParams) ((ImageView) layout.findViewById(R.id.iv_stu_sound)).getLayoutParams();
                layoutParamsStuMute.width = (int) (20 * rate);
                layoutParamsStuMute.height = (int) (20 * rate);
                layoutParamsStuMute.rightMargin = (int) (5 * rate);
                layoutParamsStuMute.topMargin = (int) (30 * rate);

                RelativeLayout.LayoutParams layoutParamsTrophy = (RelativeLayout.LayoutParams) ((LinearLayout) layout.findViewById(R.id.ll_trophy_num)).getLayoutParams();
                layoutParamsTrophy.width = (int) (42 * rate);
                layoutParamsTrophy.height = (int) (13 * rate);
                layoutParamsTrophy.leftMargin = (int) (4 * rate);
                layoutParamsTrophy.topMargin = (int) (4 * rate);

                LinearLayout.LayoutParams layoutParamsTrophyIcon = (LinearLayout.LayoutParams) ((ImageView) layout.findViewById(R.id.ivIconTrophy)).getLayoutParams();
                layoutParamsTrophyIcon.width = (int) (9 * rate);
                layoutParamsTrophyIcon.height = (int) (8 * rate);
                layoutParamsTrophyIcon.rightMargin = (int) (4 * rate);
                layoutParamsTrophyIcon.leftMargin = (int) (3 * rate);

                TextView tvTrophyNum = layout.findViewById(R.id.tvTrophyNum);
                tvTrophyNum.getPaint().setTextSize(10 * rate);
                LinearLayout.LayoutParams layoutParamsTv = (LinearLayout.LayoutParams) tvTrophyNum.getLayoutParams();
                layoutParamsTv.rightMargin = (int) (3 * rate);
                layoutParamsTv.bottomMargin = (int) (1 * rate);

                // Each tile starts hidden. Its slot is 4 dp wider than the card and 16 dp taller,
                // which covers the 8 dp top and bottom margins set on the card above.
                layout.setVisibility(View.GONE);
                llVideoStu.addView(layout, width + dp4, GslUtils.dp2px(GslLiveBaseActivity.this, 16) + height);
            }
        });
        mediaToolBar = findViewById(R.id.mediaToolBar);
        fl_change_engine = findViewById(R.id.fl_change_engine);
        llVideoPreview = findViewById(R.id.ll_video_preview);

        // Sizes the single preview card with the same six-column formula, using 3 dp gaps instead
        // of 4 dp.
        llVideoPreview.post(() -> {
            int dp3 = GslUtils.dp2px(GslLiveBaseActivity.this, 3);
            int width = (llVideoPreview.getMeasuredWidth() - dp3 * 5) / 6;
            int height = width * 3 / 4;
            CardView cardView = (CardView) llVideoPreview.findViewById(R.id.card_stu_live_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams.topMargin = GslUtils.dp2px(GslLiveBaseActivity.this, 8);
            layoutParams.bottomMargin = GslUtils.dp2px(GslLiveBaseActivity.this, 8);
            cardView.setLayoutParams(layoutParams);
        });
        // This runs before the posted runnable above. `StuVideoManager` therefore receives
        // `llVideoStu` while it holds none of the six tiles yet; they are added after the first
        // layout pass.
        StuVideoManager.getInstance().init(llVideoStu, this);
    }

    private void initSignal() {
        GslSaasLog.e("信令初始化开始。。");
        // The custom params carry the user name, a fixed client version string and `isApp` = "1".
        // This activity is passed in as the signal callback.
        gslSignalCenter = new GslSignalCenter();
        GslWebConfig webConfig = new GslWebConfig();
        webConfig.useLocalResource = params.isUseLocalResource;

        Map<String, String> customParams = new HashMap<>();
        customParams.put("userName", params.userName + "");
        customParams.put("version", "5.8.11.2");
        customParams.put("isApp", "1");
        //课堂——appId、token、userId、roomId、liveId
        gslSignalCenter.init(this, params.appId, params.token, params.userId, params.roomId, params.liveId, customParams, this, webConfig);
        WebView webView = gslSignalCenter.getWebview();
        // The signal web view may be null. When it exists, its color, drawable and alpha are all
        // cleared so the views underneath stay visible.
        if (webView != null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackground(getResources().getDrawable(R.color.gsl_sass_core_transparent));
            webView.getBackground().setAlpha(0);
        }
    }

    private void initStage() {
        // Binds the singleton stage manager to the signal center and the web container. It depends
        // on `initSignal` having already run.
        gslStageManager = GslStageManager.Companion.getInstance();
        gslStageManager.init(gslSignalCenter, webContainer, null);
    }

    private void initElk() {
    }


    /**
     * 初始化直播
     */
    private void initLive() {
        // Applies the starting render and encoder settings from the params, with a device-specific
        // local and encoder rotation. `onEnterRoom` may later overwrite the encoder, network-QoS
        // and audio settings with values from the stream-config response.
        mGslLive = GslLiveImp.newInstance(this);//初始化TRTC
        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_CREATE);
        mGslLive.setListener(this);
        mGslLive.setLocalViewFillMode(0);

        if (DeviceUtils.isMzyDevice()) {
            mGslLive.setLocalViewRotation(1);
            mGslLive.setVideoEncoderRotation(2);
        }
        mGslLive.setRemoteViewFillMode(params.userId + "", 0);
        //设置编码
        mGslLive.setVideoEncoderParam(new VideoEncoderParam(params.videoResolution
                , 0, params.videoBitrate, params.videoFps, 80));
        //设置网络流控参数
        mGslLive.setNetworkQosParam(1);
        StuVideoManager.getInstance().bindLiveImp(mGslLive);
    }

    /**
     * The flag is set before the engine call, so a second trigger (timer or signal callback)
     * arriving during the join is ignored. The join is posted with `liveId` as the room id and the
     * role "audience".
     */
    private void enterRoom(GslSignalCenter gslSignalCenter) {
        GslSaasLog.e("开始进入TRTC房间");
        isInTrtc = true;
        mGslLive.enterRoom(gslSignalCenter, params.appId, params.userId, params.token, params.liveId);
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("roomId", params.liveId);
        extraMap.put("role", "audience");
        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_JOIN, extraMap);
    }


    @Override
    public void onBackPressed() {
        // Leaves and destroys the engine, exits the stage and clears trophies before finishing.
        // `onDestroy` then runs its own cleanup as well.
        if (mGslLive != null) {
            mGslLive.exitRoom();
            mGslLive.destroy();
            GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_LEAVE);
        }
        if (gslStageManager != null) {
            gslStageManager.exitStage();
        }
        StuVideoManager.getInstance().clearTrophy();
        finish();
    }


    /**
     * 生命周期
     * onResume  --》 用户回到前台，设置 isForeground = true
     * onStop   --》 用户退到后台，设置 isForeground = false
     */
    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        GslBuriedPointExpress.INSTANCE.post(MOD, "用户回到前台了");
        isForeground = true;
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        GslBuriedPointExpress.INSTANCE.post(MOD, "用户退到后台了");
        isForeground = false;
        // Going to the background always releases the courseware video player. During a live class
        // it also drops the user's own link, tells the stutter reporter the user is offline, frees
        // the user's tile and posts unpublish and a switch back to audience.
        GSPloyVsdkManager.getInstance().release();
        //直播中退到后台则下麦
        if (mGslLive != null && currentLiveStatus == LIVE_STATUS_LIVING) {
            mGslLive.disLink();
            onLineStatus(false);
            StuVideoManager.getInstance().onMemberLeave(mGslLive.getSelf());
            GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_UNPUBLISH);
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("role", "audience");
            GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_SWITCHROLE, extraMap);
        }
    }

    @Override
    public void onSignalConnected(boolean isSuccess) {
        GslSaasLog.e("信令连接：" + (isSuccess ? "成功" : "失败"));
        //根据userId 获取禁言状态
        gslSignalCenter.getMuteChatStatus(mGslLive.getSelf(), STU_ROLE);
        isSignalSuccess = isSuccess;
        // The `isInTrtc` check keeps this from joining a second time when the 10-second timer has
        // already called `enterRoom`.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //如果未成功进入TRTC房间
                if (!isInTrtc) {
                    enterRoom(gslSignalCenter);
                }
            }
        });
    }

    @Override
    public void onSignalError(int i, String s) {
        GslSaasLog.e("信令报错：" + s);
        // The error code and message are joined into one "body" field of the error event.
        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_ERROR, new Pair<>("body", "code=" + i + "msg=" + s));
    }


    public boolean isInStuArea(MotionEvent eventCurrent) {
        // Hit-tests a touch event against the student video tiles. It is provided for callers
        // outside this class.
        return StuVideoManager.getInstance().isInStuVideos(eventCurrent);
    }

    @Override
    public void onSignalReceived(Signal signal) {
        switch (signal.getParentType()) {
            case 1:
                if (MSG_SIGNAL_TYPE.equals(signal.getSubType())) {
                    try {
                        // Messages whose `userFlag` is the user's own id are skipped, so the
                        // user's own sent chat is not passed back to `onRecieveMsg`. Bad JSON is
                        // only printed.
                        JSONObject obj = new JSONObject(signal.getContent() + "");
                        String userFlag = obj.optString("userFlag");
                        String userName = obj.optString("userName");
                        String userRole = obj.optString("userRole");
                        String message = obj.optString("message");
                        if (!mGslLive.isSelf(userFlag)) {
                            onRecieveMsg(userFlag, userName, userRole, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                signal2Deal(signal);
                break;
            case 4:
                switch (signal.getSubType()) {
                    case "CROWDOUT":
                        onSignalReceivedCrowdOut();
                        break;
                    // The content "status" decides the branch. "doing" shows the engine-switch
                    // overlay, "fail" hides it, and "success" rebuilds the media session. An
                    // unknown status does nothing, and any exception also hides the overlay.
                    case "CHANGE_LIVE_PLATFORM":
                        try {
                            String content = signal.getContent() + "";
                            JSONObject obj = new JSONObject(content);
                            String status = obj.optString("status");
                            GslSaasLog.d("web changeLivePlatform state:" + status);
                            switch (status) {
                                case "success":
                                    GslBuriedPointExpress.INSTANCE.post(MOD, "web_changeLivePlatform_success");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mGslLive != null) {
                                                try {
                                                    // If the user is linked during a live class, the
                                                    // link is dropped first, with the same bookkeeping
                                                    // that `onStop` uses.
                                                    if (currentLiveStatus == LIVE_STATUS_LIVING) {
                                                        mGslLive.disLink();
                                                        onLineStatus(false);
                                                        StuVideoManager.getInstance().onMemberLeave(mGslLive.getSelf());
                                                        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_UNPUBLISH);
                                                        Map<String, String> extraMap = new HashMap<>();
                                                        extraMap.put("role", "audience");
                                                        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_SWITCHROLE, extraMap);
                                                    }
                                                    GslBuriedPointExpress.INSTANCE.post(MOD, "changeLivePlatform_self_dislink");
                                                    // Each removal runs against the copy-on-write
                                                    // snapshot. Each student's failure is caught on its
                                                    // own, so one bad id does not stop the rest from
                                                    // being detached.
                                                    if (!CheckUtil.isEmpty(mStuLinks)) {
                                                        for (String userId : mStuLinks) { // 所有的远端都断开
                                                            try {
                                                                mGslLive.stopRemoteView(userId);// 所有的远端都断开
                                                                mStuLinks.remove(userId);
                                                                StuVideoManager.getInstance().onMemberLeave(userId);
                                                            } catch (Exception e) {
                                                                GslSaasLog.d("mStuLinks.remove(userId) other:" + e.getMessage());
                                                            }
                                                        }
                                                    }
                                                    if (mediaToolBar != null) {
                                                        mediaToolBar.setHandStatus(0);
                                                    }
                                                    // Leaves and rejoins the same room through the
                                                    // engine directly. `isInTrtc` stays true, and the
                                                    // overlay is hidden again by `onEnterRoom` once the
                                                    // rejoin reports back.
                                                    mGslLive.exitOnlyRoom();
                                                    mGslLive.enterRoom(gslSignalCenter, params.appId, params.userId, params.token, params.liveId);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    LogUtils.e(MOD + " = ", "-->Android Change exception:" + e.getMessage());
                                                    GslBuriedPointExpress.INSTANCE.post(MOD, "error_android_change_engine", new Pair<>("errMsg", "引擎切换出现异常"), new Pair<>("errMsgStackMsg", e.getMessage()));
                                                }
                                            }

                                        }
                                    });
                                    break;
                                case "fail":
                                    GslBuriedPointExpress.INSTANCE.post(MOD, "web_changeLivePlatform_fail");
                                    hiddenChangeEnginetip();
                                    break;
                                case "doing":
                                    GslBuriedPointExpress.INSTANCE.post(MOD, "web_changeLivePlatform_doing");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (fl_change_engine != null) {
                                                fl_change_engine.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            hiddenChangeEnginetip();
                        }
                        break;
                }
                break;
            case 9999:
                // Courseware events are handled only in the foreground. A background
                // `COURSEWARE_EVNET` falls through the else-if chain, matches none of it, and is
                // dropped.
                if (isForeground && COURSEWARE_EVNET.equals(signal.getSubType())) {
                    try {
                        JSONObject obj = new JSONObject(signal.getContent() + "");
                        String action = obj.optString("action");
                        String actionInfo = obj.optString("actionInfo");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String videoInfo = null;
                                // The action string is first mapped to a code from 0 to 5 and then
                                // dispatched. An unknown action maps to -1 and matches no case.
                                int type = -1;
                                switch (action) {
                                    case "PLAYER_VIDEO_SEEK": //视频进度拖动
                                        type = 0;
                                        break;
                                    case "PLAYER_VIDEO_PLAY_PAUSE"://视频播放暂停
                                        type = 1;
                                        break;
                                    case "PLAYER_GO_PAGE"://翻页
                                        type = 2;
                                        break;
                                    case "PLAYER_BEFORE_GO_PAGE"://预加载 翻页
                                        type = 3;
                                        break;
                                    case "SWITCH_COURSEWARE": //切换课件
                                        type = 4;
                                        break;
                                    case "PLAYER_INFO_POLLING": //时间轴校对
                                        type = 5;
                                        break;
                                    default:
                                        type = -1;
                                        break;
                                }
                                switch (type) {
                                    case 0://视频进度拖动
                                        GslSaasLog.e("WebPlayer = PLAYER_VIDEO_SEEK______" + actionInfo);
                                        // Missing or empty "videoInfo" becomes an empty string
                                        // through `optString`, which skips the seek. A parse
                                        // failure leaves the JSON null and also skips the seek.
                                        JSONObject seekJson = null;
                                        try {
                                            seekJson = new JSONObject(actionInfo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (seekJson != null) {
                                            videoInfo = seekJson.optString("videoInfo");
                                        }
                                        if (!TextUtils.isEmpty(videoInfo)) {
                                            GSPloyVsdkManager.getInstance().seek(videoInfo);
                                        }
                                        break;
                                    case 1://视频播放暂停
                                        GslSaasLog.e("WebPlayer = PLAYER_VIDEO_PLAY_PAUSE______" + actionInfo);
                                        JSONObject playPauseJson = null;
                                        try {
                                            playPauseJson = new JSONObject(actionInfo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (playPauseJson != null) {
                                            videoInfo = playPauseJson.optString("videoInfo");
                                        }
                                        if (!TextUtils.isEmpty(videoInfo)) {
                                            GSPloyVsdkManager.getInstance().playOrPause(videoInfo);
                                        }
                                        break;
                                    case 2://翻页
                                        GslSaasLog.e("WebPlayer = PLAYER_GO_PAGE______" + actionInfo);
                                        JSONObject goPageJson = null;
                                        try {
                                            goPageJson = new JSONObject(actionInfo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (goPageJson != null) {
                                            videoInfo = goPageJson.optString("videoInfo");
                                        }
                                        if (!TextUtils.isEmpty(videoInfo)) {
                                            GSPloyVsdkManager.getInstance().goPage(videoInfo);
                                        }
                                        break;
                                    case 3://预加载 翻页
                                        GslSaasLog.e("WebPlayer = PLAYER_BEFORE_GO_PAGE______" + actionInfo);

                                        // Both preloading the next page and switching courseware
                                        // release the current courseware video player.
                                        GSPloyVsdkManager.getInstance().release();
                                        break;
                                    case 4: //切换课件
                                        GslSaasLog.e("WebPlayer =SWITCH_COURSEWARE______" + actionInfo);
                                        GSPloyVsdkManager.getInstance().release();
                                        break;
                                    case 5://时间轴校对
                                        checkTimeline(actionInfo);
                                        break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (HIDDEN_LOADING.equals(signal.getSubType())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissWebloading();
                        }
                    });

                } else if (SHOW_LOADING.equals(signal.getSubType())) {
                    // If the content fails to parse, `obj` stays null and no loading view is
                    // shown.
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(signal.getContent() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (obj != null) {
                        String message = obj.optString("message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showWebloading(message);
                            }
                        });
                    }
                } else if (GET_NET_STATUS.equals(signal.getSubType())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Answers a network-status query by sending the current network type
                            // through the same signal that change events use.
                            sendNetStatus(NetworkUtils.getNetworkType().value);
                        }
                    });
                }

                break;
            case 600:
                try {
                    // Any error in the trophy sync, such as a missing "cls" or "us" object, is
                    // caught here, and the sync is dropped.
                    onSignalReceivedSync(signal);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shuts down signaling and the engine at once. The blocking dialog is shown only while the
     * activity is neither destroyed nor finishing, and its single button closes the page.
     */
    private void onSignalReceivedCrowdOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gslSignalCenter != null) {
                    gslSignalCenter.exit();
                }
                if (mGslLive != null) {
                    mGslLive.exitRoom();
                    mGslLive.destroy();
                }
                GslSaasLog.d("onSignalReceivedCrowdOut isDestroy:" + isDestroyed() + ",,,isFinishing:" + isFinishing());
                if (!isDestroyed() && !isFinishing()) {
                    new AlertDialog.Builder(GslLiveBaseActivity.this)
                            .setMessage("您在其他设备进入了直播间")
                            .setPositiveButton("知道了,关闭此页面", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setCancelable(false).show();
                }
            }
        });

    }

    private void onSignalReceivedSync(Signal signal) throws JSONException {
        // Expects content of the form {"cls":{"us":{...}}}. `getJSONObject` throws if "cls" is
        // missing, and the caller catches it.
        JSONObject obj = new JSONObject(signal.getContent().toString());
        JSONObject clsObject = obj.getJSONObject("cls");
        onSignalReceivedSyncTrophy(clsObject);
    }

    /**
     * Copies each key of "us" as a user id with its integer trophy count. For example,
     * {"u1":3,"u2":0} becomes u1→3 and u2→0. A value that is not an integer makes `getInt` throw,
     * and the whole sync is dropped.
     */
    private void onSignalReceivedSyncTrophy(JSONObject jsonObject) throws JSONException {
        JSONObject usObject = jsonObject.getJSONObject("us");
        Map<String, Integer> map = new HashMap<>();
        Iterator<String> iterator = usObject.keys();
        while (iterator.hasNext()) {
            String user = iterator.next();
            int trophyNum = usObject.getInt(user);
            map.put(user, trophyNum);
        }
        // The complete map is built before posting, so the tiles are updated in one pass on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StuVideoManager.getInstance().syncTrophyNum(map);
            }
        });
    }

    /**
     * 处理 parentType 为 2 的信令
     *
     * @param signal
     */
    private void signal2Deal(Signal signal) {
        String subType = signal.getSubType();
        // A String switch on null throws `NullPointerException`, so a signal without a subtype is
        // dropped here first.
        if (subType == null) {
            return;
        }
        switch (subType) {
            case LIVE_TROPHY:
                try {
                    JSONObject jsonObject = new JSONObject(signal.getContent() + "");
                    String userId = jsonObject.optString("userFlag");
                    // Presence is tested separately because `optInt` returns 0 for a missing key.
                    // With "trophyNum" present, the count is set exactly; without it,
                    // `addTrophyNum` is called for that user.
                    boolean isSetting = jsonObject.has("trophyNum");
                    int trophyNum = jsonObject.optInt("trophyNum");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSetting) {
                                StuVideoManager.getInstance().setTrophyNum(userId, trophyNum);
                            } else {
                                StuVideoManager.getInstance().addTrophyNum(userId);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case BAN_IM:
                try {
                    JSONObject banObject = new JSONObject(signal.getContent() + "");
                    String type = banObject.optString("type");
                    // Acts only when the type is "banIM", a "user" object is present, and its
                    // `userId` is the current user. The "ban" flag then goes to `onBanMsg`, which
                    // is empty in this class.
                    if ("banIM".equals(type)) {
                        JSONObject userObject = banObject.optJSONObject("user");
                        if (userObject != null) {
                            String userId = userObject.optString("userId");
                            if (mGslLive.isSelf(userId)) {//如果是自己
                                onBanMsg(banObject.optBoolean("ban"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SEND_HANDING_ACTIVITY:
                try {
                    JSONObject jsonObject = new JSONObject(signal.getContent() + "");
                    String handsUp = jsonObject.optString("handsUp");
                    // The "handsUp" value is passed on as a raw string, or "" when absent.
                    // `onHandStatus` is empty in this class.
                    onHandStatus(handsUp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SWITCH_ROOM:
                try {
                    JSONObject obj = new JSONObject(signal.getContent() + "");
                    String action = obj.optString("action");
                    // Only the action "switchRoom" opens the switch-room dialog; any other action
                    // is ignored.
                    if (!action.isEmpty()) {
                        if ("switchRoom".equals(action)) {
                            onSwitchRoom();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    //轮询时间轴
    private void checkTimeline(String actionInfo) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(actionInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String videoInfo = null;
        if (obj != null) {
            String widgetsInfo = obj.optString("widgetsInfo");
            GslSaasLog.e("WebPlayer = PLAYER_INFO_POLLING = " + widgetsInfo);
            videoInfo = widgetsInfo;
        }
        if (!TextUtils.isEmpty(videoInfo)) {
            GSPloyVsdkManager.getInstance().checkTimeline(videoInfo);
        }
    }

    /**
     * Unmutes every linked student's remote video. A tile is shown as having video only when the
     * last `onUserVideoAvailable` for that user reported true; a missing map entry counts as
     * unavailable.
     */
    protected void switchToVideoMode() {
        if (mGslLive != null && !mStuLinks.isEmpty()) {
            for (String mStuLink : mStuLinks) {
                mGslLive.muteRemoteVideoStream(mStuLink, false);
                if (userVideoAvailableMap.get(mStuLink) != null && userVideoAvailableMap.get(mStuLink)) {
                    StuVideoManager.getInstance().notifyVideoStatusChanged(mStuLink, true);
                }
            }
        }
    }

    /**
     * Mutes remote video for every linked student and marks each tile as video-off, whatever the
     * stream's availability.
     */
    protected void switchToAudioMode() {
        if (mGslLive != null && !mStuLinks.isEmpty()) {
            for (String mStuLink : mStuLinks) {
                mGslLive.muteRemoteVideoStream(mStuLink, true);
                StuVideoManager.getInstance().notifyVideoStatusChanged(mStuLink, false);
            }
        }
    }

    /**
     * Read by `onUserVideoAvailable` and by the stutter listener. Nothing in this class assigns
     * it, so it stays false unless set elsewhere.
     */
    protected boolean mIsAudioMode;

    @Override
    public void onBanAudio(String userId, boolean isMute) {
        /**--------TRTC ----------**/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GslSaasLog.e("收到禁音 userId=" + userId + ";isSelf=" + mGslLive.isSelf(userId) + ";isMute=" + isMute);
                // Only a ban aimed at the current user changes the local microphone. The tile's
                // audio flag is the opposite of the mute flag.
                if (mGslLive.isSelf(userId)) {
                    mGslLive.muteLocalAudio(isMute);
                    StuVideoManager.getInstance().notifyAudioStatusChanged(userId, !isMute);
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("mute", String.valueOf(isMute));
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_MUTE_LOCAL_AUDIO, extraMap);
                }
            }
        });
    }

    @Override
    public void onBanVideo(String userId, boolean isMute) {
        /**--------TRTC ----------**/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GslSaasLog.e("收到禁画 userId=" + userId + ";isSelf=" + mGslLive.isSelf(userId) + ";isMute=" + isMute);
                // Mirrors `onBanAudio` for the camera: only the current user is affected, and the
                // tile's video flag is the opposite of the mute flag.
                if (mGslLive.isSelf(userId)) {
                    mGslLive.muteLocalVideo(isMute);
                    StuVideoManager.getInstance().notifyVideoStatusChanged(userId, !isMute);
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("mute", String.valueOf(isMute));
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_MUTE_LOCAL_VIDEO, extraMap);
                }
            }
        });
    }


    /**
     * 进入房间回调
     *
     * @param l 大于0表示进房成功
     */
    @Override
    public void onEnterRoom(long l) {
        GslSaasLog.d("onEnterRoom time:" + l);
        // The overlay is hidden and `initPreview` runs on every callback, even when `l` is not
        // positive. The two config requests are sent only on success.
        hiddenChangeEnginetip();
        GslBuriedPointExpress.INSTANCE.post(MOD, "android_changeLivePlatform_onEnterRoom #time:" + l);
        initPreview();
        if (l > 0L) {
            GslSaasLog.e("TRTC 加入房间成功");
            GslSaasLog.d("开始获取 推流参数");

            // Both config requests use the same query: app id, room id, the fixed type 3, and the
            // token, expiry, random, sign and request-id fields from the params.
            String strGetStreamConfig = Config.baseHost + Config.getStreamConfig
                    + "?appId=" + params.appId
                    + "&roomId=" + roomId
                    + "&type=3"
                    + "&token=" + params.token
                    + "&expire=" + params.expire
                    + "&random=" + params.random
                    + "&tokenExpire=" + params.tokenExpire
                    + "&sign=" + params.sign
                    + "&requestId=" + params.requestId;
            GslSaasLog.e(Config.baseHost + Config.getStreamConfig);
            HttpClient.INSTANCE.get(strGetStreamConfig, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String response) {
                            try {
                                GslSaasLog.e(response);
                                GslStreamConfig config = GsonUtils.fromJson(response, GslStreamConfig.class);
                                if (config.isSuccess()) {
                                    // Only the "student" section is used; if any level down to it
                                    // is null, nothing changes. Its resolution, bitrate, frame
                                    // rate and last field replace the encoder set in `initLive`.
                                    if (null != config.getData() && null != config.getData().getStreamConfig() && null != config.getData().getStreamConfig().getStudent()) {
                                        GslStreamConfig.DataBean.StreamConfigBean.StudentBean student = config.getData().getStreamConfig().getStudent();
                                        mGslLive.setVideoEncoderParam(new VideoEncoderParam(student.getRes()//
                                                , 0, student.getBr(), student.getFr(), student.getLbr()));

                                        // QoS values 1 and 2 are applied; any other value keeps
                                        // the current setting.
                                        switch (student.getQos()) {
                                            case 1:
                                                mGslLive.setNetworkQosParam(1);
                                                break;
                                            case 2:
                                                mGslLive.setNetworkQosParam(2);
                                                break;
                                        }
                                        GslAudioEncoderConfiguration gslAudioEncoderConfiguration = new GslAudioEncoderConfiguration();
                                        // Audio profile 1, 2 and 3 select speech, default and
                                        // music. Any other value still applies a fresh
                                        // configuration without an explicit mode.
                                        switch (student.getAp()) {
                                            case 1:
                                                gslAudioEncoderConfiguration.setAudioMode(GslLiveAudioMode.SPEECH);
                                                break;
                                            case 2:
                                                gslAudioEncoderConfiguration.setAudioMode(GslLiveAudioMode.DEFAULT);
                                                break;
                                            case 3:
                                                gslAudioEncoderConfiguration.setAudioMode(GslLiveAudioMode.MUSIC);
                                                break;
                                        }
                                        mGslLive.setAudioEncoderConfiguration(gslAudioEncoderConfiguration);
                                    }
                                } else {
                                    GslSaasLog.e(Config.getStreamConfig);
                                }
                            } catch (Exception e) {
                                GslSaasLog.e(Config.getStreamConfig + "接口数据解析异常：" + response);
                            }
                            return Unit.INSTANCE;
                        }
                    }, new Function1<ObtainException, Unit>() {
                        @Override
                        public Unit invoke(ObtainException e) {
                            GslSaasLog.e(Config.getStreamConfig + "接口访问异常：" + e.getMessage());
                            return Unit.INSTANCE;
                        }
                    }
            );
            //接口请求
            GslSaasLog.d("开始获取 上报配置");
            String strGetStuckReportConfig = Config.baseHost + Config.getStuckReportConfig
                    + "?appId=" + params.appId
                    + "&roomId=" + roomId
                    + "&type=3"
                    + "&token=" + params.token
                    + "&expire=" + params.expire
                    + "&random=" + params.random
                    + "&tokenExpire=" + params.tokenExpire
                    + "&sign=" + params.sign
                    + "&requestId=" + params.requestId;
            GslSaasLog.e(Config.baseHost + Config.getStuckReportConfig);
            HttpClient.INSTANCE.get(strGetStuckReportConfig, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String response) {
                    try {
                        GslSaasLog.e(response);
                        // A true "success" flag makes the "data" string be parsed into a report
                        // config, which replaces any earlier stutter reporter. This happens on
                        // each room entry.
                        JSONObject object = new JSONObject(response);
                        boolean success = object.getBoolean("success");
                        if (success) {
                            StuttersReportConfig bean = GsonUtils.fromJson(object.getString("data"), StuttersReportConfig.class);
                            initStuttersReportUtil(bean);
                        } else {
                            GslSaasLog.e(Config.getStuckReportConfig);
                        }
                    } catch (Exception e) {
                        GslSaasLog.e(Config.getStuckReportConfig + "接口数据解析异常：" + response);
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1<ObtainException, Unit>() {
                @Override
                public Unit invoke(ObtainException e) {
                    GslSaasLog.e(Config.getStuckReportConfig + "接口访问异常：" + e.getMessage());
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Hides the engine-switch overlay on the UI thread, so it can be called from signal callbacks.
     */
    private void hiddenChangeEnginetip() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fl_change_engine != null) {
                    fl_change_engine.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onExitRoom(int i) {

    }

    @Override
    public void onGetUserList(List<User> list) {
    }

    /**
     * 直播错误回调
     */
    @Override
    public void onError(int i, String s) {
        GslSaasLog.e(MOD + " = 错误：" + s);
        // Only code -5000 is reported. The error code is the last underscore-separated part of the
        // message; for example, "x_y_1201" gives "1201", and a message without an underscore gives
        // "".
        if (i == -5000) {
            Map<String, String> extraMap = new HashMap<>();
            String[] split = s.split("_");
            String errCode = split.length > 1 ? split[split.length - 1] : "";
            extraMap.put("errorCode", errCode);
            GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_ERROR, extraMap);
        }
    }

    @Override
    public void onErrorShow(boolean isError) {

    }

    @Override
    public void onLoadingShow(boolean isShow) {

    }

    @Override
    public void onFirstVideoFrame(String userId, int width, int height, int streamType) {
    }

    @Override
    public void onFirstAudioFrame(String userId) {
    }

    /**
     * 收到连麦邀请
     */
    @Override
    public void onInviteLink() {
        // Ignored in the background. Otherwise the user takes a student tile, publishes into it,
        // and marks its audio and video as on. The link start time is stored so `onBreakLine` can
        // report the link duration.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GslSaasLog.e(MOD + " = 收到连麦邀请，开始连麦");
                GslBuriedPointExpress.INSTANCE.post(MOD, "onInviteMessage", new Pair<>("isForeground", isForeground));
                if (!isForeground) {
                    return;
                }

                GsLiveView gsLiveView = StuVideoManager.getInstance().onMemberEnter(mGslLive.getSelf());
                if (null != gsLiveView) {
                    mGslLive.connectAnchor(gsLiveView);
                    StuVideoManager.getInstance().notifyVideoStatusChanged(mGslLive.getSelf(), true);
                    StuVideoManager.getInstance().notifyAudioStatusChanged(mGslLive.getSelf(), true);

                    onLineStatus(true);
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_PUBLISH);
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("role", "anchor");
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_SWITCHROLE, extraMap);

                    startLinkTime = System.currentTimeMillis();
                } else {
                    // No free tile means no publish; only an error event is posted.
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_ERROR, new Pair<>("msg", "gsLiveView is null"));
                }
            }
        });
    }


    @Override
    public void onBanMsg(boolean isBan) {
    }

    /**
     * Set when an invitation is accepted. `onBreakLine` subtracts it to get the link duration;
     * before any link it is 0, so the duration is the raw current time.
     */
    private long startLinkTime = 0l;

    @Override
    public void onWarning(int i, String s) {

    }

    @Override
    public void onConnectionLost() {
    }

    @Override
    public void onConnectionRecovery() {
    }

    @Override
    public void onHandStatus(String status) {
    }

    @Override
    public void onRefuseApply(boolean isRefuse) {
        // On acceptance it follows the same publish steps as `onInviteLink`, but with no
        // foreground check. It then reports the time since `handUp`; for example, applying at t
        // and being accepted at t+4200 ms posts a duration of 4200.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GslSaasLog.e(MOD + " = " + (isRefuse ? "连麦申请被拒绝" : "连麦申请被通过"));
                if (!isRefuse) {
                    GsLiveView gsLiveView = StuVideoManager.getInstance().onMemberEnter(mGslLive.getSelf());
                    if (null != gsLiveView) {
                        mGslLive.connectAnchor(gsLiveView);
                        StuVideoManager.getInstance().notifyVideoStatusChanged(mGslLive.getSelf(), true);
                        StuVideoManager.getInstance().notifyAudioStatusChanged(mGslLive.getSelf(), true);

                        onLineStatus(true);
                        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_PUBLISH);
                        Map<String, String> extraMap = new HashMap<>();
                        extraMap.put("role", "anchor");
                        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_SWITCHROLE, extraMap);

                    }
                    long duration = System.currentTimeMillis() - sendApplyMessageTime;
                    GslBuriedPointExpress.INSTANCE.post(MOD, "onApplyAgreeMessage", new Pair<>("duration", duration));

                }
            }
        });
    }

    /**
     * Set by `handUp` and read when the application is accepted.
     */
    private long sendApplyMessageTime = 0;


    @Override
    public void onUserEnter(String userId, boolean isAnchor) {
        /**--------TRTC ----------**/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GslSaasLog.e("用户上台" + "|userId=" + userId + ";isAnchor=" + isAnchor);
                GslBuriedPointExpress.INSTANCE.post(MOD, "onUserEnter", new Pair<>("info", "用户进入|userId=" + userId + "|isAnchor=" + isAnchor));
                // The teacher's stream goes into the teacher view. A returning student is removed
                // from the exit set so that their stream events are handled again.
                if (isAnchor) {
                    mGslLive.startRemoteView(userId, gvlTeacher);//显示视频画面
                } else {
                    mExitStu.remove(userId);
                }

            }
        });


    }


    @Override
    public void onUserExit(String userId, int reason, boolean isAnchor) {
        /**--------TRTC ----------**/
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GslSaasLog.e("用户 离开 userId=" + userId + ";reason=" + reason + ";isAnchor=" + isAnchor);
                GslBuriedPointExpress.INSTANCE.post(MOD, "onUserExit", new Pair<>("info", "用户离开|userId=" + userId + "|reason=" + reason + "|isAnchor=" + isAnchor));

                // The remote view is always stopped. The teacher leaving shows the mute panel; a
                // student leaving is unlinked, remembered as exited, and loses their tile.
                mGslLive.stopRemoteView(userId);
                if (isAnchor) {//老师的视频
                    llTeacherMute.setVisibility(View.VISIBLE);
                } else {//学生的视频
                    try {
                        mStuLinks.remove(userId);
                    } catch (Exception e) {
                        GslSaasLog.d("mStuLinks.remove(userId):" + e.getMessage());
                    }
                    mExitStu.add(userId);
                    StuVideoManager.getInstance().onMemberLeave(userId);
                }

            }
        });
    }

    /**
     * Last video availability reported for each user. `switchToVideoMode` reads it, and
     * `onDestroy` clears it.
     */
    private Map<String, Boolean> userVideoAvailableMap = new HashMap<>();

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable, boolean isAnchor) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String info = "视频流变化|userId=" + userId + ";是否可用=" + isVideoAvailable + ";isAnchor=" + isAnchor + ",,,mIsAudioMode：" + mIsAudioMode;
                GslSaasLog.e(info);
                GslBuriedPointExpress.INSTANCE.post(MOD, "onUserVideoAvailable", new Pair<>("info", info));

                // Availability is recorded before the exit check, so the map also tracks students
                // who have left.
                userVideoAvailableMap.put(userId, isVideoAvailable);
                if (isAnchor) {//老师的视频
                    llTeacherMute.setVisibility(isVideoAvailable ? View.GONE : View.VISIBLE);
                } else {
                    //如果是已退出的用户又收到流，不处理
                    if (mExitStu.contains(userId)) {
                        GslBuriedPointExpress.INSTANCE.post(MOD, "onUserVideoAvailable", new Pair<>("info", "已退出用户收到视频流变化默认不处理"));
                        return;
                    }
                    // A student's first video event claims a tile and adds the student to the
                    // linked list. The tile's video flag is forced off while in audio mode, even
                    // when the stream is available.
                    GsLiveView gsLiveView = StuVideoManager.getInstance().onMemberEnter(userId);
                    if (null != gsLiveView) {
                        mStuLinks.add(userId);
                        if (isVideoAvailable) {
                            mGslLive.startRemoteView(userId, gsLiveView);
                        } else {
                            mGslLive.stopRemoteView(userId);
                        }
                    }
                    StuVideoManager.getInstance().notifyVideoStatusChanged(userId, mIsAudioMode ? false : isVideoAvailable);
                }
            }
        });

        // This event is posted on the callback's own thread, outside the UI runnable, so it is
        // sent even for exited students.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("userId", userId);
        extraMap.put("state", isVideoAvailable ? "1" : "0");
        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_REMOTE_VIDEO_STATE_CHANGED, extraMap);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String info = "音频流变化|userId=" + userId + ";是否可用=" + isAudioAvailable;
                GslSaasLog.e(info);
                GslBuriedPointExpress.INSTANCE.post(MOD, "onUserAudioAvailable", new Pair<>("info", info));

                StuVideoManager.getInstance().notifyAudioStatusChanged(userId, isAudioAvailable);
            }
        });

        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("userId", userId);
        extraMap.put("state", isAudioAvailable ? "1" : "0");
        GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_REMOTE_AUDIO_STATE_CHANGED, extraMap);

    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        // Downlink and uplink loss go to the stutter reporter only after its config has arrived.
        int downLoss = trtcStatistics.downLoss;
        int upLoss = trtcStatistics.upLoss;
        if (mStuckReportUtil != null) {
            mStuckReportUtil.dealStreamInfo(downLoss, upLoss);
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<GslDef.TRTCVolumeInfo> arrayList, int i) {

    }

    @Override
    public void onBreakLine(String userId) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                GslSaasLog.e("被下麦 userId=" + userId);
                // The duration is posted for every break, including other users' breaks. Only the
                // current user's own break unlinks the local stream; every break frees that user's
                // tile.
                long duration = System.currentTimeMillis() - startLinkTime;
                GslBuriedPointExpress.INSTANCE.post(MOD, "onStopMessage", new Pair<>("duration", duration));

                if (mGslLive.isSelf(userId)) {
                    mGslLive.disLink();
                    onLineStatus(false);
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_UNPUBLISH);
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("role", "audience");
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_SWITCHROLE, extraMap);
                }
                StuVideoManager.getInstance().onMemberLeave(userId);
            }
        });
    }

    @Override
    public void onClassStatus(int statusValue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GslSaasLog.e("课堂状态变化 status=" + statusValue);
                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("stateValue", statusValue + "");
                GslBuriedPointExpress.INSTANCE.post(MOD, "changeRoomState", extraMap);
                // Leaving status 1 stops the local preview. The status is stored before the
                // preview row is hidden, and the overlay is then refreshed for the new value.
                if (currentLiveStatus == 1 && statusValue != 1) {
                    mGslLive.stopLocalPreview();
                }
                currentLiveStatus = statusValue;
                if (currentLiveStatus != 1) {
                    llVideoPreview.setVisibility(View.GONE);
                }
                // Pause and end both drop the user's own link and tile, even if the user was not
                // linked.
                if (statusValue == 4 || statusValue == 3) {// 4 课堂结束 ；3 课堂暂停
                    mGslLive.disLink();
                    onLineStatus(false);
                    StuVideoManager.getInstance().onMemberLeave(mGslLive.getSelf());
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_UNPUBLISH);
                    extraMap = new HashMap<>();
                    extraMap.put("role", "audience");
                    GslBuriedPointExpress.INSTANCE.post(MOD, ELK_LIVE_SWITCHROLE, extraMap);
                }
                setLiveStatus(statusValue);
            }
        });
    }

    private void setLiveStatus(final int status) {
        // Statuses 1 and 2 hide the overlay. Status 3 shows the rest panel for 3000 ms. Status 4
        // shows the end panel and leaves it up. Other values change nothing.
        switch (status) {
            case 1:
                if (fLLiveStatus == null) {
                    break;
                }
                fLLiveStatus.setVisibility(View.GONE);
                break;
            case 2:
                if (fLLiveStatus == null) {
                    break;
                }
                fLLiveStatus.setVisibility(View.GONE);
                break;
            case 3:
                if (fLLiveStatus == null) {
                    break;
                }
                ivLiveStatusImg.setImageResource(R.mipmap.gsl_sass_core_img_livestatus_rest);
                tvLiveStatusTxt.setText(getString(R.string.gsl_sass_core_tip_class_rest));
                fLLiveStatus.setVisibility(View.VISIBLE);
                fLLiveStatus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fLLiveStatus.setVisibility(View.GONE);
                    }
                }, 3000);
                break;
            case 4:
                ivLiveStatusImg.setImageResource(R.mipmap.gsl_sass_core_img_livestatus_end);
                tvLiveStatusTxt.setText(getString(R.string.gsl_sass_core_tip_class_end));
                fLLiveStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onGetMuteChatStatus(final boolean isMute) {
        GslSaasLog.e("禁言状态变化 isMute=" + isMute);
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("muteValue", isMute + "");
        GslBuriedPointExpress.INSTANCE.post(MOD, "muteRoom", extraMap);
        // The flag is stored before `onBanMsg` runs, so code inside that method sees the new
        // value.
        isMsgForbidden = isMute;
        onBanMsg(isMute);
    }

    @Override
    protected void onDestroy() {
        // Detaches every linked student, tears down the tile manager, the engine, the stage, the
        // courseware player and both timers, then unregisters the network listener.
        userVideoAvailableMap.clear();
        GslBuriedPointExpress.INSTANCE.post(MOD, "onDestroy");
        if (!CheckUtil.isEmpty(mStuLinks)) {
            for (String userId : mStuLinks) { // 所有的远端都断开
                try {
                    mGslLive.stopRemoteView(userId);// 所有的远端都断开
                    mStuLinks.remove(userId);
                    StuVideoManager.getInstance().onMemberLeave(userId);
                } catch (Exception e) {
                    GslSaasLog.d("mStuLinks.remove(userId) other:" + e.getMessage());
                }
            }
        }
        StuVideoManager.getInstance().destory();
        if (mGslLive != null) {
            mGslLive.destroy();
        }
        if (gslStageManager != null) {
            gslStageManager.exitStage();
        }
        GSPloyVsdkManager.getInstance().release();
        if (timer != null) {
            timer.cancel();
        }
        if (mTimeForStuck != null) {
            mTimeForStuck.cancel();
            mTimeForStuck = null;
        }
        NetToolsUtil.getInstance().unRegisterNetChange();
        super.onDestroy();
    }

    @Override
    public void onLineStatus(boolean isOnline) {
        GslSaasLog.e(isOnline ? "开始连麦了" : "开始下麦了");
        //做卡顿上报
        if (mStuckReportUtil != null) {
            mStuckReportUtil.setGsLiveOnLine(isOnline);

        }
    }

    @Override
    public void onSwitchRole(int errorCode, String errorMsg) {
        // Only a failed role switch, meaning a non-zero code, is reported.
        if (errorCode != 0) {
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("errorCode", errorCode + "");
            extraMap.put("errorMsg", errorMsg);
            GslBuriedPointExpress.INSTANCE.post(MOD, "onSwitchRole", extraMap);
        }
    }

    @Override
    public void onSwitchRoom() {
        // A non-cancelable dialog whose single button closes the page. The user has to re-enter to
        // join the new room.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("老师切换了直播间，请退出直播间再重新进入")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false)
                .show();

    }

    @Override
    public void onNetworkQuality(GslDef.TRTCQuality trtcQuality, ArrayList<GslDef.TRTCQuality> arrayList) {
    }

    @Override
    public void onRecieveMsg(String userId, String userName, String userRole, String message) {
        // Logs the incoming chat and does nothing else in this class.
        GslSaasLog.e("收到聊天消息 userId=" + userId + ",userName=" + userName + ",userRole=" + userRole + ",content:" + message);

    }

    /**-----------------------protected -----------------------------------*/

    protected int getClassStatus() {
        // Returns the current class status, using the same 1–4 values as `currentLiveStatus`.
        return currentLiveStatus;
    }

    protected String getRoomid() {
        return roomId;
    }


    protected void goBack() {
        // Runs the same teardown as the back key.
        onBackPressed();
    }

    /**
     * Time of the last permission dialog, used to show it at most once every 3000 ms.
     */
    long handUpClickTime = 0l;

    protected void handUp() {
        // Without permission, the dialog appears at most once per 3 s and no link is applied for.
        // Its button opens this app's system settings page and closes the live screen.
        if (deviceState == -1) {
            if (System.currentTimeMillis() - handUpClickTime > 3000) {
                handUpClickTime = System.currentTimeMillis();
                new AlertDialog.Builder(this)
                        .setTitle("没有权限")
                        .setMessage("打开摄像头/麦克风权限参与直播学习互动")
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //引导用户转到系统权限 页
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                finish();
                            }
                        })
                        .show();
            }
            return;
        }
        if (mGslLive != null) {
            GslSaasLog.e("主动举手");
            GslBuriedPointExpress.INSTANCE.post(MOD, "onApplyMessage");
            // Sends the link application and stamps the time so `onRefuseApply` can report how
            // long approval took.
            mGslLive.applyLink();
            GslBuriedPointExpress.INSTANCE.post(MOD, "sendApplyMessage");
            GslBuriedPointExpress.INSTANCE.post(MOD, "handupAction", true);
            sendApplyMessageTime = System.currentTimeMillis();
        }
    }

    protected void reload() {
    }

    protected void cancelHandup() {
        if (mGslLive != null) {
            GslSaasLog.e("取消举手");
            GslBuriedPointExpress.INSTANCE.post(MOD, "onCancelApplyMessage");
            // Withdraws the link application and posts the matching events. It does nothing if the
            // engine was never created.
            mGslLive.cancelApplyLink();
            GslBuriedPointExpress.INSTANCE.post(MOD, "sendCancelApplyMessage");
        }
    }

    /**
     * Start time of the current full-screen period; `switchFullScreen(false)` subtracts it.
     */
    private long fullScreenOpenTime = 0;

    protected void switchFullScreen(boolean isFullScreen) {
        // Full screen hides the video area, the right column and the divider. Closing reports the
        // elapsed time; for example, opening at 10000 ms and closing at 25000 ms posts 15000.
        flVideoArea.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        llBaseRight.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        divider.setVisibility(!isFullScreen ? View.VISIBLE : View.GONE);
        if (isFullScreen) {
            GslBuriedPointExpress.INSTANCE.post(MOD, "onFullScreenOpen");
            fullScreenOpenTime = System.currentTimeMillis();
        } else {
            long dur = System.currentTimeMillis() - fullScreenOpenTime;
            GslBuriedPointExpress.INSTANCE.post(MOD, "onFullScreenClose", new Pair<>("duration", dur));
        }

    }


    /**
     * Updated from each `onGetMuteChatStatus` call; this class only stores it.
     */
    protected boolean isMsgForbidden;

    protected void sendMsg(String message) throws JSONException {
        // Builds the same fields that `onSignalReceived` reads for parent type 1. Receivers skip
        // their own `userFlag`, so the sender does not get its own message back.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", params.userName + "");
        jsonObject.put("userFlag", params.userId + "");
        jsonObject.put("userRole", STU_ROLE);
        jsonObject.put("message", message);

        Signal signal = new Signal(1, MSG_SIGNAL_TYPE, "", "", jsonObject);
        gslSignalCenter.sendCommonSignal(signal);
    }

    protected void sendNetStatus(int netStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", netStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as parent type 9999 with the "status" field. It needs `gslSignalCenter` to exist,
        // which `initNetChange` and the `GET_NET_STATUS` reply both rely on.
        Signal signal = new Signal(9999, NET_STATUS_CHANGED, "", "", jsonObject);
        gslSignalCenter.sendCommonSignal(signal);
    }


    protected String getLiveTitle() {
        return liveTitle;
    }

    @Override
    public void finish() {
        super.finish();
        // Every path out, including the dialogs and back handling, goes through here, so the
        // activity trace is always closed.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    private void showWebloading(String msg) {
        // A null message is shown as the text "null" because of the string append.
        webLoading.setVisibility(View.VISIBLE);
        tvWebLoading.setText(msg + "");
    }

    private void dismissWebloading() {
        webLoading.setVisibility(View.GONE);
        tvWebLoading.setText("");
    }

    @Override
    public void onSignalUserJoin(String msg, String userJoinId, String userJoinName, String userJoinRole) {
        GslSaasLog.w("用户进入房间_onSignalUserJoin=" + msg + "_" + userJoinId + "_" + userJoinName + "_" + userJoinRole);
    }

    @Override
    public void onSignalUserLeave(String msg, String userLeaveId, String userLeaveName, String userLeaveRole) {
        GslSaasLog.w("用户退出房间_onSignalUserJoin=" + msg + "_" + userLeaveId + "_" + userLeaveName + "_" + userLeaveRole);

    }

    private StuckReportUtil mStuckReportUtil;

    private void initStuttersReportUtil(StuttersReportConfig report) {
        // Each call builds a new reporter from the server config. A remote downlink stall shows
        // the audio-mode switch banner for 5 s, but only while students are linked and audio mode
        // is off.
        mStuckReportUtil = new StuckReportUtil();
        mStuckReportUtil.setConfig(report.getReportConfig());
        mStuckReportUtil.setOnStreamStuckListener(new StreamStuckListener() {
            @Override
            public void onRemoteDownStuck() {
                GslSaasLog.d("onRemoteDownStuck:mStuLinks:" + mStuLinks + ",,,,mIsAudioMode:" + mIsAudioMode);
                //提示切换纯音频模式
                if (mStuLinks.isEmpty() || mIsAudioMode) {
                    return;
                }

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("sAction", "1");
                if (mStuLinks.isEmpty()) {
                    extraMap.put("audienceNum", "0");
                } else {
                    // At this point the list is known to be non-empty, so "audienceNum" is its
                    // size.
                    extraMap.put("audienceNum", "" + mStuLinks.size());
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "pureAudioTip", extraMap);
                ll_switch_mode.setVisibility(View.VISIBLE);
                // Only one countdown runs at a time. Stalls during an active countdown keep the
                // banner up but do not restart the 5 s period.
                if (null == mTimeForStuck) {
                    mTimeForStuck = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            GslSaasLog.d("CountDownTimer#onFinish");
                            ll_switch_mode.setVisibility(View.GONE);
                            if (null != mTimeForStuck) {
                                mTimeForStuck.cancel();
                                mTimeForStuck = null;
                            }
                        }
                    }.start();
                }

            }

            @Override
            public void onLocalUpStuck() {
            }
        });
    }

    /**
     * Non-null only while the banner countdown runs. It is cleared when the countdown finishes and
     * in `onDestroy`.
     */
    CountDownTimer mTimeForStuck = null;
}

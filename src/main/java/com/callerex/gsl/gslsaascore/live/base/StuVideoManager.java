/*
 * Keeps track of the students who are on stage in a live class and maps each one onto one of up to
 * six tile slots inside a container. Each slot is a LinearLayout child whose GsLiveView tag holds
 * the occupying user id; a null tag marks the slot as free. onMemberEnter and onMemberLeave claim
 * and release slots. The notify methods and the trophy methods find a user's slot by that tag and
 * update its mute icons or trophy count. For the local user's own tile, a popup lets them toggle
 * their camera and microphone through the bound GslLive. init must run before the slot and popup
 * sizes are set, and bindLiveImp must run before members can be placed.
 */
package com.callerex.gsl.gslsaascore.live.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.callerex.gaosil.live.interfaces.GslLive;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.common.utils.ThreadKt;
import com.callerex.gsl.gsl_saas.utils.GslShortMusicPlayManager;
import com.callerex.gsl.gslsaascore.R;
import com.callerex.gsl.gslsaascore.common.GslUtils;
import com.callerex.gsl.gslsaascore.live.base.view.GsLiveView;
import com.callerex.gsl.gsl_saas.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class StuVideoManager {
    /**
     * Lazily created shared instance; destory clears it, so the next getInstance call builds a
     * fresh manager with empty maps.
     */
    private static StuVideoManager instance = null;
    private Activity mActivity;
    private ViewGroup mContainer;
    /**
     * Whichever popup is currently shown for the local user's tile. It is dismissed whenever the
     * slot layout changes.
     */
    private String selfId;
    private PopupWindow popupWindow;
    /**
     * Popup width in pixels; replaced in init once the container has been measured.
     */
    private int popwidth = 200;
    private float scale;
    private int singleStuViewWidth, singleStuViewHeight, marginRight;
    /**
     * Number of tile slots across the container; the width formula in init assumes this many tiles
     * separated by five gaps.
     */
    private final int MAX_USER = 6;

    //<userId,AvStatus>
    private Map<String, LiveAvStatus> map = new HashMap<>();
    /**
     * Trophy totals per user id. They outlive the tiles, so a user who leaves and comes back gets
     * their count restored in onMemberEnter.
     */
    private Map<String, Integer> stuTrophyNums = new HashMap<>();
    /**
     * Time at which the local user last took a slot; onMemberLeave reports how long has passed
     * since then as the duration.
     */
    private long onConnectMills = 0;

    /**
     * Double-checked creation under the class lock, so that concurrent first calls build only one
     * instance.
     */
    public static StuVideoManager getInstance() {
        if (instance == null) {
            synchronized (StuVideoManager.class) {
                if (instance == null) {
                    instance = new StuVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the container and activity, then computes tile and popup sizes in a posted runnable,
     * because the container has no measured width until layout has run.
     */
    public void init(ViewGroup mContainer, Activity mActivity) {
        this.mContainer = mContainer;
        this.mActivity = mActivity;

        this.mContainer.post(new Runnable() {
            @Override
            public void run() {
                marginRight = GslUtils.dp2px(mActivity, 4);
                int containerWidth = mContainer.getMeasuredWidth();
                // Example: a 1200px container at density 2 gives marginRight = 8, so (1200 - 40) /
                // 6 = 193px per tile and (193 * 3) / 4 = 144px of height.
                singleStuViewWidth = (containerWidth - marginRight * 5) / MAX_USER;
                singleStuViewHeight = singleStuViewWidth * 3 / 4;
                scale = singleStuViewHeight * 1.f / 55;
                // With the same 1200px container, (int)(1200 * 2.65 / 6) = 530px, a bit over two
                // and a half tile widths.
                popwidth = (int) (containerWidth * 2.65 / MAX_USER);
            }
        });

    }

    /**
     * Only drops the shared reference; the fields of this object are left as they are for any
     * caller that still holds it.
     */
    public void destory() {
        instance = null;
    }


    /**
     * Records the new camera state for uid, refreshes the popup if it is open, and then shows or
     * hides the mute overlay on the matching tile.
     */
    public void notifyVideoStatusChanged(String uid, boolean isOpen) {
        if (mContainer == null) return;
        if (map.containsKey(uid)) {
            LiveAvStatus liveAvStatus = map.get(uid);
            if (liveAvStatus != null) {
                liveAvStatus.isVideoAvilable = isOpen;
                map.put(uid, liveAvStatus);
                updatePopwinStatus(uid, liveAvStatus);
            }
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
            GsLiveView gsLiveView = llStu.findViewById(R.id.gsLiveview);
            // Every slot is updated when no user is tracked or when the slot's tag is null, so
            // empty slots also get the overlay state; otherwise only the slot tagged with uid is
            // updated.
            if (map.keySet().isEmpty() || gsLiveView.getTag() == null || uid.equals(gsLiveView.getTag() + "")) {
                llStu.findViewById(R.id.ll_stu_video_mute).setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Same flow as notifyVideoStatusChanged but for the microphone icon. The whole update sits in
     * a block handed to ThreadKt.runOnMain together with 800, so the map and icons change only
     * when that block is invoked.
     */
    public void notifyAudioStatusChanged(final String uid, final boolean isOpen) {
        ThreadKt.runOnMain(800, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (map.containsKey(uid)) {
                    LiveAvStatus liveAvStatus = map.get(uid);
                    if (liveAvStatus != null) {
                        liveAvStatus.isAudioAvilable = isOpen;
                        map.put(uid, liveAvStatus);
                        updatePopwinStatus(uid, liveAvStatus);
                    }
                }
                if (mContainer != null) {
                    for (int i = 0; i < mContainer.getChildCount(); i++) {
                        LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
                        GsLiveView gsLiveView = llStu.findViewById(R.id.gsLiveview);
                        // Unlike the video path, this checks gsLiveView itself for null instead of
                        // its tag, so an empty slot with a null tag only matches when the map is
                        // empty.
                        if (map.keySet().isEmpty() || gsLiveView == null || uid.equals(gsLiveView.getTag() + "")) {
                            llStu.findViewById(R.id.iv_stu_sound).setVisibility(isOpen ? View.VISIBLE : View.GONE);
                        }
                    }
                }
                return null;
            }
        });

    }

    GslLive mGslLive;

    /**
     * Supplies the live engine used for self checks, muting and stopping remote streams;
     * onMemberEnter places no tile while it is null.
     */
    public void bindLiveImp(GslLive gslLive) {
        this.mGslLive = gslLive;
    }

    public void clearTrophy() {
        stuTrophyNums.clear();
    }

    /**
     * Adds one trophy to uid's total (a first trophy gives 1), then shows the new total on that
     * user's visible tile. The total is animated in the tile view, or written directly to the
     * count label when isFullScreen is true.
     */
    public void addTrophyNum(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        int newNum = 1;
        if (stuTrophyNums.containsKey(uid)) {
            newNum += stuTrophyNums.get(uid);
        }
        stuTrophyNums.put(uid, newNum);
        if (mContainer == null) return;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
            if (llStu.getVisibility() != View.VISIBLE) continue;
            GsLiveView gsLiveView = llStu.findViewById(R.id.gsLiveview);
            // getTag returns the stored Object, so this matches only when the tag is a String
            // equal to uid, which is what onMemberEnter stores.
            if (uid.equals(gsLiveView.getTag())) {
                if (!isFullScreen()) {
                    View view = llStu.findViewById(R.id.rl_stu_live_view);
                    showTrophyAnim(view, newNum);

                } else {
                    TextView tvTrophyNum = llStu.findViewById(R.id.tvTrophyNum);
                    // Totals above 999 are capped on screen; for example, 1000 shows as "999+".
                    if (newNum > 999) {
                        tvTrophyNum.setText("999+");
                    } else {
                        tvTrophyNum.setText(newNum + "");
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows an externally supplied total for uid in the same way as addTrophyNum, but does not
     * touch stuTrophyNums.
     */
    public void setTrophyNum(String uid, int newNum) {
        if (TextUtils.isEmpty(uid)) return;
        if (mContainer == null) return;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
            if (llStu.getVisibility() != View.VISIBLE) continue;
            GsLiveView gsLiveView = llStu.findViewById(R.id.gsLiveview);
            if (uid.equals(gsLiveView.getTag())) {
                if (!isFullScreen()) {
                    View view = llStu.findViewById(R.id.rl_stu_live_view);
                    showTrophyAnim(view, newNum);

                } else {
                    TextView tvTrophyNum = llStu.findViewById(R.id.tvTrophyNum);
                    if (newNum > 999) {
                        tvTrophyNum.setText("999+");
                    } else {
                        tvTrophyNum.setText(String.valueOf(newNum));
                    }
                }
                break;
            }
        }
    }

    //退出大屏时,同步数量
    public void syncTrophyNum(Map<String, Integer> dataMap) {
        if (mContainer == null) return;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
            GsLiveView gsLiveView = llStu.findViewById(R.id.gsLiveview);
            Integer num = dataMap.get(String.valueOf(gsLiveView.getTag()));
            if (num != null) {
                TextView tvTrophyNum = llStu.findViewById(R.id.tvTrophyNum);
                if (num > 999) {
                    tvTrophyNum.setText("999+");
                } else {
                    tvTrophyNum.setText(String.valueOf(num));
                }
            }
        }
    }

    /**
     * Places uid in the first free slot and returns that slot's GsLiveView, or null when no slot
     * is free or the engine or container is missing. If uid is already tracked, its remote stream
     * is stopped and its old slot is released first, so one user never holds two slots.
     */
    public GsLiveView onMemberEnter(String uid) {
        if (map.containsKey(uid)) {
            if (mGslLive != null) {
                GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity",
                        "onMemberEnter", new Pair("info", "重复的上麦优先取消订阅远端流"), new Pair("userId", uid));
                mGslLive.stopRemoteView(uid);
            }
            onMemberLeave(uid);
        }

        // The status entry is added before a slot is searched for, so uid stays tracked even when
        // no slot is found.
        map.put(uid, new LiveAvStatus());
        GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity",
                "onMemberEnter", new Pair("userId", uid));
        GsLiveView connectedView = null;
        if (mGslLive != null && mContainer != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
                GsLiveView gsLiveView = llStu.findViewById(R.id.gsLiveview);
                ImageView imageView = llStu.findViewById(R.id.iv_stu_operate);
                View view = llStu.findViewById(R.id.view_self_stroke);

                //未被占用的位置
                if (gsLiveView.getTag() == null) {
                    llStu.setVisibility(View.VISIBLE);
                    gsLiveView.setTag(uid);
                    // Only the local user's tile gets the operate icon, the outline stroke and a
                    // click handler that opens the camera and microphone popup.
                    if (mGslLive.isSelf(uid)) {
                        onConnectMills = System.currentTimeMillis();
                        GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity",
                                "onConnect", true, new Pair("info", "找到自己视图开始上台"));
                        imageView.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        llStu.findViewById(R.id.card_stu_live_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPopup(uid, llStu);
                            }
                        });

                    } else {
                        GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity",
                                "onConnect", true, new Pair("info", "找到其他人视图开始上台"));
                        imageView.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        // Other users get an empty click handler, which replaces any popup handler
                        // left on this reused slot by an earlier local user.
                        llStu.findViewById(R.id.card_stu_live_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    TextView tvTrophyNum = llStu.findViewById(R.id.tvTrophyNum);
                    // Restores the user's earlier trophy total from stuTrophyNums, or shows 0 for
                    // a user with no trophies yet.
                    if (stuTrophyNums.containsKey(uid)) {
                        if (stuTrophyNums.get(uid) > 999) {
                            tvTrophyNum.setText("999+");
                        } else {
                            tvTrophyNum.setText("" + String.valueOf(stuTrophyNums.get(uid)));
                        }
                    } else {
                        tvTrophyNum.setText("0");
                    }
                    connectedView = gsLiveView;
                    break;
                }
            }
        } else {
            GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity", "error", new Pair("userId", uid),
                    new Pair("gslLive", mGslLive != null ? "gslLive" : "null"), new Pair("container", mContainer != null ? "container" : "null"));
        }
        // A tile was placed, so the slot arrangement has changed and any open popup is closed.
        if (connectedView != null) {
            refreshPopPosition();
        }
        return connectedView;
    }

    /**
     * Builds and shows the camera and microphone popup above the local user's tile, with all sizes
     * scaled from a 202dp design width to popwidth.
     */
    private void initPopup(String uid, View llStu) {
        LiveAvStatus liveAvStatus = map.get(uid);
        if (liveAvStatus == null) return;
        boolean isVideoAvilable = liveAvStatus.isVideoAvilable;
        boolean isAudioAvilable = liveAvStatus.isAudioAvilable;
        // Example at density 2: 530 / 404 gives about 1.31, so the 24dp padding becomes (int)(48 *
        // 1.31) = 62px.
        float relativeScale = popwidth * 1.f / (GslUtils.dp2px(mActivity, 202) * 1.f);

        // A second tap on the tile while the popup is open closes it instead of opening a new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.gsl_sass_core_live_stu_a_v, null);
        int widthPX = (int) (GslUtils.dp2px(mActivity, 24) * relativeScale);
        linearLayout.setPadding(widthPX, widthPX, widthPX, widthPX);

        ImageView iv_video_status = linearLayout.findViewById(R.id.iv_video_status);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_video_status.getLayoutParams();
        params.width = (int) (GslUtils.dp2px(mActivity, 40) * relativeScale);
        params.height = (int) (GslUtils.dp2px(mActivity, 24) * relativeScale);
        params.leftMargin = (int) (GslUtils.dp2px(mActivity, 24) * relativeScale);
        iv_video_status.setImageResource(isVideoAvilable ? R.mipmap.gsl_sass_core_stream_control_open : R.mipmap.gsl_sass_core_stream_control_close);
        GslBuriedPointExpress.INSTANCE.post("ui", isVideoAvilable ? "cameraOpenAction" : "cameraCloseAction");
        TextPaint textPaint = ((TextView) linearLayout.findViewById(R.id.tv_video_status)).getPaint();
        textPaint.setTextSize(GslUtils.dp2px(mActivity, 18) * relativeScale);
        LinearLayout ll_video_status = linearLayout.findViewById(R.id.ll_video_status);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ll_video_status.getLayoutParams();
        params2.bottomMargin = (int) (GslUtils.dp2px(mActivity, 24) * relativeScale);
        // The handler uses the camera state captured when the popup was built:
        // muteLocalVideo(true) is sent when the camera is currently on. The stored state is then
        // flipped to the opposite value.
        ll_video_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGslLive.muteLocalVideo(isVideoAvilable);
                notifyVideoStatusChanged(uid, !isVideoAvilable);
                LiveAvStatus status = map.get(uid);
                if (status != null) {
                    status.isVideoAvilable = !isVideoAvilable;
                    map.put(uid, status);
                }
                popupWindow.dismiss();
            }
        });

        ImageView iv_audio_status = linearLayout.findViewById(R.id.iv_audio_status);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) iv_audio_status.getLayoutParams();
        params3.width = (int) (GslUtils.dp2px(mActivity, 40) * relativeScale);
        params3.height = (int) (GslUtils.dp2px(mActivity, 24) * relativeScale);
        params3.leftMargin = (int) (GslUtils.dp2px(mActivity, 24) * relativeScale);
        iv_audio_status.setImageResource(isAudioAvilable ? R.mipmap.gsl_sass_core_stream_control_open : R.mipmap.gsl_sass_core_stream_control_close);
        TextPaint textPaint2 = ((TextView) linearLayout.findViewById(R.id.tv_audio_status)).getPaint();
        textPaint2.setTextSize(GslUtils.dp2px(mActivity, 18) * relativeScale);
        LinearLayout ll_audio_status = linearLayout.findViewById(R.id.ll_audio_status);
        // Mirrors the video handler for the microphone. Here the map entry is flipped immediately,
        // while the icon update from notifyAudioStatusChanged follows only when its block runs.
        ll_audio_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGslLive.muteLocalAudio(isAudioAvilable);
                notifyAudioStatusChanged(uid, !isAudioAvilable);
                LiveAvStatus status = map.get(uid);
                if (status != null) {
                    status.isAudioAvilable = !isAudioAvilable;
                    map.put(uid, status);
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(linearLayout);
        popupWindow.setOutsideTouchable(true);
        showPopwin(llStu, relativeScale);
    }

    /**
     * Positions the popup from the tile's window coordinates. Example: a tile at y = 900 at
     * density 2 with scale 1.31 gives 900 - 60 - 180 * 1.31, which is truncated to 603.
     */
    private void showPopwin(View llStu, float relativeScale) {
        // 以窗口内的绝对坐标显示在视图上方
        int[] location = new int[2];
        llStu.getLocationInWindow(location);
        popupWindow.showAtLocation(llStu, Gravity.NO_GRAVITY, location[0],
                (int) (location[1] - GslUtils.dp2px(mActivity, 30) - GslUtils.dp2px(mActivity, 90) * relativeScale));
        popupWindow.setFocusable(true);
    }

    /**
     * Only redraws the two icons of an open popup, and only when the change belongs to the local
     * user, since the popup exists only for that user's own tile.
     */
    private void updatePopwinStatus(String subscriberId, LiveAvStatus liveAvStatus) {
        if (liveAvStatus == null) return;
        if (popupWindow == null || !popupWindow.isShowing()) return;
        if (mGslLive == null || !mGslLive.isSelf(subscriberId)) return;
        boolean isVideoAvilable = liveAvStatus.isVideoAvilable;
        boolean isAudioAvilable = liveAvStatus.isAudioAvilable;
        ((ImageView) popupWindow.getContentView().findViewById(R.id.iv_video_status))
                .setImageResource(isVideoAvilable ? R.mipmap.gsl_sass_core_stream_control_open : R.mipmap.gsl_sass_core_stream_control_close);
        ((ImageView) popupWindow.getContentView().findViewById(R.id.iv_audio_status))
                .setImageResource(isAudioAvilable ? R.mipmap.gsl_sass_core_stream_control_open : R.mipmap.gsl_sass_core_stream_control_close);

    }

    private boolean isActivityAlive() {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Dismisses an open popup when the activity is still alive; it is called after a tile is added
     * or removed so the popup is not left anchored to a stale position.
     */
    private void refreshPopPosition() {
        if (popupWindow != null && popupWindow.isShowing() & isActivityAlive()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Stops tracking uid and frees the first slot tagged with it: the tag is cleared and the slot
     * hidden. Returns that slot's view, or null if none matched.
     */
    public GsLiveView onMemberLeave(String uid) {
        map.remove(uid);
        GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity",
                "onMemberLeave", new Pair("userId", uid));
        GsLiveView disConnectedView = null;
        if (mContainer != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
                GsLiveView gsLiveView = llStu.findViewById(R.id.gsLiveview);

                //已订阅uid
                if (!TextUtils.isEmpty(gsLiveView.getTag() + "") && (gsLiveView.getTag() + "").equals(uid)) {
                    gsLiveView.setTag(null);
                    llStu.setVisibility(View.GONE);
                    if (mGslLive != null) {
                        GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity",
                                "onDisconnect", new Pair("info", mGslLive.isSelf(uid) ? "找到自己视图开始下台" : "找到其他人视图开始下台"),
                                new Pair("duration", System.currentTimeMillis() - onConnectMills));
                    }

                    disConnectedView = gsLiveView;
                    break;
                }
            }
        } else {
            GslBuriedPointExpress.INSTANCE.post("GslLiveBaseActivity",
                    "error", new Pair("mContainer", "null"), new Pair("userId", uid));
        }
        if (disConnectedView != null) {
            refreshPopPosition();
        }
        return disConnectedView;
    }

    /**
     * Returns true as soon as Tools.INSTANCE.isInView reports the event inside any slot's operate
     * icon, whether or not that slot is visible.
     */
    public boolean isInStuVideos(MotionEvent event) {
        if (mContainer != null) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                LinearLayout llStu = (LinearLayout) mContainer.getChildAt(i);
                ImageView imageView = llStu.findViewById(R.id.iv_stu_operate);
                boolean isInView = Tools.INSTANCE.isInView(event, imageView);
                if (isInView) return true;
            }
        }
        return false;
    }

    /**
     * Plays a trophy Lottie animation over the root frame. The animation grows from nothing at the
     * centre within 500ms, then from 1500ms it moves onto the tile's centre while shrinking to 0.2
     * scale over 500ms. When it ends, the tile's count is set and the overlay view is removed.
     */
    private void showTrophyAnim(View view, int num) {
        LottieAnimationView imgTrophy = new LottieAnimationView(mActivity);
        // The overlay is sized from the screen, not from the tile: 39% of the screen width and 56%
        // of the screen height, centred by gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (0.39 * ScreenUtils.getScreenWidth()), (int) (0.56 * ScreenUtils.getScreenHeight()));
        layoutParams.gravity = Gravity.CENTER;
        imgTrophy.setAnimation("gsl_lottie_trophy.json");
        // Set to loop without end; the overlay is stopped by being removed in onAnimationEnd, not
        // by running out of frames.
        imgTrophy.setRepeatCount(ValueAnimator.INFINITE);
        imgTrophy.setLayoutParams(layoutParams);
        imgTrophy.playAnimation();
        FrameLayout rootView = getRootView();
        rootView.addView(imgTrophy);

        int[] location = new int[2];
        view.getLocationInWindow(location);
        int centerWidth = rootView.getMeasuredWidth() / 2;
        int centerHeight = rootView.getMeasuredHeight() / 2;

        // 放大，缩小，位移
        ObjectAnimator enlargeAnimY = ObjectAnimator.ofFloat(imgTrophy, "scaleY", 0, 1f);
        enlargeAnimY.setDuration(500);
        ObjectAnimator enlargeAnimX = ObjectAnimator.ofFloat(imgTrophy, "scaleX", 0, 1f);
        enlargeAnimX.setDuration(500);
        // Translation runs from the centred start point to the tile's centre in window
        // coordinates, less half the root frame's size.
        ObjectAnimator translateAnimY = ObjectAnimator.ofFloat(imgTrophy, "translationY", 0, location[1] + view.getMeasuredHeight() / 2 - centerHeight);
        translateAnimY.setDuration(500);
        ObjectAnimator translateAnimX = ObjectAnimator.ofFloat(imgTrophy, "translationX", 0, location[0] + view.getMeasuredWidth() / 2 - centerWidth);
        translateAnimX.setDuration(500);
        ObjectAnimator zoomOutAnimY = ObjectAnimator.ofFloat(imgTrophy, "scaleY", 1f, 0.2f);
        zoomOutAnimY.setDuration(500);
        ObjectAnimator zoomOutAnimX = ObjectAnimator.ofFloat(imgTrophy, "scaleX", 1f, 0.2f);
        zoomOutAnimX.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(enlargeAnimY).with(enlargeAnimX);
        animatorSet.play(translateAnimY).with(translateAnimX)
                .with(zoomOutAnimY).with(zoomOutAnimX).after(1500);
        GslShortMusicPlayManager.getInstance().playSound(mActivity, "music/receive_trophy.ogg");
        animatorSet.start();
        // The listener is added right after start; this still works because onAnimationEnd fires
        // only when the sequence finishes, about 2000ms later.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Looks up tvTrophyNum under the rl_stu_live_view that was passed in, so the count
                // appears only once the trophy has landed.
                TextView tvTrophyNum = view.findViewById(R.id.tvTrophyNum);
                if (num > 999) {
                    tvTrophyNum.setText("999+");
                } else {
                    tvTrophyNum.setText(num + "");
                }
                imgTrophy.clearAnimation();
                rootView.removeView(imgTrophy);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The frame that trophy overlays are added to and later removed from.
     */
    private FrameLayout getRootView() {
        return mActivity.findViewById(R.id.fl_base_left);
    }

    /**
     * Treats the layout as full screen when the video area is GONE; in that state trophy counts
     * are written directly instead of being animated.
     */
    private boolean isFullScreen() {
        return mActivity.findViewById(R.id.fl_video_area).getVisibility() == View.GONE;
    }

}

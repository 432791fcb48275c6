/*
 * Hosts a replay player that, on its first start(), forces landscape full screen, moves its
 * inflated layout into the activity's decor view, then builds and prepares a GslHybridPlayer over
 * a teacher video, a student area, a sub video and a web container. GslHybridPlayer reports back
 * through the listener callbacks here: onPrepared and onPlayStateChanged drive mCurrentPlayState
 * and the controller's loading spinner. onChatMessageLoaded stores the chat history sorted by send
 * time, and onTimestampChanged replays it into the chat view as the playback clock moves forward
 * or back. The controls go through the GslHybridPlayerControl methods, which delegate to the same
 * player instance.
 */
package com.callerex.gaosil.recordplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.easefun.gspolyvsdk.GSPloyVsdkManager;
import com.callerex.gaosil.listener.OnVideoViewStateChangeListener;
import com.callerex.gaosil.player.view.GslVideoView;
import com.callerex.gaosil.recordplayer.GslHybridPlayerLog;
import com.callerex.gaosil.recordplayer.R;
import com.callerex.gaosil.recordplayer.controller.BaseHybridPlayController;
import com.callerex.gaosil.recordplayer.controller.GslHybridPlayerControl;
import com.callerex.gaosil.recordplayer.controller.GslHybridStandardController;
import com.callerex.gaosil.recordplayer.player.hybridplayer.GslHybridPlayer;
import com.callerex.gaosil.recordplayer.player.hybridplayer.GslHybridPlayerEventListener;
import com.callerex.gaosil.recordplayer.player.nativeplayer.NativePlayerManager;
import com.callerex.gaosil.recordplayer.view.model.GslHybridDataSource;
import com.callerex.gaosil.util.LogUtil;
import com.callerex.gaosil.util.PlayerUtils;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wenhuayu.gson.JsonTo;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

// 回放播放器顶层容器，包含 播放相关容器、控制栏、自定义内容展示容器
public class GslHybridPlayView extends FrameLayout implements GslHybridPlayerControl, GslHybridPlayerEventListener {

    /**
     * Tag used both for buried-point event posts and in the seek log line.
     */
    public static final String MOD = "GslHybridPlayView";

    /**
     * Play-state values stored in mCurrentPlayState and pushed to the controller; there is no
     * state 2.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Starts IDLE, so the first start() goes through initStart and builds the player.
     */
    int mCurrentPlayState = STATE_IDLE;

    protected ViewGroup mPlayerContainer;
    protected View mHideNavBarView;
    /**
     * Hides the navigation bar with sticky immersive mode; reapplied in onWindowFocusChanged
     * because leaving and returning to the window can bring the bar back.
     */
    protected static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private GslHybridDataSource mDataSource;
    private GslHybridPlayer mGslHybridPlayer;

    private Context mContext;

    private TextView tvRoomInfo;

    BaseHybridPlayController hybridPlayController;
    GslHybridStandardController mVideoController;

    private GslVideoView teaVideoView;
    private GslVideoView subVideoView;
    private GslChatView vChat;
    private LinearLayout webContainer;

    private LinearLayout webPlayerContainer;
    private LinearLayout llBaseRight;

    private LinearLayout stuVideoArea;
    private OnHybridPlayStateChangeListener mOnVideoViewStateChangeListener;

    /**
     * Index into mChatMessageList of the next message not yet shown; every message below it is
     * already in the chat view.
     */
    private int mChatMessageAppendIndex = 0;
    private List<ChatMessageImpl> mChatMessageList;
    /**
     * Starts at Long.MIN_VALUE so the first timestamp received is always greater and is handled as
     * a forward append.
     */
    private long mLastHandleTimestamp = Long.MIN_VALUE;

    /**
     * Cleared only after the first playing report, so the first-play events are posted once per
     * view instance.
     */
    private boolean isFirstPlayVideo = true;

    private OnSeekListener onSeekListener;

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        this.onSeekListener = onSeekListener;
    }

    public GslHybridPlayView(Context context) {
        this(context, null);
    }

    public GslHybridPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GslHybridPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only the views are built here; the player itself is not created until start() runs
     * initStart.
     */
    protected void initView(Context context) {
        mContext = context;

        // Inflated without attaching to this view; startFullScreen later adds it to the decor
        // view.
        mPlayerContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.gsl_record_player_root_player, this, false);
        webContainer = mPlayerContainer.findViewById(R.id.webContainer);

        webPlayerContainer = mPlayerContainer.findViewById(R.id.webPlayerContainer);
        teaVideoView = mPlayerContainer.findViewById(R.id.teaVideoView);
        vChat = mPlayerContainer.findViewById(R.id.v_chat);

        subVideoView = mPlayerContainer.findViewById(R.id.subVideoView);
        stuVideoArea = mPlayerContainer.findViewById(R.id.ll_video_stu);

        tvRoomInfo = mPlayerContainer.findViewById(R.id.tv_room_info);
        // 保利威回放播放器，需设置承载它的容器
        GSPloyVsdkManager.getInstance().setVideoHolder(webPlayerContainer);

        // Posts first-play analytics from the teacher video's state changes; errors and stalls are
        // ignored.
        OnVideoViewStateChangeListener mediaPlayListener = new OnVideoViewStateChangeListener() {
            @Override
            public void onStuckOccur(String url, long time, long totalTime) {

            }

            @Override
            public void onPlayError(int i, String message) {

            }

            @Override
            public void onPlayStateChanged(int playerState) {
                // 监听视频开始播放和播放成功
                switch (playerState) {
                    case 1: // 准备中
                        // The flag is still true on every preparing report before the first
                        // playing one, so two preparing reports followed by one playing report
                        // post anchorMediaPlay twice and anchorMediaPlayable once.
                        if (isFirstPlayVideo) {// 是第一次开始播放视频记录
                            GslBuriedPointExpress.INSTANCE.post(MOD, "anchorMediaPlay");
                        }
                        break;
                    case 3: // 播放中
                        if (isFirstPlayVideo) {// 是第一次成功开始播放视频进行记录
                            GslBuriedPointExpress.INSTANCE.post(MOD, "anchorMediaPlayable");
                        }
                        isFirstPlayVideo = false;// 已经记录了第一次播放视频操作
                        break;

                }
            }
        };
        teaVideoView.addOnVideoViewStateChangeListener(mediaPlayListener);

    }

    /**
     * The state is stored immediately, but the controller is updated through runOnUiThread because
     * player callbacks may arrive off the UI thread; the listener, by contrast, is called on the
     * caller's thread.
     */
    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoController.setPlayState(playState);
                }
            });
        }
        if (mOnVideoViewStateChangeListener != null) {
            mOnVideoViewStateChangeListener.onPlayStateChanged(playState);
        }
    }

    public void addOnVideoViewStateChangeListener(OnHybridPlayStateChangeListener listener) {
        mOnVideoViewStateChangeListener = listener;
    }

    /**
     * Passing null only clears the reference and returns; a non-null controller gets the speed
     * dialog hook, this view as its media player, and is laid over the whole player container.
     */
    public void setVideoController(GslHybridStandardController controller) {
        this.mVideoController = controller;
        if (mVideoController == null) {
            return;
        }
        mVideoController.setOnSpeedClickListener(new GslHybridStandardController.OnSpeedClickListener() {
            @Override
            public void onClick() {
                // The dialog opens on the player's current speed; a chosen speed is sent to the
                // player and shown on the controller, so the player must already exist when the
                // button is pressed.
                VideoSpeedDialogFragment.Companion.create().setSpeed(mGslHybridPlayer.getCurSpeed()).setSwitchVideoSpeedCallBack(new VideoSpeedDialogFragment.SwitchVideoSpeedCallBack() {
                    @Override
                    public void switchVideoSpeed(float f) {
                        ToastUtils.showShort("已开启" + f + "X倍速播放");
                        mGslHybridPlayer.sendSpeedChange(f);
                        mVideoController.setSpeedText(f);
                    }
                }).showDialog(mContext);
            }
        });
        if (controller != null) {
            controller.setMediaPlayer(this);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mPlayerContainer.addView(controller, params);
        }
    }

    public void setRoominfo(String roominfo) {
        if (tvRoomInfo != null) {
            tvRoomInfo.setText(roominfo);
        }
    }

    public void setDataSource(GslHybridDataSource dataSource) {
        mDataSource = dataSource;
    }

    /**
     * From idle (or with no player yet) this builds and prepares everything; from paused or
     * completed it just resumes; while preparing or in error it does nothing.
     */
    @Override
    public void start() {
        if (isIdleState()) {
            initStart();
        } else if (isInPlaybackState2()) {
            startInPlaybackState();
        }
    }

    protected void startInPlaybackState() {
        setPlayState(STATE_PLAYING);
        mGslHybridPlayer.start();
    }

    private boolean isIdleState() {
        return mCurrentPlayState == STATE_IDLE
                || mGslHybridPlayer == null;
    }

    /**
     * True only for PLAYING or PAUSED with a player present; used by isPlaying and so by pause.
     */
    protected boolean isInPlaybackState() {
        return mGslHybridPlayer != null &&
                mCurrentPlayState != STATE_ERROR &&
                mCurrentPlayState != STATE_IDLE &&
                mCurrentPlayState != STATE_PREPARING &&
                mCurrentPlayState != STATE_PLAYBACK_COMPLETED;
    }

    /**
     * Like isInPlaybackState but also accepts PLAYBACK_COMPLETED, so start() after the end resumes
     * the existing player instead of preparing a new one.
     */
    protected boolean isInPlaybackState2() {
        return mGslHybridPlayer != null &&
                mCurrentPlayState != STATE_ERROR &&
                mCurrentPlayState != STATE_IDLE &&
                mCurrentPlayState != STATE_PREPARING;
    }

    /**
     * Order matters: startPrepare calls into mGslHybridPlayer, which initPlayer creates.
     */
    protected void initStart() {
        startFullScreenDirectly();
        initPlayer();
        startPrepare();
    }

    /**
     * PREPARING is set before the player starts preparing, so a prompt onPrepared callback cannot
     * be overwritten back to PREPARING.
     */
    private void startPrepare() {
        setPlayState(STATE_PREPARING);
        mGslHybridPlayer.startPrepare(mDataSource, getActivity());
    }

    /**
     * Registers this view for player events before initPlayer, so callbacks raised during setup
     * are not lost.
     */
    private void initPlayer() {
        mGslHybridPlayer = new GslHybridPlayer();
        mGslHybridPlayer.setPlayerEventListener(this);
        mGslHybridPlayer.initPlayer(teaVideoView, stuVideoArea, subVideoView, webContainer);
    }

    /**
     * Without an activity, nothing happens: no rotation and no full-screen move.
     */
    private void startFullScreenDirectly() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        startFullScreen();
    }

    /**
     * Moves the player container out of this view and into the decor view, so it covers the whole
     * window regardless of where this view sits in the layout.
     */
    private void startFullScreen() {
        ViewGroup contentView = getDecorView();
        if (contentView == null) {
            return;
        }
        // The helper view is created once and reused; its only job is to carry the system UI
        // flags.
        if (mHideNavBarView == null) {
            mHideNavBarView = new View(getContext());
        }
        mHideNavBarView.setSystemUiVisibility(FULLSCREEN_FLAGS);
        mPlayerContainer.addView(mHideNavBarView);
        // 1.设置播放器全屏
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 2.从本身移除背景布局
        removeView(mPlayerContainer);
        // 3.将背景布局添加到decorView
        contentView.addView(mPlayerContainer);
    }

    /**
     * On regaining focus (for example after returning from the background) the flags are reapplied
     * so the navigation bar hides again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && mHideNavBarView != null) {
            //当由后台回到前台的时候，重新设置一下view，确保全屏
            mHideNavBarView.setSystemUiVisibility(FULLSCREEN_FLAGS);
        }
    }

    protected ViewGroup getDecorView() {
        Activity activity = getActivity();
        if (activity == null) return null;
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    protected ViewGroup getContentView() {
        Activity activity = getActivity();
        if (activity == null) return null;
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Looks up the activity from this view's context first, then from hybridPlayController's
     * context; returns null if neither yields one.
     */
    protected Activity getActivity() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            if (hybridPlayController == null) return null;
            activity = PlayerUtils.scanForActivity(hybridPlayController.getContext());
        }
        return activity;
    }

    /**
     * Has no effect unless isPlaying(), so pausing while preparing, completed or already paused
     * changes nothing.
     */
    @Override
    public void pause() {
        if (isPlaying()) {
            mGslHybridPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * A seek while paused also resumes playback; the external seek listener is told of every seek,
     * after the player.
     */
    @Override
    public void seekTo(long pos) {
        mGslHybridPlayer.seekTo(pos);
        GslHybridPlayerLog.d("GslVideoViewForBack: ===" + MOD + " #seekTo pos:" + pos + "--->mCurrentPlayState:" + mCurrentPlayState);
        if (mCurrentPlayState == STATE_PAUSED) {
            startInPlaybackState();
        }
        if (onSeekListener != null) {
            onSeekListener.seekto(pos);
        }
    }

    /**
     * Also releases the shared SDK manager singleton, not just this view's player.
     */
    @Override
    public void release() {
        mGslHybridPlayer.release();
        GSPloyVsdkManager.getInstance().release();
    }

    @Override
    public long getDuration() {
        return mGslHybridPlayer == null ? 0 : mGslHybridPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mGslHybridPlayer == null ? 0 : mGslHybridPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mGslHybridPlayer.isPlaying();
    }

    /**
     * Releases the native player, asks the hybrid player to prepare again, then seeks to 0; if the
     * state was PAUSED, seekTo also resumes playback.
     */
    @Override
    public void replay(boolean b) {
        // 释放原生播放实例后重新准备并从头播放
        NativePlayerManager.getInstance().release();
        mGslHybridPlayer.prepared();
        seekTo(0);
    }

    @Override
    public void onError(int error, String msg) {
        setPlayState(STATE_ERROR);
    }

    /**
     * These local codes are not the STATE_ constants: "waiting" (3) shows the spinner, "stop" (4)
     * marks playback completed, and "play", "playing", "seeking" and "pause" only hide the
     * spinner; any other string maps to -1 and is ignored.
     */
    @Override
    public void onPlayStateChanged(String playState) {
        LogUtil.d("wlong:onPlayStateChanged:" + playState);
        // 先将回放播放器的状态字符串映射为序号，再据此更新加载进度和播放状态
        int state;
        switch (playState) {
            case "playing":
                state = 1;
                break;
            case "play":
                state = 0;
                break;
            case "stop":
                state = 4;
                break;
            case "pause":
                state = 5;
                break;
            case "waiting":
                state = 3;
                break;
            case "seeking":
                state = 2;
                break;
            default:
                state = -1;
                break;
        }
        switch (state) {
            case 0:
            case 1:
            case 2:
                if (mVideoController != null) mVideoController.getmLoadingProgress().setVisibility(View.GONE);
                break;
            case 3:
                if (mVideoController != null) mVideoController.getmLoadingProgress().setVisibility(View.VISIBLE);
                break;
            // After "stop" the state becomes STATE_PLAYBACK_COMPLETED and the player is paused, so
            // a later start() resumes through isInPlaybackState2.
            case 4:
                setPlayState(STATE_PLAYBACK_COMPLETED);
                mGslHybridPlayer.pause();
                if (mVideoController != null) mVideoController.getmLoadingProgress().setVisibility(View.GONE);
                break;
            case 5:
                if (mVideoController != null) mVideoController.getmLoadingProgress().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The prepared callback moves straight to PLAYING; there is no separate prepared state.
     */
    @Override
    public void onPrepared() {
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onChatMessageLoaded(JSONArray datas) {
        // The adapter factory lets Gson fill the JsonTo-wrapped content field.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(JsonTo.TYPE_ADAPTER_FACTORY).create();
        ChatMessageImpl[] msgs = gson.fromJson(datas.toString(), ChatMessageImpl[].class);
        // Marks each message as the viewer's own when its content userFlag equals the data
        // source's userflag, which must be non-null here or equals throws.
        for (ChatMessageImpl msg : msgs) {
            msg.inflate(mDataSource.userflag);
        }
        // Sorted ascending by sendTime so the chat replay can walk forward with a single index;
        // Arrays.sort on objects is stable, so messages with equal sendTime keep their server
        // order.
        Arrays.sort(msgs, new Comparator<ChatMessageImpl>() {
            @Override
            public int compare(ChatMessageImpl chatMessage, ChatMessageImpl t1) {
                return compare(chatMessage.sendTime, t1.sendTime);
            }

            int compare(long x, long y) {
                return (x < y) ? -1 : ((x == y) ? 0 : 1);
            }
        });
        // The list is backed by the sorted array and cannot change size.
        mChatMessageList = Arrays.asList(msgs);
    }

    /**
     * Forward moves append, backward moves rebuild the chat; a repeated timestamp does nothing.
     * mLastHandleTimestamp is updated at once even though the posted work runs later, because each
     * runnable carries its own timestamp.
     */
    @Override
    public void onTimestampChanged(long timestamp) {
        if (timestamp != mLastHandleTimestamp) {
            if (timestamp > mLastHandleTimestamp) {
                // 向后 append
                appendChatMessage(timestamp);
            } else {
                // 向前 clear 和 append
                refreshChatMessage(timestamp);
            }
            mLastHandleTimestamp = timestamp;
        }
    }

    /**
     * Runs on the UI thread through post, like appendChatMessage, so the clear, index reset and
     * append happen in order with other queued appends.
     */
    private void refreshChatMessage(long timestamp) {
        if (mChatMessageList != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    vChat.clearMessage();
                    mChatMessageAppendIndex = 0;
                    appendChatMessage(timestamp);
                }
            });
        }
    }

    /**
     * Shows every message with sendTime at or before the timestamp, starting from the saved index.
     * With messages at 10, 20 and 30, timestamp 25 shows 10 and 20 and leaves the index at 2; a
     * seek back to 15 clears, resets to 0, shows 10 and stops at index 1.
     */
    private void appendChatMessage(long timestamp) {
        if (mChatMessageList != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Stops at the first later message, which relies on the list being sorted by
                    // sendTime.
                    while (mChatMessageAppendIndex < mChatMessageList.size()) {
                        ChatMessageImpl chatMessage = mChatMessageList.get(mChatMessageAppendIndex);
                        if (chatMessage.sendTime <= timestamp) {
                            vChat.addMessage(chatMessage);
                            mChatMessageAppendIndex++;
                        } else {
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives the same position that seekTo passed to the player.
     */
    public interface OnSeekListener {
        void seekto(long timestamp);
    }

    /**
     * Gson target for one chat record; the sender, role and text are read from the nested content.
     */
    private static class ChatMessageImpl implements GslChatView.ChatMessage {
        public String code;
        public int channelId;
        public String subType;
        public long serialNumber;
        public long sendTime;
        public long receiveTime;
        /**
         * Read through content.value, so a record without content fails in getSender, isTeacher
         * and getContent.
         */
        public JsonTo<Content> content;
        public String sendUserFlag;

        class Content {
            public String userName;
            public String userRole;
            public String userFlag;
            public String message;
        }

        /**
         * Transient so Gson neither reads nor writes it; it is set only by inflate after parsing.
         */
        private transient boolean isSelf;

        @Override
        public String getId() {
            return code;
        }

        @Override
        public String getSender() {
            return content.value.userName;
        }

        @Override
        public boolean isTeacher() {
            // A missing role is not treated as teacher, because the literal is on the left of
            // equals.
            return "teacher".equals(content.value.userRole);
        }

        @Override
        public boolean isSelf() {
            return isSelf;
        }

        @Override
        public String getContent() {
            return content.value.message;
        }

        /**
         * Must run before the message is shown, since isSelf defaults to false.
         */
        public void inflate(String myUserFlag) {
            isSelf = myUserFlag.equals(content.value.userFlag);
        }
    }
}

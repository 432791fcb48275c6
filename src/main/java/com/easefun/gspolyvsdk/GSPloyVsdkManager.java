/*
 * Drives one embedded video player from JSON command strings. It builds a player view and a
 * centered loading spinner inside a host ViewGroup, then starts, pauses, seeks or switches sources
 * as seek, playOrPause, goPage and checkTimeline messages arrive. A source is either a video id
 * (type 1) or a URL (type 2). The fields playingSrc, seek, isAudio and currentSpeed are shared, so
 * a later prepare callback, start or timeline check resumes the right source, position and speed.
 * setVideoHolder must run before any command, because every play path returns early while
 * videoView is null; playback events are posted as tracking events under MOD.
 */
package com.easefun.gspolyvsdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.renvitix.keys.GetSdkKeyCallback;
import com.renvitix.keys.SDKKeys;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener;
import com.callerex.gsl.common.express.GslBuriedPointExpress;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class GSPloyVsdkManager {

    public static final String MOD = "native-cw-player";
    private final String TAG = "GSPloyVsdkManager";
    /**
     * Lazily created singleton, so every caller shares one player, one holder and one timeline
     * state.
     */
    private static GSPloyVsdkManager instance;
    /**
     * Start position in milliseconds saved when a new source is loaded; onPrepared seeks there. It
     * is not reset afterwards, and a value of zero means no seek.
     */
    private long seek;
    /**
     * Vid or URL last handed to the player, or "" after release. It decides between reusing the
     * loaded source and reloading it, and checkTimeline uses it to spot a source mismatch. Before
     * the first load it is null, so src.equals(playingSrc) is false and the first play always
     * loads.
     */
    private String playingSrc;
    /**
     * Assigned by init. initPolyvCilent passes it to the client setup, and the error listener only
     * null-checks it.
     */
    private Context mContext;
    /**
     * Copied from each command's isAudio flag before playing. When true, the priority mode is
     * audio and the holder stays hidden.
     */
    private boolean isAudio;
    /**
     * 播放控制相关
     */
    private PolyvVideoView videoView;
    /**
     * Rate chosen through setSpeed. It is reapplied before each start and each new source, so it
     * persists across source changes.
     */
    private float currentSpeed = 1.0f;
    /**
     * 加载等待布局
     */
    private ViewGroup vgHolder;
    private ProgressBar progressBar;
    /**
     * 状态顺序校准
     */
    private boolean isChecking = true;
    /**
     * Drift threshold in milliseconds. Example: target 20000 and player at 16500 gives a
     * difference of 3500, which is over 3000, so a correction runs.
     */
    private final int DIFF_TIME = 3000;// 3s
    /**
     * Cooldown in milliseconds before checkTimeline may correct again.
     */
    private final int DIFF_PERIOD = 9000;// 9s
    /**
     * A cancelled Timer cannot schedule new tasks, which is why releaseCheck replaces this one
     * instead of only cancelling it.
     */
    private Timer mTimer = new Timer();

    private GSPloyVsdkManager() {

    }

    /**
     * Double-checked locking; every call after the first returns the same instance.
     */
    public static GSPloyVsdkManager getInstance() {
        if (instance == null) {
            synchronized (GSPloyVsdkManager.class) {
                if (instance == null) {
                    instance = new GSPloyVsdkManager();
                }
            }
        }
        return instance;
    }


    /** Binds the player to the page that shows it (the keys given by the app's init stay). */
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Same as the four-argument init with debug logging off.
     */
    public void init(Context context, String aeskey, String iv) {
        init(context, aeskey, iv, false);
    }

    /**
     * Turns debug logging on or off, then requests keys asynchronously. The client is configured
     * only inside onSuccess, and a null payload skips configuration silently. The context must be
     * an Application instance; otherwise the cast throws inside the try and no keys are requested.
     */
    public void init(Context context, String aeskey, String iv, boolean isDebug) {
        this.mContext = context;
        GSPolyVLog.isOpen = isDebug;
        try {
            SDKKeys.INSTANCE.initKey((Application) context, isDebug, new GetSdkKeyCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data == null) return;
                    GSPolyVLog.d(TAG, "initKey:|" + data.toJSONString());
                    // The polyvConfig value from the key payload becomes the first config
                    // argument, alongside the caller's aeskey and iv.
                    String polyvIv = data.getString("polyvConfig");
                    initPolyvCilent(aeskey, iv, polyvIv);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing the same holder again, or null, does nothing. Otherwise the old player is released
     * and the old holder emptied. A full-size video view and a centered hidden spinner are then
     * built inside a RelativeLayout in the new holder, and the listeners are attached. The new
     * holder's existing children are not removed.
     */
    public void setVideoHolder(ViewGroup videoHolder) {
        if (vgHolder == videoHolder || videoHolder == null) return;

        // Releases the old player before its views are detached and the references dropped.
        if (videoView != null) {
            videoView.release();
        }

        if (vgHolder != null) {
            vgHolder.removeAllViews();
            videoView = null;
            progressBar = null;
        }
        vgHolder = videoHolder;
        RelativeLayout root = new RelativeLayout(videoHolder.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoView = new PolyvVideoView(videoHolder.getContext());
        videoView.setLayoutParams(viewParams);
        root.addView(videoView);

        progressBar = new ProgressBar(videoHolder.getContext());
        viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(viewParams);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);

        videoHolder.addView(root);
        // The holder stays hidden until a non-audio source is loaded or start shows it.
        videoHolder.setVisibility(View.GONE);

        initVideoView();

    }

    /**
     * The order is config first, then initSetting with mContext. init assigns mContext before
     * requesting keys, so it is set by the time the callback runs.
     */
    private void initPolyvCilent(String aeskey, String iv, String polyvIv) {
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        client.setConfig(polyvIv, aeskey, iv);
        client.initSetting(mContext);
        client.enableHttpDns(false);
    }


    /**
     * Turns off ads, teasers, questions, marquee, auto-continue and gestures, and turns on
     * subtitles and preload. Loading times out after 60 s and buffering after 30 s. The listeners
     * read the singleton's fields, so they always act on whichever source is current.
     */
    private void initVideoView() {
        videoView.setOpenAd(false);
        videoView.setOpenTeaser(false);
        videoView.setOpenQuestion(false);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true);
        videoView.setOpenMarquee(false);
        videoView.setAutoContinue(false);
        videoView.setNeedGestureDetector(false);

        videoView.setSeekType(0);
        videoView.setLoadTimeoutSecond(60);
        videoView.setBufferTimeoutSecond(30);//添加缓冲的超时时间为30s
        videoView.setAspectRatio(0);

        //监听视频加载完毕
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // Applies the position saved by playByVid or playByUrl; zero leaves playback at
                // the start.
                if (seek > 0) {
                    seekTo(seek);
                }
                // 当视频首次加载出来画面之后会隐藏等待布局
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                GSPolyVLog.d(TAG, "[onPrepared]++++++++++++++++++");
            }
        });

        videoView.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                GSPolyVLog.d(TAG, "[onPlay111]++++++++++++++++++");
            }
        });

        //监听缓冲状态
        ((PolyvVideoViewListenerEvent) videoView).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                switch (what) {
                    //开始缓冲
                    case 701:
                        break;
                    //结束缓冲
                    case 702:
                        videoView.isPausState();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });


        //监听缓冲超时
        videoView.setOnVideoTimeoutListener(new IPolyvOnVideoTimeoutListener() {
            @Override
            public void onBufferTimeout(int what, int extra) {
                GSPolyVLog.d(TAG, "视频加载速度缓慢，请切换到低清晰度的视频或调整网络 ");
            }
        });
        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int arg0) {
                // Status codes below 60 are logged as errors. Every status, either way, is posted
                // as a PLVState event.
                if (arg0 < 60) {
                    GSPolyVLog.d(TAG, "状态错误 " + arg0);
                } else {
                    GSPolyVLog.d(TAG, String.format("状态正常 %d", arg0));
                }
                Map<String, String> bPoint = new HashMap<>();
                bPoint.put("PLVState", arg0 + "");
                //保利威播放状态
                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerPLVState", bPoint);

            }
        });
        //监听播放暂停结束
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            //开始播放
            @Override
            public void onPlay() {
            }

            //暂停播放
            @Override
            public void onPause() {
            }

            //播放结束
            @Override
            public void onCompletion() {
                GSPolyVLog.d(TAG, "[onCompletion] +++++++++++++++");
                // Completion runs a full release, which hides the holder and clears playingSrc, so
                // the next command reloads the source even if it is the same.
                release();
            }
        });
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int playErrorReason) {
                GSPolyVLog.d(TAG, "[onVideoPlayError] +++++++++++++++"
                        + "playErrorReason：" + playErrorReason);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (mContext != null) {
                    GSPolyVLog.d(TAG, "状态错误 play error ErrorReason:" + playErrorReason);
                }

                // After a playback error the player is released and the holder hidden, just as on
                // completion.
                GSPloyVsdkManager.this.release();

                Map<String, String> bPoint = new HashMap<>();
                bPoint.put("errorMsg ", playErrorReason + "");

                GslBuriedPointExpress.INSTANCE.post(MOD, "error", bPoint);

                return true;
            }
        });
    }

    /**
     * 用于控制 拖动播放
     *
     * @param m3u8
     */
    public void seek(String m3u8) {
        // Expects an object with current and playing. It always seeks to current, where a missing
        // value reads as 0. Then it starts when playing is 1, pauses without hiding when playing
        // is 0, and does nothing more for other values. releaseCheck runs first, so a user jump
        // clears any cooldown. Malformed JSON is logged and ignored.
        GSPolyVLog.d(TAG, "[operate&&seek] action:" + m3u8);
        if (TextUtils.isEmpty(m3u8)) return;
        releaseCheck();

        try {
            org.json.JSONObject data = new org.json.JSONObject(m3u8);
            long current = data.optLong("current");
            long playing = data.optLong("playing");

            seekTo(current);
            if (playing == 1) {
                start();
            } else if (playing == 0) {
                pause(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 用于控制 开始播放、暂停播放
     *
     * @param m3u8
     */
    public void playOrPause(String m3u8) {
        // playing 1 loads by vid for type 1 or by URL for type 2, then posts a play event. playing
        // 0 pauses without hiding the holder. playing 1 with any other type does nothing. isAudio
        // is updated even when the command pauses.
        GSPolyVLog.d(TAG, "[operate&&playOrPause] action:" + m3u8);
        if (TextUtils.isEmpty(m3u8)) return;
        releaseCheck();

        try {
            org.json.JSONObject data = new org.json.JSONObject(m3u8);
            long current = data.optLong("current");
            int playing = data.optInt("playing");
            int type = data.optInt("type");
            String src = data.optString("src");
            isAudio = data.optBoolean("isAudio");

            if (playing == 1 && type == 1) {
                playByVid(src, current);
                Map<String, String> bPoint = new HashMap<>();
                bPoint.put("cwPlayerResource", src);
                bPoint.put("cwIsAudio", "" + isAudio);//是否是音频资源
                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerPlay", bPoint);
            } else if (playing == 1 && type == 2) {
                playByUrl(src, current);
                Map<String, String> bPoint = new HashMap<>();
                bPoint.put("cwPlayerResource", src);
                bPoint.put("cwIsAudio", "" + isAudio);//是否是音频资源
                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerPlay", bPoint);
            } else if (playing == 0) {
                pause(false);
                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerPause");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于控制 翻页切换资源
     *
     * @param m3u8
     */
    public void goPage(String m3u8) {
        // Accepts either a single object or an array; nextValue decides which branch runs. Nothing
        // is paused here: an object with playing other than 1, or an array without a playing
        // entry, leaves the current state untouched.
        GSPolyVLog.d(TAG, "[operate&&goPage] action:" + m3u8);
        if (TextUtils.isEmpty(m3u8)) return;
        releaseCheck();
        try {
            JSONTokener jsonTokener = new JSONTokener(m3u8);

            Object parse = jsonTokener.nextValue();
            long currentSeek = 0;

            if (parse instanceof org.json.JSONObject) {
                org.json.JSONObject data = (org.json.JSONObject) parse;
                int playing = data.optInt("playing");
                if (playing == 1) {
                    currentSeek = data.optLong("current");
                    int type = data.optInt("type");
                    String src = data.optString("src");
                    isAudio = data.optBoolean("isAudio");

                    if (type == 1) {
                        playByVid(src, currentSeek);
                    } else if (type == 2) {
                        playByUrl(src, currentSeek);
                    }
                }
            } else if (parse instanceof JSONArray) {
                JSONArray sources = (JSONArray) parse;
                for (int i = 0; i < sources.length(); i++) {
                    org.json.JSONObject data = sources.optJSONObject(i);
                    int playing = data.optInt("playing");
                    if (playing == 1) {
                        currentSeek = data.optLong("current");
                        int type = data.optInt("type");
                        String src = data.optString("src");
                        isAudio = data.optBoolean("isAudio");
                        if (type == 1) {
                            playByVid(src, currentSeek);
                            return;
                        } else if (type == 2) {
                            playByUrl(src, currentSeek);
                            return;
                        }
                        // Stops at the first entry with playing 1 even when its type is unknown,
                        // so later entries are never considered.
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the player is in a playback state with the same vid, it only seeks and starts, with no
     * reload. Otherwise it records the position, releases, sets the mode and visibility, applies
     * the speed and loads the vid. Example: "A" at 5000 while A plays gives seekTo(5000) and
     * start; "B" at 5000 gives seek = 5000, then B loads and onPrepared seeks to 5000.
     */
    private void playByVid(String src, long current) {
        if (TextUtils.isEmpty(src) || videoView == null) return;
        if (videoView.isInPlaybackState() && src.equals(playingSrc)) {
            seekTo(current);
            start();
        } else {
            seek = current;
            videoView.release();

            if (isAudio) {
                videoView.setPriorityMode("audio");
                progressBar.setVisibility(View.GONE);
                vgHolder.setVisibility(View.GONE);
            } else {
                videoView.setPriorityMode("video");
                progressBar.setVisibility(View.VISIBLE);
                vgHolder.setVisibility(View.VISIBLE);

                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerShow",
                        new Pair[]{new Pair<>("vid", src)});
            }

            videoView.setSpeed(currentSpeed);
            videoView.setVid(src);
            // Recorded after loading, so the next reuse check and timeline check see the new
            // source.
            playingSrc = src;
        }
    }

    /**
     * Mirrors playByVid, but loads the source as a parsed URI and tags the show event with "src"
     * instead of "vid".
     */
    private void playByUrl(String src, long current) {
        if (TextUtils.isEmpty(src) || videoView == null) return;
        if (videoView.isInPlaybackState() && src.equals(playingSrc)) {
            seekTo(current);
            start();
        } else {
            seek = current;
            videoView.release();

            if (isAudio) {
                videoView.setPriorityMode("audio");
                progressBar.setVisibility(View.GONE);
                vgHolder.setVisibility(View.GONE);
            } else {
                videoView.setPriorityMode("video");
                progressBar.setVisibility(View.VISIBLE);
                vgHolder.setVisibility(View.VISIBLE);
                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerShow",
                        new Pair[]{new Pair<>("src", src)});
            }

            videoView.setSpeed(currentSpeed);
            videoView.setVideoURI(Uri.parse(src));
            playingSrc = src;
        }
    }

    /**
     * Posts a stop event on every call, even when nothing was playing. It pauses and releases the
     * player, hides the holder, clears the cooldown and resets playingSrc to "". After that,
     * neither the same-source reuse nor timeline matching will match the old source.
     */
    public void release() {
        GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerStop");
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
        if (vgHolder != null) {
            vgHolder.setVisibility(View.GONE);
            GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerHidden");
        }
        releaseCheck();
        playingSrc = "";
    }

    /**
     * Replacing the timer also drops any pending re-enable task, so isChecking is set back to true
     * directly.
     */
    private void releaseCheck() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = new Timer();
        }
        isChecking = true;
    }

    /**
     * Expects a JSON array; any other input throws and is caught. The first entry with playing 1
     * decides the outcome. An empty src aborts. A different src loads it. The same src with drift
     * over DIFF_TIME seeks and starts, and drift within DIFF_TIME does nothing. If no entry is
     * playing, the player pauses.
     */
    public void checkTimeline(String option) {
        GSPolyVLog.e("WebPlayer_checkTimeline", "收到校准信令");
        if (!isChecking) return;

        GSPolyVLog.e("WebPlayer_checkTimeline", "开始校准");
        try {
            JSONArray timeStamp = new JSONArray(option);
            long pause = -1;
            for (int i = 0; i < timeStamp.length(); i++) {
                org.json.JSONObject data = timeStamp.getJSONObject(i);
                int playing = data.optInt("playing");
                if (playing == 1) {
                    String correctingSrc = data.optString("src");
                    if (TextUtils.isEmpty(correctingSrc)) return;

                    long correctingSeek = data.optLong("current");
                    if (!correctingSrc.equals(playingSrc)) {
                        GSPolyVLog.e("WebPlayer_checkTimeline", "校准视频源与当前视频源不一致，开始播放新视频源");
                        int type = data.optInt("type");
                        isAudio = data.optBoolean("isAudio");

                        if (type == 1) {
                            playByVid(correctingSrc, correctingSeek);
                        } else if (type == 2) {
                            playByUrl(correctingSrc, correctingSeek);
                        }
                    } else if (Math.abs(correctingSeek - videoView.getCurrentPosition()) > DIFF_TIME) {
                        GSPolyVLog.e("WebPlayer_checkTimeline", "校准差值大于 3s,开始校准");
                        isChecking = false;
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isChecking = true;
                            }
                        }, DIFF_PERIOD);
                        // Jumps 2000 ms past the target, so a target of 30000 seeks to 32000.
                        seekTo(correctingSeek + 2 * 1000);
                        start();
                    }
                    return;
                }

                String srcIsPause = data.optString("src");
                // Takes the pause position from an entry matching the current source; a later
                // match overwrites an earlier one.
                if (!TextUtils.isEmpty(playingSrc) && playingSrc.equals(srcIsPause)) {
                    pause = data.optLong("current");
                }
            }

            GSPolyVLog.e("WebPlayer_checkTimeline", "当前无 正在播放 的数据，暂停播放");
            // A positive position seeks there and pauses with the holder kept as is. If no entry
            // matched, or its current was 0, the player pauses and the holder is hidden.
            if (pause > 0) {
                seekTo(pause);
                pause(false);
            } else {
                pause(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The rate is stored even without a player, so the next start or source load applies it.
     */
    public void setSpeed(float rate) {
        currentSpeed = rate;
        if (videoView != null) {
            videoView.setSpeed(rate);
            GSPolyVLog.d(TAG, "setSpeed当前倍速为：" + videoView.getSpeed());
        }
    }

    /**
     * Posts loading and show events on every call for non-audio sources. Unlike startInPlay, it
     * does not require a loaded source.
     */
    public void start() {
        if (videoView != null) {
            videoView.setSpeed(currentSpeed);
            videoView.start();
            GSPolyVLog.d(TAG, "start当前倍速为：" + videoView.getSpeed());
        }
        if (vgHolder != null) {
            if (!isAudio) {
                vgHolder.setVisibility(View.VISIBLE);

                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerPLVLoading");

                //cwPlayerShow ：//播放器可见
                GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerShow");

            }// 音频资源不显示播放器
        }
    }

    /**
     * Acts only when a source is loaded and both views exist, so it never shows an empty holder
     * after release.
     */
    public void startInPlay() {
        if (videoView == null || TextUtils.isEmpty(playingSrc) || vgHolder == null)
            return;
        videoView.setSpeed(currentSpeed);
        videoView.start();
        GSPolyVLog.d(TAG, "startInPlay当前倍速为：" + videoView.getSpeed());
        if (!isAudio) {
            vgHolder.setVisibility(View.VISIBLE);
            GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerShow");
        }// 音频资源不显示播放器
    }

    /**
     * With canHiddenVideo true, the holder is hidden, and the hidden event is posted only if it
     * was visible; with false, the holder is left as is. The player is paused either way.
     */
    public void pause(boolean canHiddenVideo) {
        if (vgHolder != null && canHiddenVideo && (vgHolder.getVisibility() != View.GONE)) {
            vgHolder.setVisibility(View.GONE);
            GslBuriedPointExpress.INSTANCE.post(MOD, "cwPlayerHidden");
        }
        if (videoView != null) {
            videoView.pause();
        }
    }


    /**
     * Position in milliseconds; does nothing while no player exists.
     */
    private void seekTo(long pos) {
        if (videoView != null) {
            videoView.seekTo(pos);
        }
    }
}

/*
 * Wraps one player instance from AliPlayerFactory in a FrameLayout so a screen can host playback
 * as an ordinary view. Construction creates the player and registers adapter objects, each built
 * with this view, as the player's callbacks. The public on* methods pass each event to whatever
 * listener a caller stored through the matching setter, and do nothing when none is stored. A
 * caller adds a render view with setSurfaceType, picks a source with a setDataSource overload,
 * then prepares and starts playback. release tears the player down, after which the null-checked
 * wrappers do nothing. Playback position and the playing flag are only values that callers write
 * here.
 */
package com.renvitix.alivideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;
import com.renvitix.alivideo.ext.ScreenUtils;
import com.renvitix.alivideo.ext.SurfaceType;
import com.renvitix.alivideo.ext.listener.MyRenderViewCallback;
import com.renvitix.alivideo.ext.listener.OnAVPCompletionListener;
import com.renvitix.alivideo.ext.listener.OnAVPErrorListener;
import com.renvitix.alivideo.ext.listener.OnAVPInfoListener;
import com.renvitix.alivideo.ext.listener.OnAVPLoadingStatusListener;
import com.renvitix.alivideo.ext.listener.OnAVPPreparedListener;
import com.renvitix.alivideo.ext.listener.OnAVPRenderingStartListener;
import com.renvitix.alivideo.ext.listener.OnAVPSeekCompleteListener;
import com.renvitix.alivideo.ext.listener.OnAVPSeiDataListener;
import com.renvitix.alivideo.ext.listener.OnAVPSnapShotListener;
import com.renvitix.alivideo.ext.listener.OnAVPStateChangedListener;
import com.renvitix.alivideo.ext.listener.OnAVPSubtitleDisplayListener;
import com.renvitix.alivideo.ext.listener.OnAVPTrackChangedListener;
import com.renvitix.alivideo.ext.listener.OnAVPTrackReadyListener;
import com.renvitix.alivideo.ext.listener.OnAVPVerifyStsCallback;
import com.renvitix.alivideo.ext.listener.OnAVPVideoRenderedListener;
import com.renvitix.alivideo.ext.listener.OnAVPVideoSizeChangedListener;
import com.renvitix.alivideo.ext.listener.OnVideoStreamTrackTypeListener;
import com.renvitix.alivideo.mult.utils.LogUtil;
import com.renvitix.alivideo.widget.IRenderView;
import com.renvitix.alivideo.widget.SurfaceRenderView;
import com.renvitix.alivideo.widget.TextureRenderView;
import com.cicada.player.utils.ass.AssSubtitleView;

/**
 * 阿里云播放器
 */
public class AxxVideoView extends FrameLayout {

    /**
     * Set through setSurface and cleared by release; this class only stores and returns it and
     * never hands it to the player itself.
     */
    private Surface mSurface;

    /**
     * Render backend created by setSurfaceType; it stays null until that method runs.
     */
    private IRenderView mIRenderView;
    public Boolean isFront = false;
    /**
     * Last value applied through enableHardwareDecoder while a player existed, starting at true;
     * isHardwareDecoder reports this cached flag, not a value read back from the player.
     */
    private boolean mCurrentEnableHardwareDecoder = true;

    /**
     * Created in init and set to null by release; the public wrappers check it for null, so calls
     * made after release are ignored.
     */
    private AliPlayer mAliPlayer;
    private Context mContext;
    /**
     * Milliseconds as recorded by setPosition or seekTo(long); nothing here refreshes it from the
     * player, so it changes only when a caller writes it.
     */
    private long currentPosition = 0;
    /**
     * Written only by setIsPlaying; it is not derived from the player's state callbacks.
     */
    private boolean isPlaying = false;

    //视频流类型
    private OnVideoStreamTrackTypeListener mOnVideoStreamTrackTypeListener;
    //加载完成
    private IPlayer.OnPreparedListener mOnPreparedListener;
    //视频渲染
    private IPlayer.OnVideoRenderedListener mOnVideoRenderedListener;
    //播放完成
    private IPlayer.OnCompletionListener mOnCompletionListener;
    //seek完成
    private IPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    //所有信息
    private IPlayer.OnInfoListener mOnInfoListener;
    //错误
    private IPlayer.OnErrorListener mOnErrorListener;
    //视频大小改变
    private IPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    //状态改变
    private IPlayer.OnStateChangedListener mOnStateChangedListener;
    //加载数据变化
    private IPlayer.OnLoadingStatusListener mOnLoadingStatusListener;
    //轨道切换
    private IPlayer.OnTrackChangedListener mOnTrackChangedListener;
    //截图
    private IPlayer.OnSnapShotListener mOnSnapShotListener;
    //字幕
    private IPlayer.OnSubtitleDisplayListener mOnSubtitleDisplayListener;
    //seiData
    private IPlayer.OnSeiDataListener mOnSeiDataListener;
    //轨道
    private IPlayer.OnTrackReadyListener mOnTrackReadyListener;
    //sts和auth鉴权
    private AliPlayer.OnVerifyTimeExpireCallback mOnVerifyTimeExpireCallback;
    //渲染
    private IPlayer.OnRenderingStartListener mOnRenderingStartListener;

    //字幕
    private AssSubtitleView assSubtitleView = null;

    public int entityIndex = 0;

    public int viewIndex = 0;

    /**
     * Every constructor ends in init, so the player and its callbacks exist as soon as the view is
     * built, before it is attached or given a render view.
     */
    public AxxVideoView(Context context) {
        super(context);
        init(context);
    }

    public AxxVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AxxVideoView(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the constructor context for initPlayer and setSurfaceType; release sets it to null.
     */
    private void init(Context context) {
        this.mContext = context;
        initPlayer();
    }

    /**
     * The player is built from the application context, so it holds no reference to the context
     * the view was created with. initPlayerListener must run after creation because it
     * dereferences mAliPlayer.
     */
    private void initPlayer() {
        mAliPlayer = AliPlayerFactory.createAliPlayer(mContext.getApplicationContext());
        initPlayerListener();
    }

    /**
     * Registers one adapter per player callback, each given this view. A later call to the
     * player's own setter for the same callback replaces the adapter, which is what setAssView
     * does for subtitles.
     */
    private void initPlayerListener() {
        mAliPlayer.setOnInfoListener(new OnAVPInfoListener(this));
        mAliPlayer.setOnTrackReadyListener(new OnAVPTrackReadyListener(this));
        mAliPlayer.setOnErrorListener(new OnAVPErrorListener(this));
        mAliPlayer.setOnSeiDataListener(new OnAVPSeiDataListener(this));
        mAliPlayer.setOnSnapShotListener(new OnAVPSnapShotListener(this));
        mAliPlayer.setOnPreparedListener(new OnAVPPreparedListener(this));
        mAliPlayer.setOnCompletionListener(new OnAVPCompletionListener(this));
        mAliPlayer.setOnTrackChangedListener(new OnAVPTrackChangedListener(this));
        mAliPlayer.setOnSeekCompleteListener(new OnAVPSeekCompleteListener(this));
        mAliPlayer.setOnVideoRenderedListener(new OnAVPVideoRenderedListener(this));
        mAliPlayer.setOnLoadingStatusListener(new OnAVPLoadingStatusListener(this));
        mAliPlayer.setOnRenderingStartListener(new OnAVPRenderingStartListener(this));
        mAliPlayer.setOnVerifyTimeExpireCallback(new OnAVPVerifyStsCallback(this));
        mAliPlayer.setOnStateChangedListener(new OnAVPStateChangedListener(this));
        mAliPlayer.setOnSubtitleDisplayListener(new OnAVPSubtitleDisplayListener(this));
        mAliPlayer.setOnVideoSizeChangedListener(new OnAVPVideoSizeChangedListener(this));
    }

    /**
     * Sets up the ASS subtitle overlay on the first call only, then queues an external subtitle
     * file for two specific video ids; any other id gets only the one-time setup.
     */
    private void setAssView(String videoId) {
        //初始化ASS 编程（v4++、Advanced Substation Alpha）格式解析器
        if (assSubtitleView == null) {
            // Created lazily, so repeated calls reuse one overlay instead of stacking several
            // subtitle views.
            assSubtitleView = new AssSubtitleView(this.getContext());
            // The overlay spans the parent's width and the screen height reported by ScreenUtils,
            // not this view's own height.
            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getHeight(this.getContext()));
            this.addView(assSubtitleView, params);
            // Installs an inline handler in place of the subtitle adapter set in
            // initPlayerListener, so subtitle events go to the overlay instead of the adapter
            // built with this view.
            mAliPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
                @Override
                public void onSubtitleExtAdded(int trackIndex, String url) {
                    // Each external subtitle is selected as soon as it has been added, so it shows
                    // without a separate selectExtSubtitle call.
                    mAliPlayer.selectExtSubtitle(trackIndex, true);
                }

                @Override
                public void onSubtitleShow(int trackIndex, long id, String data) {
                    // Show and hide carry the same id, which lets the overlay remove exactly the
                    // line it added.
                    assSubtitleView.show(id, data);
                }

                @Override
                public void onSubtitleHide(int trackIndex, long id) {
                    assSubtitleView.dismiss(id);
                }

                @Override
                public void onSubtitleHeader(int index, String header) {
                    //在收到OnSubtitleHeader 回调后，调⽤setAssHeader 进行ASS ⽂件的头部信息（header）的解析操作。
                    assSubtitleView.setAssHeader(header);
                }
            });
        }

        //指定视频加载外挂字幕
        if (TextUtils.equals(videoId, "39a79000d0c971eda0c87035d0b20102")) {
            // The current-time query parameter makes every request URL different, so a repeated
            // load is less likely to get a cached copy.
            mAliPlayer.addExtSubtitle("https://media.example/itv/test/ass/27n12715220321jugt19fnuvur5.ass?t=" + System.currentTimeMillis());
        } else if (TextUtils.equals(videoId, "3f4713a0d0c971eda0c87035d0b20102")) {
            mAliPlayer.addExtSubtitle("https://media.example/itv/test/ass/27n1271522030470p0sx77avmg5.ass?t=" + System.currentTimeMillis());
        }

    }


    /**
     * Gives callers the raw player for features not wrapped here; it returns null after release.
     */
    public AliPlayer getAliPlayer() {
        return mAliPlayer;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void setSurface(Surface surface) {
        this.mSurface = surface;
    }


    /**
     * TextureRenderView is used only when TEXTURE_VIEW is requested and the API level is at least
     * ICE_CREAM_SANDWICH; every other case falls back to SurfaceRenderView. Each call adds another
     * child and replaces mIRenderView, so an earlier render view stays attached while the field
     * points to the new one.
     */
    public void setSurfaceType(SurfaceType surfaceType) {
        if (surfaceType == SurfaceType.TEXTURE_VIEW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mIRenderView = new TextureRenderView(mContext);
        } else {
            mIRenderView = new SurfaceRenderView(mContext);
        }

        mIRenderView.addRenderCallback(new MyRenderViewCallback(this));

        addView(mIRenderView.getView());
    }

    //---------方法--------
    //1.sts播放
    public void setDataSource(VidSts vidSts) {
        // Each setDataSource overload only hands the source to the player; prepare is still needed
        // to load it, and the call is dropped if release has already run.
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(vidSts);
        }
    }

    //2.auth播放
    public void setDataSource(VidAuth auth) {
        if (mAliPlayer != null) {
            // Of the five overloads, only this one logs anything: it writes the source's vid at
            // error level.
            LogUtil.e("vid:" + auth.getVid());
            mAliPlayer.setDataSource(auth);
        }
    }

    //3.直播
    public void setDataSource(LiveSts liveSts) {
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(liveSts);
        }
    }

    //4.mps播放
    public void setDataSource(VidMps vidMps) {
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(vidMps);
        }
    }

    //5.普通播放
    public void setDataSource(UrlSource urlSource) {
        if (mAliPlayer != null) {
            mAliPlayer.setDataSource(urlSource);
        }
    }

    //更新sts鉴权信息
    public void updateStsInfo(StsInfo stsInfo) {
        // Gives new credentials to the existing player without changing its data source.
        if (mAliPlayer != null) {
            mAliPlayer.updateStsInfo(stsInfo);
        }
    }

    //更新auth鉴权信息
    public void updateAuthInfo(VidAuth vidAuth) {
        if (mAliPlayer != null) {
            mAliPlayer.updateVidAuth(vidAuth);
        }
    }

    // 设置静音
    public void setMute(boolean isMute) {
        if (mAliPlayer != null) {
            mAliPlayer.setMute(isMute);
        }
    }

    //设置音量
    public void setVolume(float volume) {
        if (mAliPlayer != null) {
            mAliPlayer.setVolume(volume);
        }
    }

    //获取系统音量
    public int getSystemVolume() {
        // Returns the media stream level in the device's own steps, not on the 0-100 scale that
        // setSystemVolume accepts.
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //设置系统音量 0-100
    public void setSystemVolume(int volume) {
        // Input is clamped first, so -5 becomes 0 and 150 becomes 100.
        if (volume < 0) {
            volume = 0;
        } else if (volume > 100) {
            volume = 100;
        }
        // The fraction is applied to the device's maximum step count and then truncated. With a
        // maximum of 15, a volume of 50 gives 7.5 and is set as step 7, while 100 gives 15.
        double percentage = ((double) volume) / 100;
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Flags of 0 change the level without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percentage), 0);
    }

    //获取音量
    public float getVolume() {
        if (mAliPlayer != null) {
            return mAliPlayer.getVolume();
        }
        // After release this reports 0 rather than the last volume that was set.
        return 0;
    }

    //设置自动播放
    public void setAutoPlay(boolean isAutoPlay) {
        if (mAliPlayer != null) {
            mAliPlayer.setAutoPlay(isAutoPlay);
        }

    }

    //设置倍速
    public void setSpeed(float speed) {
        if (mAliPlayer != null) {
            mAliPlayer.setSpeed(speed);
        }
    }

    //获取倍速
    public float getSpeed() {
        if (mAliPlayer != null) {
            return mAliPlayer.getSpeed();
        }
        // After release this reports 1.0, which is normal speed, rather than 0.
        return 1.0f;
    }

    //设置循环播放
    public void setLoop(boolean isLoop) {
        if (mAliPlayer != null) {
            mAliPlayer.setLoop(isLoop);
        }
    }

    //设置当前位置
    public void setPosition(long position) {
        // Only records the value and does not seek; seekTo moves playback.
        this.currentPosition = position;
    }

    //获取当前位置
    public long getCurrentPosition() {
        // Returns the last recorded value, which can differ from actual playback because nothing
        // here updates it from the player.
        return this.currentPosition;
    }

    //设置播放中
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    //是否播放中
    public boolean getIsPlaying() {
        return this.isPlaying;
    }

    // 是否循环播放
    public boolean isLoop() {
        if (mAliPlayer != null) {
            return mAliPlayer.isLoop();
        }
        // After release looping is reported as off.
        return false;
    }

    // 截图
    public void snapshot() {
        // The image is not returned here; it arrives later through the snapshot callback, which
        // reaches onSnapShot.
        if (mAliPlayer != null) {
            mAliPlayer.snapshot();
        }
    }

    //切换轨道
    public void selectTrack(int index) {
        if (mAliPlayer != null) {
            mAliPlayer.selectTrack(index);
        }
    }

    //是否选中 外挂字幕
    public void selectExtSubtitle(int index, boolean select) {
        if (mAliPlayer != null) {
            mAliPlayer.selectExtSubtitle(index, select);
        }
    }

    //切换轨道
    public void selectTrack(int index, boolean select) {
        if (mAliPlayer != null) {
            mAliPlayer.selectTrack(index, select);
        }
    }

    // 停止
    public void stop() {
        // release calls this before it frees the player.
        if (mAliPlayer != null) {
            mAliPlayer.stop();
        }
    }

    // 准备信息
    public void prepare() {
        // Loads the source set by setDataSource; whether playback then begins on its own follows
        // setAutoPlay.
        if (mAliPlayer != null) {
            mAliPlayer.prepare();
        }
    }

    // 暂停
    public void pause() {
        if (mAliPlayer != null) {
            mAliPlayer.pause();
        }
    }

    //播放
    public void start() {
        if (mAliPlayer != null) {
            mAliPlayer.start();
        }
    }

    //重置
    public void reset() {
        if (mAliPlayer != null) {
            mAliPlayer.reset();
        }
    }

    //重新加载
    public void reload() {
        if (mAliPlayer != null) {
            mAliPlayer.reload();
        }
    }

    //获取时长
    public long getDuration() {
        if (mAliPlayer != null) {
            return mAliPlayer.getDuration();
        }
        // After release the duration is reported as 0.
        return 0;
    }

    /**
     * 获取轨道
     *
     * @param trackType 类型
     * @return 轨道信息
     */
    public TrackInfo currentTrack(TrackInfo.Type trackType) {
        if (mAliPlayer != null) {
            return mAliPlayer.currentTrack(trackType);
        }
        // Returns null after release, so callers must handle a missing track.
        return null;
    }

    //获取轨道信息
    @Deprecated
    public TrackInfo currentTrack(int index) {
        if (mAliPlayer != null) {
            return mAliPlayer.currentTrack(index);
        }
        return null;
    }

    /**
     * 按指定 seek 模式跳转
     *
     * @param seekPosition 位置
     * @param seekMode 枚举类型,seek模式，取值参考{@link IPlayer.SeekMode}
     */
    public void seekTo(long seekPosition, IPlayer.SeekMode seekMode) {
        if (mAliPlayer != null) {
            mAliPlayer.seekTo(seekPosition, seekMode);
        }
    }


    /**
     * 根据时间seek
     *
     * @param time 毫秒
     */
    public void seekTo(long time) {
        // Always uses accurate seek mode. It also records the target in currentPosition even when
        // the player is gone, so getCurrentPosition reflects the request rather than a confirmed
        // seek.
        if (mAliPlayer != null) {
            mAliPlayer.seekTo(time, IPlayer.SeekMode.Accurate);
        }
        setPosition(time);
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        if (mAliPlayer != null) {
            mAliPlayer.setCacheConfig(cacheConfig);
        }
    }

    //设置播放配置
    public void setPlayerConfig(PlayerConfig config) {
        if (mAliPlayer != null) {
            mAliPlayer.setConfig(config);
        }
    }

    //获取播放配置
    public PlayerConfig getPlayerConfig() {
        if (mAliPlayer != null) {
            return mAliPlayer.getConfig();
        }
        // After release there is no config to return, so this gives null.
        return null;
    }

    //设置播放模式
    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        if (mAliPlayer != null) {
            mAliPlayer.setScaleMode(scaleMode);
        }
    }

    //获取播放模式
    public IPlayer.ScaleMode getScaleModel() {
        if (mAliPlayer != null) {
            return mAliPlayer.getScaleMode();
        }
        // After release these getters report fixed defaults: aspect-fit here, and 0 rotation and
        // no mirroring below, instead of the last values set.
        return IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    }

    //设置旋转模式
    public void setRotateModel(IPlayer.RotateMode rotateModel) {
        if (mAliPlayer != null) {
            mAliPlayer.setRotateMode(rotateModel);
        }
    }

    //获取旋转模式
    public IPlayer.RotateMode getRotateModel() {
        if (mAliPlayer != null) {
            return mAliPlayer.getRotateMode();
        }
        return IPlayer.RotateMode.ROTATE_0;
    }

    //设置镜像
    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        if (mAliPlayer != null) {
            mAliPlayer.setMirrorMode(mirrorMode);
        }
    }

    //获取镜像
    public IPlayer.MirrorMode getMirrorMode() {
        if (mAliPlayer != null) {
            return mAliPlayer.getMirrorMode();
        }
        return IPlayer.MirrorMode.MIRROR_MODE_NONE;
    }

    //设置请求id
    public void setTraceId(String mUUId) {
        if (mAliPlayer != null) {
            mAliPlayer.setTraceId(mUUId);
        }
    }

    //获取媒体信息
    public MediaInfo getMediaInfo() {
        if (mAliPlayer != null) {
            return mAliPlayer.getMediaInfo();
        }
        // After release this gives null rather than the last media info seen.
        return null;
    }

    //开硬解
    public void enableHardwareDecoder(boolean isEnableHardwareDecoder) {
        // The cached flag changes only when a player exists, so after release isHardwareDecoder
        // keeps returning the last value applied.
        if (mAliPlayer != null) {
            mCurrentEnableHardwareDecoder = isEnableHardwareDecoder;
            mAliPlayer.enableHardwareDecoder(isEnableHardwareDecoder);
        }
    }

    //设置默认码率
    public void setDefaultBandWidth(int width) {
        if (mAliPlayer != null) {
            mAliPlayer.setDefaultBandWidth(width);
        }
    }

    //获取是否开硬解
    public boolean isHardwareDecoder() {
        return mCurrentEnableHardwareDecoder;
    }

    //清空屏幕
    public void clearScreen() {
        if (mAliPlayer != null) {
            mAliPlayer.clearScreen();
        }
    }

    // 释放资源
    public void release() {
        // Caller listeners are dropped first, so events the player sends during teardown find no
        // stored receiver.
        mOnVideoStreamTrackTypeListener = null;
        mOnPreparedListener = null;
        mOnVideoRenderedListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnInfoListener = null;
        mOnErrorListener = null;
        mOnVideoSizeChangedListener = null;
        mOnStateChangedListener = null;
        mOnLoadingStatusListener = null;
        mOnTrackChangedListener = null;
        mOnSnapShotListener = null;

        mOnSubtitleDisplayListener = null;
        mOnSeiDataListener = null;
        mOnTrackReadyListener = null;

        if (mAliPlayer != null) {
            // Stops playback, detaches the surface and only then frees the player; nulling the
            // field afterwards turns the guarded wrappers into no-ops.
            stop();
            mAliPlayer.setSurface(null);
            mAliPlayer.release();
            mAliPlayer = null;
        }
        mSurface = null;
        // The context is dropped as well, so setSurfaceType, which builds views from mContext,
        // cannot be used after release.
        mContext = null;
        LogUtil.d("AxxVideoView release");

    }

    //-----------接口回调-----------
    //设置视频流类型
    public void setOnVideoStreamTrackType(OnVideoStreamTrackTypeListener onVideoStreamTrackTypeListener) {
        this.mOnVideoStreamTrackTypeListener = onVideoStreamTrackTypeListener;
    }

    //准备完毕
    public void setOnPreparedListener(IPlayer.OnPreparedListener onPreparedListener) {
        this.mOnPreparedListener = onPreparedListener;
    }

    /**
     * Calls the caller's prepared listener, then classifies the stream. A missing video track with
     * audio present reports audio-only, a missing audio track with video present reports
     * video-only, and having both or neither reports nothing. The track check runs only when a
     * stream-type listener is set, and it reads the player directly.
     */
    public void onPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }

        if (mOnVideoStreamTrackTypeListener != null) {
            TrackInfo videoTrack = mAliPlayer.currentTrack(TrackInfo.Type.TYPE_VIDEO);
            TrackInfo audioTrack = mAliPlayer.currentTrack(TrackInfo.Type.TYPE_AUDIO);
            if (videoTrack == null && audioTrack != null) {
                mOnVideoStreamTrackTypeListener.onAudioOnlyType();
            } else if (videoTrack != null && audioTrack == null) {
                mOnVideoStreamTrackTypeListener.onVideoOnlyType();
            }
        }
    }

    //视频被渲染
    public void setOnVideoRenderedListener(IPlayer.OnVideoRenderedListener onVideoRenderedListener) {
        this.mOnVideoRenderedListener = onVideoRenderedListener;
    }

    /**
     * Like the other on* methods, this passes its arguments on unchanged and drops the event when
     * no listener is stored.
     */
    public void onVideoRendered(long l, long l1) {
        if (mOnVideoRenderedListener != null) {
            mOnVideoRenderedListener.onVideoRendered(l, l1);
        }

    }

    //开始渲染
    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener onRenderingStartListener) {
        this.mOnRenderingStartListener = onRenderingStartListener;
    }

    public void onRenderingStart() {
        if (mOnRenderingStartListener != null) {
            mOnRenderingStartListener.onRenderingStart();
        }
    }

    //状态改变
    public void setOnStateChangedListener(IPlayer.OnStateChangedListener onStateChangedListener) {
        this.mOnStateChangedListener = onStateChangedListener;
    }

    /**
     * Passes the player's state code on unchanged; this class keeps no copy of the state.
     */
    public void onStateChangedListener(int i) {
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(i);
        }
    }

    //视频大小改变
    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    public void onVideoSizeChanged(int i, int i1) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(i, i1);
        }

    }

    //所有信息
    public void setOnInfoListener(IPlayer.OnInfoListener onInfoListener) {
        this.mOnInfoListener = onInfoListener;
    }

    /**
     * Every info event, including position and buffer updates, goes through this single listener
     * with the InfoBean unchanged.
     */
    public void onInfo(InfoBean infoBean) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(infoBean);
        }
    }

    //轨道准备完毕
    public void setOnTrackReadyListenenr(IPlayer.OnTrackReadyListener onTrackReadyListenenr) {
        this.mOnTrackReadyListener = onTrackReadyListenenr;
    }

    public void onTrackReady(MediaInfo mediaInfo) {
        if (mOnTrackReadyListener != null) {
            mOnTrackReadyListener.onTrackReady(mediaInfo);
        }

    }

    //加载进度
    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener onLoadingStatusListener) {
        this.mOnLoadingStatusListener = onLoadingStatusListener;
    }

    /**
     * The three loading methods share one listener, so begin, progress and end always reach the
     * same receiver.
     */
    public void onLoadingBegin() {
        if (mOnLoadingStatusListener != null) {
            mOnLoadingStatusListener.onLoadingBegin();
        }
    }

    public void onLoadingProgress(int i, float v) {
        if (mOnLoadingStatusListener != null) {
            mOnLoadingStatusListener.onLoadingProgress(i, v);
        }
    }

    public void onLoadingEnd() {
        if (mOnLoadingStatusListener != null) {
            mOnLoadingStatusListener.onLoadingEnd();
        }
    }

    //截图
    public void setOnSnapShotListener(IPlayer.OnSnapShotListener onSnapShotListener) {
        this.mOnSnapShotListener = onSnapShotListener;
    }

    public void onSnapShot(Bitmap bitmap, int i, int i1) {
        if (mOnSnapShotListener != null) {
            mOnSnapShotListener.onSnapShot(bitmap, i, i1);
        }
    }

    //播放完毕
    public void setOnCompletionListener(IPlayer.OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }

    public void onCompletion() {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    //seek完毕
    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.mOnSeekCompleteListener = onSeekCompleteListener;
    }

    public void onSeekComplete() {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete();
        }

    }

    //轨道切换
    public void setOnTrackChangedListener(IPlayer.OnTrackChangedListener onTrackChangedListener) {
        this.mOnTrackChangedListener = onTrackChangedListener;
    }

    /**
     * Success and failure of a track switch share mOnTrackChangedListener, so one receiver sees
     * both outcomes.
     */
    public void onChangedSuccess(TrackInfo trackInfo) {
        if (mOnTrackChangedListener != null) {
            mOnTrackChangedListener.onChangedSuccess(trackInfo);
        }
    }

    public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
        if (mOnTrackChangedListener != null) {
            mOnTrackChangedListener.onChangedFail(trackInfo, errorInfo);
        }
    }

    //错误
    public void setOnErrorListener(IPlayer.OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    public void onError(ErrorInfo errorInfo) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(errorInfo);
        }
    }

    //字幕
    public void oSubtitleHeader(int index, String header) {
        if (mOnSubtitleDisplayListener != null) {
            mOnSubtitleDisplayListener.onSubtitleHeader(index, header);
        }
    }

    public void onSubtitleHide(int index, long trackIndex) {
        if (mOnSubtitleDisplayListener != null) {
            mOnSubtitleDisplayListener.onSubtitleHide(index, trackIndex);
        }
    }

    public void onSubtitleShow(int index, long trackIndex, String data) {
        if (mOnSubtitleDisplayListener != null) {
            mOnSubtitleDisplayListener.onSubtitleShow(index, trackIndex, data);
        }
    }

    public void onSubtitleExtAdded(int trackIndex, String url) {
        if (mOnSubtitleDisplayListener != null) {
            mOnSubtitleDisplayListener.onSubtitleExtAdded(trackIndex, url);
        }
    }

    public void setOnSubtitleDisplayListener(IPlayer.OnSubtitleDisplayListener onSubtitleDisplayListener) {
        this.mOnSubtitleDisplayListener = onSubtitleDisplayListener;
    }

    //seiData
    public void onSeiData(int index, byte[] bytes, byte[] data) {
        if (mOnSeiDataListener != null) {
            mOnSeiDataListener.onSeiData(index, bytes, data);
        }
    }
    public void setOnSeiDataListener(IPlayer.OnSeiDataListener onSeiDataListener) {
        this.mOnSeiDataListener = onSeiDataListener;
    }

    //鉴权
    public void setOnVerifyTimeExpireCallback(AliPlayer.OnVerifyTimeExpireCallback onVerifyTimeExpireCallback) {
        // One callback object answers both the auth check and the STS expiry check.
        this.mOnVerifyTimeExpireCallback = onVerifyTimeExpireCallback;
    }

    /**
     * When no callback is set, the credentials are treated as Valid; onVerifySts below uses the
     * same fallback.
     */
    public AliPlayer.Status onVerifyAuth(VidAuth vidAuth) {
        if (mOnVerifyTimeExpireCallback != null) {
            return mOnVerifyTimeExpireCallback.onVerifyAuth(vidAuth);
        }
        return AliPlayer.Status.Valid;
    }
    public AliPlayer.Status onVerifySts(StsInfo stsInfo) {
        if (mOnVerifyTimeExpireCallback != null) {
            return mOnVerifyTimeExpireCallback.onVerifySts(stsInfo);
        }
        return AliPlayer.Status.Valid;
    }



}

/*
 * Manages a fixed pool of nine GslVideoView tiles inside a RelativeLayout container. Tiles are
 * bound to user ids as members enter and unbound when they leave. On each size change it builds
 * nine two-column grid layout params from the measured width and re-adds every tile in list order,
 * and initGridLayout packs the tiles that hold a user id into consecutive cells. The order of
 * mVideoViewList is shared state: index 0 is the main tile, and makeFullVideoView swaps another
 * tile into it along with its params and position tag. Per-user updates find a visible tile with a
 * matching id and write into its toolbar views, while toolbar button clicks forward toggles to the
 * listener.
 */
package com.callerex.gaosil.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerex.gaosil.live.interfaces.IRtcVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 多路画面显示控件，九宫格平铺
 */
public class TRTCVideoViewLayout extends RelativeLayout implements IRtcVideoView {
    // 视频画面列表
    private List<GslVideoView> mVideoViewList = new ArrayList<>();
    /**
     * initGslVideoView creates this many tiles and initGridLayoutParams builds the same number of
     * params; addAllVideoView indexes both lists by the same index, so the tile count must not
     * exceed nine.
     */
    public static final int MAX_USER = 9;
    private static final String TAG = "logtrack viewlayout";
    private Context mContext;
    private RelativeLayout mLayout;
    /**
     * May be null; the toolbar click handlers then do nothing at all, not even flip the button's
     * selected state.
     */
    private ITRTCVideoViewLayoutListener mListener;
    /**
     * Compared case-insensitively with tile user ids to pick the label texts for the local user's
     * own tile.
     */
    private String currentId;
    /**
     * Raised once per newly claimed tile and per onRoomEnter, and lowered once for every tile
     * cleared in onMemberLeave.
     */
    private int mCount = 0;

    // 各宫格的布局参数
    private List<RelativeLayout.LayoutParams> mGrid9ParamList;
    HashMap<Integer, Integer> mapNetworkQuality = null;

    public TRTCVideoViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
    public void setListener(ITRTCVideoViewLayoutListener listener) {
        mListener = listener;
    }
    /**
     * The tiles are only created here; they join mLayout later, in addAllVideoView, when the first
     * onSizeChanged runs.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.gsl_player_live_room_show_view, this);
        mLayout = (RelativeLayout) findViewById(R.id.ll_mainview);
        initGslVideoView();
        mapNetworkQuality = new HashMap<>();
    }

    /**
     * Params depend on the measured width, so they are rebuilt before the tiles are re-added with
     * them.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.i(TAG,"onSizeChanged: ");
        //1、画面重新布局
        initGridLayoutParams();
        //2、画面重新加载
        addAllVideoView();
    }
    /**
     * 重新加载画面
     */
    private void addAllVideoView() {
        // Every tile is removed from mLayout first, because addView throws IllegalStateException
        // for a child that already has a parent.
        mLayout.removeAllViews();
        for (int index = 0; index < mVideoViewList.size(); index++) {
            GslVideoView videoView = mVideoViewList.get(index);
            // Tile i takes cell i, so a tile that makeFullVideoView moved to index 0 lands in the
            // first cell.
            videoView.setLayoutParams(mGrid9ParamList.get(index));
            mLayout.addView(videoView);
        }
    }

    /**
     * 按控件的测量宽高生成九宫格各画面的布局参数
     */
    public void initGridLayoutParams() {
        // A fresh list replaces the old one on each call. The list stays null until this has run,
        // and initGridLayout reads it as soon as any tile holds a user id.
        mGrid9ParamList = new ArrayList<LayoutParams>();

        getStatusBarHeight(mContext);

        // Valid only after measurement, which is why onSizeChanged is the caller.
        int screenWidthBig = getMeasuredWidth();
        int screenHegithBig = getMeasuredHeight();

        // Both margins are zero here, so each cell is exactly half the measured width wide.
        initGrid6Param(0, screenWidthBig, screenHegithBig, dip2px(0), dip2px(0));
    }

    /**
     * Builds nine cells in two columns: cells 2k and 2k+1 share row k, and row k starts at
     * marginTop + k * height. For a measured width of 1080, cells are 540 x 405, and the rows
     * start at 0, 405, 810, 1215 and 1620. The ninth cell sits alone on the left of the fifth row.
     */
    private void  initGrid6Param(int r, int screenWidth, int screenHegith, int margin, int marginTop){
        final int column = 2;      //最多2列

        // Integer division drops any odd pixel: a width of 1081 with zero margin gives 540.
        int width = (screenWidth-2 * marginTop) / column;   //item 宽 高

        // Height is three quarters of the width, so 540 gives 405.
        int height = width * 3 / 4;

        //1
        RelativeLayout.LayoutParams lp1 = new LayoutParams(width, height);
        // Left cell of the first row; the right cell below it mirrors it with ALIGN_PARENT_RIGHT.
        lp1.addRule(ALIGN_PARENT_LEFT);
        lp1.addRule(ALIGN_PARENT_TOP);
        lp1.topMargin = marginTop;

        RelativeLayout.LayoutParams lp2 = new LayoutParams(width, height);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        lp2.addRule(ALIGN_PARENT_TOP);
        lp2.topMargin = marginTop;

        //2
        RelativeLayout.LayoutParams lp3 = new LayoutParams(width, height);
        // Second row, offset one cell height down.
        lp3.addRule(ALIGN_PARENT_LEFT);
        lp3.addRule(ALIGN_PARENT_TOP);
        lp3.topMargin = marginTop + height;

        RelativeLayout.LayoutParams lp4 = new LayoutParams(width, height);
        lp4.addRule(ALIGN_PARENT_RIGHT);
        lp4.addRule(ALIGN_PARENT_TOP);
        lp4.topMargin = marginTop + height;

        //3
        RelativeLayout.LayoutParams lp5 = new LayoutParams(width, height);
        // Third row, offset two cell heights down.
        lp5.addRule(ALIGN_PARENT_LEFT);
        lp4.addRule(ALIGN_PARENT_TOP);
        lp5.topMargin = marginTop + height * 2;

        RelativeLayout.LayoutParams lp6 = new LayoutParams(width, height);
        lp6.addRule(ALIGN_PARENT_RIGHT);
        lp6.addRule(ALIGN_PARENT_TOP);
        lp6.topMargin = marginTop + height * 2;

        //4
        RelativeLayout.LayoutParams lp7 = new LayoutParams(width, height);
        lp7.addRule(ALIGN_PARENT_LEFT);
        lp7.addRule(ALIGN_PARENT_TOP);
        lp7.topMargin = marginTop + height * 3;

        RelativeLayout.LayoutParams lp8 = new LayoutParams(width, height);
        lp8.addRule(ALIGN_PARENT_RIGHT);
        lp8.addRule(ALIGN_PARENT_TOP);
        lp8.topMargin = marginTop + height * 3;

        //5
        RelativeLayout.LayoutParams lp9 = new LayoutParams(width, height);
        // Fifth row holds only this left cell.
        lp9.addRule(ALIGN_PARENT_LEFT);
        lp9.addRule(ALIGN_PARENT_TOP);
        lp9.topMargin = marginTop + height * 4;

        // The order of these adds fixes each cell's index, which both addAllVideoView and
        // initGridLayout use.
        mGrid9ParamList.add(lp1);
        mGrid9ParamList.add(lp2);
        mGrid9ParamList.add(lp3);
        mGrid9ParamList.add(lp4);
        mGrid9ParamList.add(lp5);
        mGrid9ParamList.add(lp6);
        mGrid9ParamList.add(lp7);
        mGrid9ParamList.add(lp8);
        mGrid9ParamList.add(lp9);
    }

    /**
     * 初始化视频播放的view
     */
    public void initGslVideoView() {
        // Every tile starts hidden, gets id 1000 + index, and stores its index in the position
        // tag, which the float click listener later reads.
        for (int index = 0; index < MAX_USER; ++index) {
            GslVideoView videoView = new GslVideoView(mContext);
            videoView.setVisibility(View.GONE);
            videoView.setId(1000 + index);

            videoView.setClickable(true);
            videoView.setTag(R.string.gsl_player_live_str_tag_pos, index);
            videoView.setBackgroundColor(Color.BLACK);
            // Gives each tile its toolbar once, before the tile is put in the list.
            addToolbarLayout(videoView);
            if (index != 0) {
                videoView.setMoveable(true);
            } else {
                //第一个画面不允许移动
                videoView.setMoveable(false);
            }
            // Adding at index equals appending here, since the loop fills the list in order.
            mVideoViewList.add(index, videoView);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0..8.
     */
    public GslVideoView getCloudVideoViewByIndex(int index) {
        return mVideoViewList.get(index);
    }

    /**
     * Returns the first tile whose id matches case-insensitively, or null when none does.
     */
    public GslVideoView getCloudVideoViewByUseId(String userId) {
        for (GslVideoView videoView : mVideoViewList) {
            String id = videoView.getUserId();
            if (id != null && id.equalsIgnoreCase(userId))
                return videoView;
        }
        return null;
    }

    /**
     * Returns the first tile whose id is null or empty, or null when all nine are bound.
     */
    public GslVideoView getFreeCloudVideoView() {
        for (GslVideoView videoView : mVideoViewList) {
            String id = videoView.getUserId();
            if (TextUtils.isEmpty(id)) {
                return videoView;
            }
        }
        return null;
    }

    /**
     * Tapping a floating tile swaps it into slot 0, using the index in its position tag. Tiles
     * without a user id ignore the tap.
     */
    private void addFloatViewClickListener(GslVideoView videoView) {
        // 点击小画面时切换为大画面
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.string.gsl_player_live_str_tag_pos);
                if (tag == null)
                    return;

                int from = (Integer) tag;
                if (((GslVideoView) v).getUserId() != null) {
                    makeFullVideoView(from);
                }
            }
        });


    }

    /**
     * Packs tiles that hold a user id into cells 0, 1, 2 and so on, in list order. If tiles 0, 3
     * and 5 hold ids, they get cells 0, 1 and 2, while tiles with no id keep their old params.
     * Every tile also loses its movability and click listener, which undoes the float listeners
     * set by makeFullVideoView.
     */
    public void initGridLayout() {
        List<LayoutParams> paramList = mGrid9ParamList;

        int count = 0;
        for (int index = 0; index < mVideoViewList.size(); index++) {
            GslVideoView videoView = mVideoViewList.get(index);
            videoView.setMoveable(false);
            videoView.setClickable(false);
            videoView.setOnClickListener(null);

            String id = videoView.getUserId();
            if (!TextUtils.isEmpty(id) && count < paramList.size()) {
                videoView.setLayoutParams(paramList.get(count));
                count++;
            }
        }
    }

    /**
     * Exchanges tile from with tile 0 in three ways: layout params, position tags and list slots.
     * from == 0 and out-of-range indexes return without change.
     */
    public void makeFullVideoView(int from) {
        if (from == 0 || mVideoViewList.size() <= from) {
            return;
        }
        Log.i(TAG,"makeFullVideoView: from = "+from);
        int to = 0;
        //切换view
        final GslVideoView fromView = mVideoViewList.get(from);

        ViewGroup.LayoutParams fromLayoutParam = fromView.getLayoutParams();

        GslVideoView toView = mVideoViewList.get(to);
        ViewGroup.LayoutParams toLayoutParam = toView.getLayoutParams();

        // Swapping the params moves each tile to the other's cell on screen.
        fromView.setLayoutParams(toLayoutParam);
        // Tags are updated so that a later tap reads the tile's new index.
        fromView.setTag(R.string.gsl_player_live_str_tag_pos, to);
        toView.setLayoutParams(fromLayoutParam);
        toView.setTag(R.string.gsl_player_live_str_tag_pos, from);

        //调整设置新的切换view属性
        fromView.setMoveable(false);
        fromView.setOnClickListener(null);

        // The tile that leaves slot 0 becomes movable and tappable, so a tap can swap it back.
        toView.setMoveable(true);
        addFloatViewClickListener(toView);
        //更新列表位置
        mVideoViewList.set(to, fromView);
        mVideoViewList.set(from, toView);

        // Each tile is brought to front in list order, so the highest index ends up drawn on top.
        for (int index = 0; index < mVideoViewList.size(); index++) {
            GslVideoView v = mVideoViewList.get(index);
            mLayout.bringChildToFront(v);
        }
    }

    /**
     * Regrids, then shows or resets each toolbar to match the new state; always returns 1.
     */
    public int changeMode() {
        initGridLayout();
        freshToolbarLayout();
        return 1;
    }
    public void appendEventMessage(String id, String msg) {
        for (int index = 0; index < mVideoViewList.size(); index++) {
            if (id.equalsIgnoreCase(mVideoViewList.get(index).getUserId())) {
                break;
            }
        }
    }


    /**
     * 获取手机分辨率从DP转成PX
     */
    public int dip2px(float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void showDebugView(int degree) {
        for (int index = 0; index < mVideoViewList.size(); index++) {
            GslVideoView videoView = mVideoViewList.get(index);
            if (videoView != null) {
                TextUtils.isEmpty(videoView.getUserId());
            }
        }
    }

    /**
     * Returns null for an empty id, or when no free tile is left in the searched range. A tile
     * already bound to userId (case-insensitive) is returned without being rebound. Otherwise the
     * first empty tile gets the id, new toolbar handlers and a regrid. The tile's visibility is
     * not changed here.
     */
    public GslVideoView onMemberEnter(String userId, boolean allow) {
        Log.d(TAG,"onMemberEnter: userId = "+userId);
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        GslVideoView newUserVideoView = null;
        // When allow is false, tile 0 is neither matched nor claimed, so the search starts at
        // index 1.
        int start = allow ? 0 : 1;
        for (int index = start; index < mVideoViewList.size(); index++) {
            GslVideoView videoView = mVideoViewList.get(index);
            if (videoView != null) {
                String id = videoView.getUserId();
                if (userId.equalsIgnoreCase(id))
                    return videoView;

                // The first empty view is remembered and only claimed after the loop, so a later
                // view that already holds userId is still returned.
                if (newUserVideoView == null && TextUtils.isEmpty(id)) {
                    newUserVideoView = videoView;
                }
            }
        }

        if (newUserVideoView == null) {
            return null;
        }
        newUserVideoView.setUserId(userId);
        // Counts only a newly claimed tile; the early return for an existing binding skips this.
        mCount++;

        TextView noticeInfo = newUserVideoView.findViewById(R.id.tvUserId);
        // An effectively final copy for the anonymous listeners. They read its user id at click
        // time, so a later rebinding of the tile is reflected.
        GslVideoView finalVideoView = newUserVideoView;
        // Each tap flips the selected state. The label set depends on whether this tile is the
        // local user's, and the new state goes to onEnableRemoteVideo. Setting the listener again
        // on a reused tile replaces the earlier one.
        newUserVideoView.findViewById(R.id.tvSilenceVideo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    v.setSelected(!v.isSelected());
                    String info;
                    if (finalVideoView.getUserId() != null && finalVideoView.getUserId().equalsIgnoreCase(currentId)) {
                        info = v.isSelected() ? "禁画" : "非禁画";
                    }else{
                        info = v.isSelected() ? "静画" : "非静画";
                    }
                    ((TextView) v).setText(info);
                    mListener.onEnableRemoteVideo(finalVideoView.getUserId(), v.isSelected());
                }
            }
        });
        // The local user's own tile starts with the alternate audio and video labels.
        if(  userId.equalsIgnoreCase(currentId)){
            ((TextView) newUserVideoView.findViewById(R.id.tvSilence)).setText("非禁音");
        }
        if(  userId.equalsIgnoreCase(currentId)){
            ((TextView) newUserVideoView.findViewById(R.id.tvSilenceVideo)).setText("非禁画");
        }
        // Same toggle as the video button, but the local-user label overrides the default one
        // after it is chosen, and the result goes to onEnableRemoteAudio.
        newUserVideoView.findViewById(R.id.tvSilence).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    v.setSelected(!v.isSelected());
                    String info = v.isSelected() ? "静音" : "非静音";
                    if (finalVideoView.getUserId() != null && finalVideoView.getUserId().equalsIgnoreCase(currentId)) {
                        info = v.isSelected() ? "禁音" : "非禁音";
                    }
                    ((TextView) v).setText(info);
                    mListener.onEnableRemoteAudio(finalVideoView.getUserId(), v.isSelected());
                }
            }
        });

        // Shows or hides the tile's log panel on each tap.
        newUserVideoView.findViewById(R.id.tvHideLog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View viewById = finalVideoView.findViewById(R.id.llShowLog);
                if(viewById.getVisibility() == VISIBLE){
                    viewById.setVisibility(GONE);
                }else{
                    viewById.setVisibility(VISIBLE);
                }
            }
        });
        // The bottom info is raised after the log panel, so it ends up above it.
        newUserVideoView.findViewById(R.id.llShowLog).bringToFront();
        newUserVideoView.findViewById(R.id.llBottomInfo).bringToFront();

        if (noticeInfo != null) {
            noticeInfo.setText(userId);
        }
        //重新排列九宫格画面
        initGridLayout();
        return newUserVideoView;
    }

    /**
     * Clears every tile whose id equals userId or userId + "sub". One leave can therefore free two
     * tiles, lowering mCount once for each. Unlike onMemberEnter, this comparison is
     * case-sensitive.
     */
    public void onMemberLeave(String userId) {
        Log.e(TAG,"onMemberLeave: userId = "+userId);
        int size = mVideoViewList.size();
        for (int index = 0; index < size; index++) {
            GslVideoView videoView = mVideoViewList.get(index);
            Log.d(TAG,"index== "+index+"   uid="+videoView.getUserId());
            if (videoView != null && videoView.getUserId() != null) {
                if (videoView.getUserId().equals(userId)||videoView.getUserId().equals(userId+"sub") ) {
                    videoView.setUserId(null);
                    videoView.setVisibility(View.GONE);
                    freshToolbarLayoutOnMemberLeave(videoView);
                    mCount--;
                }

            }
        }
        // The remaining bound tiles are repacked into the leading cells.
        initGridLayout();
    }

    /**
     * Forwards to tiles with a non-null user id only; onPause does the same.
     */
    public void onResume() {
        for (int index = 0; index < mVideoViewList.size(); index++) {
            GslVideoView videoView = mVideoViewList.get(index);
            String userId = videoView.getUserId();
            if (userId != null) {
                videoView.onResume();
            }
        }
    }

    public void onPause() {
        for (int index = 0; index < mVideoViewList.size(); index++) {
            GslVideoView videoView = mVideoViewList.get(index);
            String userId = videoView.getUserId();
            if (userId != null) {
                videoView.onPause();
            }
        }
    }


    /**
     * Counts the local entry and regrids without binding any tile.
     */
    public void onRoomEnter() {
        mCount++;
        initGridLayout();
    }


    /**
     * Returns 0 for a null context; otherwise the display width in pixels from its metrics.
     * getScreenHeight works the same way.
     */
    public int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Returns -1 when the platform has no status_bar_height dimen resource.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * Inflates the toolbar only if the tile lacks one. inflate with a root attaches to that root
     * and returns it, so GONE is applied to the tile itself.
     */
    private void addToolbarLayout(GslVideoView videoView) {
        View toolbarLayout = videoView.findViewById(R.id.layout_toolbar);
        if (toolbarLayout == null) {
            LayoutInflater.from(mContext).inflate(R.layout.gsl_player_live_layout_toolbar, videoView).setVisibility(GONE);
        }
    }

    /**
     * Tiles with no user id, and hidden tiles that have one, get their toolbar, volume bar and
     * no-video layout hidden. Visible bound tiles get their toolbar raised and shown.
     */
    public void freshToolbarLayout() {
        for (GslVideoView videoView : mVideoViewList) {
            String userId = videoView.getUserId();
            int videoViewVisible = videoView.getVisibility();
            View toolbar = videoView.findViewById(R.id.layout_toolbar);
            if (userId == null || userId.isEmpty()) {   //没有远端用户
                toolbar.setVisibility(GONE);
                freshToolbarLayoutOnMemberLeave(videoView);
            } else { //远端用户
                if (videoViewVisible == View.VISIBLE) { //可见，弹出工具栏
                    if (toolbar != null) {
                        toolbar.bringToFront();
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } else {//不可见，恢复对应信息的原始情况
                    toolbar.setVisibility(GONE);
                    freshToolbarLayoutOnMemberLeave(videoView);
                }
            }
        }
    }

    /**
     * Shows the toolbar on every tile whose id matches case-insensitively.
     */
    public void freshToolbarLayoutOnMemberEnter(String userId) {
        for (GslVideoView videoView : mVideoViewList) {
            String id = videoView.getUserId();
            if (id != null && id.equalsIgnoreCase(userId)) {
                View toolbar = videoView.findViewById(R.id.layout_toolbar);
                if (toolbar != null) {
                    toolbar.bringToFront();
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Resets a freed or hidden tile by hiding its toolbar, its volume bar and its no-video layout.
     */
    private void freshToolbarLayoutOnMemberLeave(GslVideoView videoView) {
        showAudioVolumeProgressBar(videoView, false);
        showNoVideoLayout(videoView, false);
    }

    public void hideAllAudioVolumeProgressBar() {
        for (GslVideoView videoView : mVideoViewList) {
            showAudioVolumeProgressBar(videoView, false);
        }
    }

    public void showAllAudioVolumeProgressBar() {
        for (GslVideoView videoView : mVideoViewList) {
            showAudioVolumeProgressBar(videoView, true);
        }
    }

    /**
     * The toolbar is toggled together with the volume bar, and raised only when shown.
     */
    private void showAudioVolumeProgressBar(GslVideoView videoView, boolean show) {
        View toolbar = videoView.findViewById(R.id.layout_toolbar);
        if (toolbar != null) {
            if (show) {
                toolbar.bringToFront();
            }
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        View audioVolumeProgressBar = videoView.findViewById(R.id.audio_volume);
        if (audioVolumeProgressBar != null) {
            audioVolumeProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The tag mirrors the visibility set here, so the intended state can be read from the view.
     */
    private void showNoVideoLayout(GslVideoView videoView, boolean show) {
        View noVideoView = videoView.findViewById(R.id.layout_no_video);
        if (noVideoView != null) {
            noVideoView.setVisibility(show ? View.VISIBLE : View.GONE);
            noVideoView.setTag(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets every tile's volume bar to zero, whether the tile is bound or not.
     */
    public void resetAudioVolume() {
        for (GslVideoView videoView : mVideoViewList) {
            ProgressBar AudioVolumeProgressBar = (ProgressBar) videoView.findViewById(R.id.audio_volume);
            AudioVolumeProgressBar.setProgress(0);
        }
    }

    /**
     * Visible tiles only. Writes the volume as text and as bar progress, then raises and shows the
     * toolbar.
     */
    public void updateAudioVolume(String userId, int volume) {
        for (GslVideoView videoView : mVideoViewList) {
            if (videoView.getVisibility() != View.VISIBLE) {
                continue;
            }
            String id = videoView.getUserId();
            if (id == null ) {
                continue;
            }
            // Matches the id or the id with "sub" appended, so a volume update also reaches the
            // user's "sub" view.
            if( !id.equals( userId) && !id.equals(userId + "sub")){
                continue;
            }
            ProgressBar AudioVolumeProgressBar = (ProgressBar) videoView.findViewById(R.id.audio_volume);
            TextView tvVolume = videoView.findViewById(R.id.tvVolume);
            tvVolume.setText(volume + "");
            AudioVolumeProgressBar.setProgress(volume);

            View toolbar = videoView.findViewById(R.id.layout_toolbar);
            if (toolbar != null) {
                toolbar.bringToFront();
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Matches case-insensitively on the plain id only. Sets the ban label and resets the displayed
     * volume to 0.
     */
    public void updateAudioStatus(String userId, boolean allow) {
        for (GslVideoView videoView : mVideoViewList) {
            if (videoView.getVisibility() != View.VISIBLE) {
                continue;
            }
            String id = videoView.getUserId();
            if (id == null || !id.equalsIgnoreCase( userId)) {
                continue;
            }

            TextView tvBanAudio = videoView.findViewById(R.id.tvBanAudio);
            tvBanAudio.setText("banAudio:" + (allow ? "未禁音":"禁音"));
            ProgressBar AudioVolumeProgressBar = (ProgressBar) videoView.findViewById(R.id.audio_volume);
            TextView tvVolume = videoView.findViewById(R.id.tvVolume);
            tvVolume.setText("0");
            AudioVolumeProgressBar.setProgress(0);
        }
    }

    /**
     * Writes the raw quality number into the tile's network label when that label exists.
     */
    public void updateNetworkQuality(String userId, int dwQuality) {
        for (GslVideoView videoView : mVideoViewList) {
            if (videoView.getVisibility() != View.VISIBLE) {
                continue;
            }
            String id = videoView.getUserId();
            if (id == null ) {
                continue;
            }
            // Same match as the volume update.
            if( !id.equals( userId) && !id.equals(userId + "sub")){
                continue;
            }
            TextView tvNetwork = videoView.findViewById(R.id.tvNetwork);
            if (tvNetwork != null) {
                tvNetwork.setText("网络质量：" + dwQuality);
            }
        }
    }

    /**
     * Matches case-insensitively on the plain id. A disabled video shows the no-video layout, and
     * an enabled one hides it.
     */
    public void updateVideoStatus(String userId, boolean enable) {
        for (GslVideoView videoView : mVideoViewList) {
            if (videoView.getVisibility() != View.VISIBLE) {
                continue;
            }
            String id = videoView.getUserId();
            if (id == null || !id.equalsIgnoreCase( userId)) {
                continue;
            }

            TextView tvBanVideo = videoView.findViewById(R.id.tvBanVideo);
            if(tvBanVideo!=null) {
                tvBanVideo.setText("banVideo: " + (enable? "未禁画":"禁画"));
            }

            //禁画时显示无画面布局
            showNoVideoLayout(videoView, !enable);

            View toolbar = videoView.findViewById(R.id.layout_toolbar);
            if (toolbar != null) {
                toolbar.bringToFront();
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }




    /**
     * The enable flag passed is the toggled button's new selected state.
     */
    public interface ITRTCVideoViewLayoutListener {
        // RTC
        void onEnableRemoteAudio(String userId, boolean enable);
        void onEnableRemoteVideo(String userId, boolean enable);
    }

}

/*
 * Drives a playback control bar made of a play/pause image, a seek bar in percent and a time
 * label, all backed by the TKPlayBackManager singleton. onPlayBackDuration should set the start
 * and end times first, since seeks and time updates scale by that range. Seek-bar releases and
 * button taps seek, pause or resume the manager and flip isPlayBackPlay, which the button also
 * passes to the whiteboard config. onPlayBackUpdateTime maps each reported time to a fraction of
 * the range, and onPlayBackEnd resets the bar and sets isEnd so the next action restarts rather
 * than resumes.
 */
package com.zalnotra.ui.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.classroomsdk.manage.WhiteBoradConfig;
import com.zalnotra.R;
import com.zalnotra.tools.Tools;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.talkcloud.room.TKPlayBackManager;

/**
 * 播放器控制条
 */

public class TKPlaybackBarHolder {
    public ImageView img_play_back;
    /**
     * Remembered position as a fraction from 0 to 1 of the range; a seek release sets it, and
     * onPlayBackUpdateTime keeps the shown position from dropping below it.
     */
    private double postionPlayBack = 0;
    public SeekBar sek_play_back;
    public TextView txt_play_back_time;
    public View rel_play_back;
    /**
     * Starts true, so the first tap on the button pauses.
     */
    private boolean isPlayBackPlay = true;
    /**
     * Set by onPlayBackEnd and cleared by the next seek release or restart tap.
     */
    private boolean isEnd = false;
    public long startPlayBackTime;
    public long endPlayBackTime;
    long currenttime;

    public TKPlaybackBarHolder(View view) {
        initView(view);
    }

    private void initView(View view) {
        rel_play_back = view;
        img_play_back = rel_play_back.findViewById(R.id.img_play_back);
        sek_play_back = rel_play_back.findViewById(R.id.sek_play_back);
        txt_play_back_time = rel_play_back.findViewById(R.id.txt_play_back_time);
        bindPlayBackListener();
    }

    private void bindPlayBackListener() {
        sek_play_back.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only user drags update these, so setProgress calls from onPlayBackUpdateTime do not
            // change the seek target.
            int progress = 0;
            boolean isfromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    this.progress = progress;
                    isfromUser = fromUser;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                postionPlayBack = progress / 100.0;

                // Example: start 1000, end 5000, progress 25 gives 1000 + 0.25 * 4000 = 2000.
                long seekTime = (long) (startPlayBackTime + progress / 100.0 * (endPlayBackTime - startPlayBackTime));

                // After the end, a release seeks to 0 and leaves playback paused with the play
                // icon instead of jumping to seekTime.
                if (isEnd) {
                    img_play_back.setImageResource(R.drawable.ic_video_play);
                    try {
                        TKPlayBackManager.getInstance().seekPlayback(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isPlayBackPlay = false;
                } else {
                    img_play_back.setImageResource(R.drawable.ic_video_stop);
                    try {
                        TKPlayBackManager.getInstance().seekPlayback(seekTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Seek failures are only printed; playback resumes either way.
                    TKPlayBackManager.getInstance().resumePlayBack();
                    isPlayBackPlay = true;
                }
                isEnd = false;
            }
        });
        img_play_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TKPlaybackBarHolder.class);

                if (isPlayBackPlay) {
                    try {
                        TKPlayBackManager.getInstance().pausePlayback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    img_play_back.setImageResource(R.drawable.ic_video_play);
                } else {//回放
                    // After the end, a tap restarts from startPlayBackTime and resets currenttime
                    // to match.
                    if (isEnd) {
                        try {
                            TKPlayBackManager.getInstance().seekPlayback(startPlayBackTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TKPlayBackManager.getInstance().resumePlayBack();
                        currenttime = startPlayBackTime;
                        img_play_back.setImageResource(R.drawable.ic_video_stop);
                        isEnd = false;
                    } else {
                        try {
                            TKPlayBackManager.getInstance().resumePlayBack();

                        } catch (Exception e) {
                            Log.i("", e.getMessage());
                        }
                        img_play_back.setImageResource(R.drawable.ic_video_stop);
                    }
                }
                // The flip happens after both branches, so the whiteboard receives the new state:
                // true means now playing.
                isPlayBackPlay = !isPlayBackPlay;
                WhiteBoradConfig.getsInstance().playbackPlayAndPauseController(isPlayBackPlay);
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * 播放器播放结束，关闭按钮，重新点击播放时播放回放器
     */
    public void onPlayBackEnd() {
        postionPlayBack = 0;
        img_play_back.setImageResource(R.drawable.ic_video_play);
        sek_play_back.setProgress(0);
        isPlayBackPlay = false;
        isEnd = true;
    }

    /**
     * 初始化播放器时长
     *
     * @param startPlayBackTime
     * @param endPlayBackTime
     */
    public void onPlayBackDuration(long startPlayBackTime, long endPlayBackTime) {
        this.startPlayBackTime = startPlayBackTime;
        this.endPlayBackTime = endPlayBackTime;
    }

    /**
     * 主动更新播放时长
     *
     * @param time 当前播放的时长
     */
    public void onPlayBackUpdateTime(long time) {
        this.currenttime = time;
        // Example: start 1000, end 5000, time 3000 gives 2000 / 4000 = 0.5. Equal start and end
        // make this a zero division in double arithmetic, giving NaN or infinity.
        double posBackTime = (currenttime - startPlayBackTime) / (double) (endPlayBackTime - startPlayBackTime);
        // A reported time behind the remembered position, such as a stale update after a seek,
        // triggers another seek to that position and shows it; otherwise the remembered position
        // moves forward.
        if (posBackTime < postionPlayBack) {
            long seekTime = (long) (startPlayBackTime + postionPlayBack * (endPlayBackTime - startPlayBackTime));
            try {
                TKPlayBackManager.getInstance().seekPlayback(seekTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            posBackTime = postionPlayBack;
        } else {
            postionPlayBack = posBackTime;
        }

        // Converted to percent and truncated, so 0.505 becomes 50.
        sek_play_back.setProgress((int) (posBackTime * 100));
        // Both parts of the label are measured from startPlayBackTime: elapsed over total length.
        String startTime = Tools.secToTime(currenttime - startPlayBackTime);
        String endTime = Tools.secToTime(endPlayBackTime - startPlayBackTime);
        txt_play_back_time.setText(startTime + '/' + endTime);
    }

    public void onPlayBackClearAll() {
        // Clearing the remembered position stops the next update from being pulled forward to an
        // old seek.
        postionPlayBack = 0;
    }
}

package com.lanvatia.core;

import android.content.Context;

import com.constraint.ResultBody;
import com.lanvatia.AIConfig;
import com.lanvatia.cube.output.JsonResult;
import com.lanvatia.cube.output.RecordFile;
import com.lanvatia.cube.param.CoreCreateParam;
import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.media.OnReplayListener;
import com.xs.SingEngine;
import com.xs.impl.ResultListener;

import org.json.JSONObject;

import java.io.File;

/**
 * The speech engine's entry: creates cores and runs one recording at a time on a core. Recording
 * and scoring are done by the scoring engine (com.xs.SingEngine); its result arrives as
 * onAfterLaunch with result code 4, its failure as onError.
 */
public class CoreService {
    /** The result code of a finished scoring. */
    public static final int RESULT_SCORED = 4;

    private static final CoreService INSTANCE = new CoreService();

    private long nextPointer = 1;

    /** Index, in Thread.getStackTrace(), of the method that asked for the trace (log line numbers). */
    final int medStackIndex = callerStackIndex();
    /** Runs the synthesis assignments. */
    final Synthesizer synthesizer = new Synthesizer();
    private final java.util.Queue<com.lanvatia.cube.Assignment> assignments = new java.util.concurrent.ConcurrentLinkedQueue<>();
    /** The last Chinese word the cloud pinyin service returned (text, or its JSON origin). */
    private volatile Object lastCnWord;

    public static CoreService getInstance() {
        return INSTANCE;
    }

    static int callerStackIndex() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if ("getStackTrace".equals(trace[i].getMethodName()) && Thread.class.getName().equals(trace[i].getClassName())) {
                return i + 1;
            }
        }
        return 1;
    }

    void setLastCnWord(String word) {
        lastCnWord = word;
    }

    void setLastCnWord(JSONObject origin) {
        lastCnWord = origin;
    }

    /** The assignment next in the queue (null: none). */
    com.lanvatia.cube.Assignment peekAssignment() {
        return assignments.peek();
    }

    /** Takes the assignment next in the queue off it. */
    com.lanvatia.cube.Assignment pollAssignment() {
        return assignments.poll();
    }

    public AIConfig getConfig() {
        return AIConfig.getInstance();
    }

    /**
     * Creates a core with the config's keys. The listener hears onCompletion once the scoring
     * engine is ready, or onError when it cannot be set up.
     */
    public void initCore(Context context, CoreCreateParam param, final OnCreateProcessListener listener) {
        final SingEngine singEngine = SingEngine.newInstance(context);
        final Engine engine = new Engine(singEngine, nextPointer++);
        singEngine.setListener(new EngineListener(engine) {
            @Override
            public void onReady() {
                if (listener != null) listener.onCompletion(0, engine);
            }
        });
        try {
            singEngine.setNewCfg(singEngine.buildInitJson(getConfig().getAppKey(), getConfig().getSecretKey()));
            singEngine.createEngine();
        } catch (Exception e) {
            if (listener != null) listener.onError(ErrorCode.CREATE_FAILED, ErrorCode.getErrorMsg(ErrorCode.CREATE_FAILED));
        }
    }

    /**
     * Starts recording on a core for one scoring. A missing, destroyed or busy core is refused
     * with onError.
     */
    public void recordStart(Context context, Engine engine, long duration, CoreLaunchParam param, OnLaunchProcessListener listener) {
        if (engine == null || engine.destroyed || engine.isRunning) {
            if (listener != null) listener.onError(ErrorCode.ENGINE_BUSY, ErrorCode.getErrorMsg(ErrorCode.ENGINE_BUSY));
            return;
        }
        try {
            engine.listener.launch = listener;
            engine.singEngine.setStartCfg(engine.singEngine.buildStartJson(getConfig().getUserId(), param.toJsonObject()));
        } catch (Exception e) {
            if (listener != null) listener.onError(ErrorCode.ENGINE_BUSY, ErrorCode.getErrorMsg(ErrorCode.ENGINE_BUSY));
            return;
        }
        engine.isRunning = true;
        if (listener != null) listener.onBeforeLaunch(duration);
        engine.singEngine.start();
    }

    /**
     * Plays a recorded file back: onBeforeReplay with its length in ms, onAfterReplay(0) when it
     * has played to the end; a missing or unplayable file is refused with onError.
     */
    public void replayStart(Context context, File file, final OnReplayListener listener) {
        final android.media.MediaPlayer player = new android.media.MediaPlayer();
        try {
            if (file == null || !file.exists()) throw new java.io.FileNotFoundException(String.valueOf(file));
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
        } catch (Exception e) {
            player.release();
            if (listener != null) listener.onError(ErrorCode.REPLAY_FAILED, ErrorCode.getErrorMsg(ErrorCode.REPLAY_FAILED));
            return;
        }
        player.setOnCompletionListener(mp -> {
            mp.release();
            if (listener != null) listener.onAfterReplay(0);
        });
        if (listener != null) listener.onBeforeReplay(player.getDuration());
        player.start();
    }

    /** Ends the recording; the score (or the failure) follows. */
    public void recordStop(Engine engine) {
        if (engine != null && engine.isRunning) {
            engine.singEngine.stop();
        }
    }

    /** Turns the scoring engine's events into the launch listener's. */
    static class EngineListener implements ResultListener {
        final Engine engine;
        OnLaunchProcessListener launch;
        private JSONObject result;

        EngineListener(Engine engine) {
            this.engine = engine;
            engine.listener = this;
        }

        @Override
        public void onBegin() {
            result = null;
        }

        @Override
        public void onResult(JSONObject result) {
            this.result = result;
        }

        @Override
        public void onEnd(ResultBody body) {
            engine.isRunning = false;
            OnLaunchProcessListener l = launch;
            if (l == null) return;
            if (body.getCode() == 0 && result != null) {
                l.onAfterLaunch(RESULT_SCORED, new JsonResult(result.toString()),
                        new RecordFile(new File(engine.singEngine.getWavPath())));
            } else {
                l.onError(body.getCode(), ErrorCode.getErrorMsg(body.getCode()));
            }
        }

        @Override
        public void onUpdateVolume(int volume) {
            if (launch != null) launch.onRealTimeVolume(volume);
        }

        @Override
        public void onFrontVadTimeOut() {
        }

        @Override
        public void onBackVadTimeOut() {
        }

        @Override
        public void onRecordingBuffer(byte[] buffer, int volume) {
        }

        @Override
        public void onRecordLengthOut() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onPlayCompeleted() {
        }

        @Override
        public void onRecordStop() {
        }
    }
}

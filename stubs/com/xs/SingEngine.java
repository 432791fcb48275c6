// Stand-in for the speech-scoring SDK (native + vendor cloud, not served here): only the members this project calls.
// Nothing is scored here; the recorder (no microphone here) writes silence from start() to stop() to getWavPath(). A test hands the engine the result of the next
// evaluation with setNextResult(); stop() then delivers it through the listener (onResult, then onEnd
// with code 0). Without one, stop() ends with an error code, as the real engine does when it cannot
// reach its scoring service.
package com.xs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.constraint.AudioTypeEnum;
import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.xs.impl.AudioErrorCallback;
import com.xs.impl.ResultListener;
import com.xs.impl.WarrantIdNeedUpdateCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class SingEngine {
    /** The code stop() ends with when no result was handed in. */
    public static final int CODE_NO_SERVICE = 60010;

    private static JSONObject nextResult;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private ResultListener listener;
    private boolean created;
    private boolean running;
    private long startedAt;

    private SingEngine(Context context) {
        this.context = context;
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    /** Test hook: the result the next stop() delivers (consumed once). */
    public static void setNextResult(JSONObject result) {
        nextResult = result;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setWarrantIdNeedUpdateCallback(WarrantIdNeedUpdateCallback callback) {
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setAudioType(AudioTypeEnum type) {
    }

    public void setOpenVad(boolean open, String resource) {
    }

    public void setFrontVadTime(long ms) {
    }

    public void setBackVadTime(long ms) {
    }

    public void enableVolume() {
    }

    public void setCompress(String compress) {
    }

    public void setSampleRate(long sampleRate) {
    }

    public void setAuthInfo(String warrantId, long timeout) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }

    public void setNewCfg(JSONObject cfg) {
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject().put("userId", userId).put("request", request);
    }

    public void setStartCfg(JSONObject cfg) {
    }

    /** Creating the engine succeeds; onReady follows on the main looper. */
    public void createEngine() {
        created = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (created && listener != null) listener.onReady();
            }
        });
    }

    public void start() {
        if (!created) return;
        running = true;
        startedAt = System.currentTimeMillis();
        if (listener != null) listener.onBegin();
    }

    public void startWithCustomAudio() {
        start();
    }

    public void ssoundFeedWithCustomAudio(byte[] data, int size) {
    }

    public void stop() {
        if (!running) return;
        running = false;
        writeRecording();
        final JSONObject result = nextResult;
        nextResult = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRecordStop();
                if (result != null) {
                    listener.onResult(result);
                    listener.onEnd(new ResultBody(0, "success"));
                } else {
                    listener.onEnd(new ResultBody(CODE_NO_SERVICE, "no scoring service"));
                }
            }
        });
    }

    public void stopWithCustomAudio() {
        stop();
    }

    public void cancel() {
        running = false;
    }

    public void cancelWithCustomAudio() {
        cancel();
    }

    public void delete() {
        cancel();
        created = false;
    }

    public void deleteSafe() {
        delete();
    }

    /** The recording: 16 kHz 16-bit mono silence, as long as the engine ran (at least one sample). */
    private void writeRecording() {
        File wav = new File(getWavPath());
        wav.getParentFile().mkdirs();
        int data = 2 * (int) Math.max(1, 16 * (System.currentTimeMillis() - startedAt));
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(wav)) {
            out.write(b.array());
        } catch (java.io.IOException ignored) {
            // no recording where the cache can't be written
        }
    }

    /** Where the recording is written. */
    public String getWavPath() {
        return new File(context.getCacheDir(), "singsound/last.wav").getAbsolutePath();
    }

    /** Nothing is played aloud, so playback ends at once. */
    public void playback() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPlayCompeleted();
            }
        });
    }

    public void stopPlayBack() {
    }
}

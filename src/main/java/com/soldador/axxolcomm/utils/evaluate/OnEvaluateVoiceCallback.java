package com.soldador.axxolcomm.utils.evaluate;

/**
 * What the speech evaluation (VoiceEvaluateUtil) reports; every step does nothing unless
 * overridden.
 */
public interface OnEvaluateVoiceCallback {
    /** The engine is ready (true) or could not start. */
    default void onInitSuccess(Boolean isSuccess) {
    }

    /** Recording has begun: the student may speak. */
    default void onBegin() {
    }

    /** The result, as the engine's JSON text. */
    default void onOK(Object data) {
    }

    default void onError(int code, String msg) {
    }

    /** The engine's licence has to be renewed before the next evaluation. */
    default void onWarrantIdNeedUpdate() {
    }

    /** Nothing was said at the start. */
    default void onFrontVadTimeOut() {
    }

    /** Silence after speaking ended the recording. */
    default void onBackVadTimeOut() {
    }

    default void onUpdateVolume(int volume) {
    }

    /** The recording's playback finished. */
    default void onPlayBackEnd() {
    }

    /** The words scored so far, space-separated. */
    default void onRealTimeEval(String result) {
    }

    /** The page may go on to the next item (follow-read). */
    default void onNext() {
    }

    /** Whether recording may start: true when the record permission is held (asked for otherwise). */
    default boolean checkPremission() {
        return true;
    }

    /** The evaluation animation ended; endEvaluate tells whether the evaluation ended with it. */
    default void onAnimateEnd(boolean endEvaluate) {
    }
}

/*
 * Maps the engine's numeric error ids to ErrorMsg records. Each record holds a Chinese reason, a
 * Chinese suggestion and an English description. getErrorMsg builds a new record on every call,
 * and any id it does not know gets a generic scoring-failure message.
 */
package com.lanvatia.cube.util.constant;

/**
 * The engine's error codes with their explanation.
 */
public class ErrorCode {
    /** Creating the engine failed. */
    public static final int CREATE_FAILED = 60001;
    /** A recording was asked of an engine that is busy or gone. */
    public static final int ENGINE_BUSY = 60002;
    /** A recording could not be played back. */
    public static final int REPLAY_FAILED = 60003;

    /**
     * Each call returns a new instance, so callers cannot compare results by identity; for
     * example, getErrorMsg(60002) gives the busy-or-not-created message.
     */
    public static ErrorMsg getErrorMsg(int errorId) {
        switch (errorId) {
            case CREATE_FAILED:
                return new ErrorMsg(errorId, "引擎初始化失败", "请检查网络后重试", "engine creation failed");
            case ENGINE_BUSY:
                return new ErrorMsg(errorId, "引擎正忙或未初始化", "请稍后重试", "engine busy or not created");
            case REPLAY_FAILED:
                return new ErrorMsg(errorId, "回放失败", "请重新录音", "replay failed");
            // An unknown id is echoed into the description, so 12345 gives "scoring failed
            // (12345)" while reason and suggestion stay generic.
            default:
                return new ErrorMsg(errorId, "测评失败", "请检查网络后重试", "scoring failed (" + errorId + ")");
        }
    }

    /**
     * An immutable holder: every field is public and final, and the two getters only mirror
     * description and reason.
     */
    public static class ErrorMsg {
        public final int errorId;
        public final String reason;
        public final String suggest;
        public final String description;

        public ErrorMsg(int errorId, String reason, String suggest, String description) {
            this.errorId = errorId;
            this.reason = reason;
            this.suggest = suggest;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Shows id, reason and suggestion but leaves out the English description, e.g. "60003:
         * 回放失败 (请重新录音)".
         */
        @Override
        public String toString() {
            return errorId + ": " + reason + " (" + suggest + ")";
        }
    }
}

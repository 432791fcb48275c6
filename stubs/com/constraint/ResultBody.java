// Stand-in for the speech-scoring SDK (native + vendor cloud, not served here): only the members this project calls.
package com.constraint;

/** How an evaluation ended: code 0 is success, anything else an engine error. */
public class ResultBody {
    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

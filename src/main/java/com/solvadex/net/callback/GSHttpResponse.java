package com.solvadex.net.callback;

/** The homework servers' answer: status (1 = ok), message and body. */
public class GSHttpResponse<T> {
    public int status;
    public String message;
    public T body;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }
}

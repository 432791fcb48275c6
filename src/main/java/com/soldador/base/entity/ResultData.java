/*
 * Holds a status, a message and a payload, with a no-argument constructor and setters so that
 * reflection-based JSON parsing can fill it. status is a boxed Integer, so it is null when an
 * answer leaves it out, and callers must handle that.
 */
package com.soldador.base.entity;

import java.io.Serializable;

/**
 * An answer envelope: a status, a message and the data.
 */
public class ResultData<T> implements Serializable {
    /**
     * A fixed id keeps serialized instances readable across builds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Integer status;
    private String message;
    private T data;

    public ResultData() {
    }

    public ResultData(Integer status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

package com.soldador.homework.inter;

/**
 * Calls a JavaScript function of a homework page with its arguments.
 */
public interface JSCallBack {
    void invoke(String methodName, Object obj);

    void invoke(String methodName, Object... obj);
}

package com.velnevio.baselibrary.utils;

/** A callback with a value of type T and the position it came from. */
public interface ICallBack<T, E> {

    void call(T data, int position);
}

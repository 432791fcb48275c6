// Stand-in for the yanzhenjie Album picker (served build needs the support library): only the members this project calls.
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}

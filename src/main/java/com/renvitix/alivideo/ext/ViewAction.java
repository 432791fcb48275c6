/*
 * Contract for views that follow screen mode, show, hide by HideType and reset.
 */
package com.renvitix.alivideo.ext;

/**
 * desc：view操作接口
 */

public interface ViewAction {

    enum HideType {
        Normal,
        End,
    }

    void setScreenModeStatus(AliyunScreenMode screenMode);

    void show();

    void hide(HideType hideType);

    /**
     * 复位View。
     */
    void reset();

}

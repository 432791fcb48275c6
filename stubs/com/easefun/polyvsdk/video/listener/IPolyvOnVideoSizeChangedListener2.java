// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoSizeChangedListener2 {
    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
}

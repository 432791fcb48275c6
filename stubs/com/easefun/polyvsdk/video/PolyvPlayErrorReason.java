// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PolyvPlayErrorReason {
    /** Any failure the stand-in reports (no media could be opened). */
    public static final int LOADING_VIDEO_ERROR = 20;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}

package com.renvitix.alivideo.ext;

/**
 * desc：SurfaceView类型
 */

public enum SurfaceType {
    TEXTURE_VIEW,//TextureView
    /**
     * Each constant names the Android view class used as render target.
     */
    SURFACE_VIEW//SurfaceView
}

/*
 * Adapts a TextureView to IRenderView: when the texture becomes available it wraps it in a new
 * Surface and gives that Surface to every added callback; on destruction it tells the callbacks
 * first and then releases the Surface.
 */
package com.renvitix.alivideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TextureView render target: wraps its texture in a Surface and forwards its events to the
 * render callbacks.
 */
public class TextureRenderView extends TextureView implements IRenderView {

    private final List<IRenderCallback> callbacks = new ArrayList<>();
    /**
     * Set between availability and destruction so the one Surface made for the texture can be
     * released; null outside that span.
     */
    private Surface surface;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                for (IRenderCallback c : callbacks) c.onSurfaceCreate(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                for (IRenderCallback c : callbacks) c.onSurfaceChanged(width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The callbacks hear of the destruction while the Surface is still valid, so they
                // can detach from it before it is released below.
                for (IRenderCallback c : callbacks) c.onSurfaceDestroyed();
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // call.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public View getView() {
        return this;
    }
}

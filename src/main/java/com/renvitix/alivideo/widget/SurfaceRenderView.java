/*
 * Adapts a SurfaceView to IRenderView: one SurfaceHolder.Callback, registered in the constructor,
 * relays the holder's create, change and destroy events to every IRenderCallback added, in the
 * order they were added.
 */
package com.renvitix.alivideo.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * SurfaceView render target: forwards its holder's surface events to the render callbacks.
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView {

    /**
     * A callback added after the surface already exists gets no onSurfaceCreate for it; only
     * events raised after addRenderCallback reach it.
     */
    private final List<IRenderCallback> callbacks = new ArrayList<>();

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                for (IRenderCallback c : callbacks) c.onSurfaceCreate(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The pixel format is dropped; only the new width and height are passed on.
                for (IRenderCallback c : callbacks) c.onSurfaceChanged(width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                for (IRenderCallback c : callbacks) c.onSurfaceDestroyed();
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

/*
 * Wraps the android.hardware.Camera API in a view that holds one SurfaceView preview. start opens
 * a camera and streams into that surface, takePicture and setFlash act on the open camera, and
 * stop releases it. Each step reports to every Callback added, in the order they were added. The
 * camera field alone marks the view as open: start and stop return early on it, and takePicture
 * throws without it. Facing, auto-focus and flash are stored, so they can be set before start.
 */
package com.soldador.axxolcomm.media.cam.cameraview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of the photo screens, over android.hardware.Camera: start() opens the camera
 * of the chosen facing and starts the preview (Callback.onCameraOpened), takePicture() hands the
 * JPEG bytes to Callback.onPictureTaken, stop() releases the camera (Callback.onCameraClosed).
 * Without the camera permission, or when no camera opens, Callback.notPermission is called.
 */
public class OnlineLcCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** What the view reports; each method may be left out. */
    public interface Callback {
        default void onCameraOpened(OnlineLcCameraView cameraView) {
        }

        default void onCameraClosed(OnlineLcCameraView cameraView) {
        }

        default void onPictureTaken(OnlineLcCameraView cameraView, byte[] data) {
        }

        default void notPermission() {
        }

        default void onSurfaceChanged(int width, int height) {
        }
    }

    /**
     * The list only grows, and a callback added twice is notified twice.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    private final SurfaceView surfaceView;
    private Camera camera;
    /**
     * Read only by start, so a change takes effect at the next start after a stop.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean autoFocus;
    private int flash;
    /**
     * Set in start from the CameraInfo of the matching camera; it keeps its previous value (0 at
     * first) when no camera has the chosen facing.
     */
    private int cameraOrientation;

    public OnlineLcCameraView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(Callback callback) {
        if (callback != null) callbacks.add(callback);
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public int getFlash() {
        return flash;
    }

    /** Flash mode: 0 off, 1 on, 2 torch, 3 auto. */
    public void setFlash(int flash) {
        this.flash = flash;
        if (camera != null) {
            try {
                Camera.Parameters p = camera.getParameters();
                // Any value other than 1, 2 or 3 maps to off; for example, setFlash(5) turns the
                // flash off, but getFlash still returns 5.
                p.setFlashMode(flash == 1 ? Camera.Parameters.FLASH_MODE_ON : flash == 2 ? Camera.Parameters.FLASH_MODE_TORCH
                        : flash == 3 ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF);
                // A RuntimeException from a camera that rejects the mode is ignored, so the stored
                // flash value can differ from the hardware.
                camera.setParameters(p);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** The angle the camera's picture is turned by against the screen. */
    public int getOrientation() {
        return cameraOrientation;
    }

    public Camera.Parameters getCamParameters() {
        try {
            // Null stands both for no open camera and for getParameters failing.
            return camera == null ? null : camera.getParameters();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void start() {
        // When the camera is already open, a second start does nothing and reports nothing.
        if (camera != null) return;
        if (getContext().checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            for (Callback c : callbacks) c.notPermission();
            return;
        }
        try {
            // id stays 0 when no camera has the chosen facing, so camera 0 opens instead; for
            // example, asking for the front camera on a device with only a back camera opens
            // camera 0.
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                    cameraOrientation = info.orientation;
                    break;
                }
            }
            camera = Camera.open(id);
            // A null camera is turned into an exception so that it takes the same cleanup path as
            // the other failures.
            if (camera == null) throw new RuntimeException("no camera");
            // Continuous-picture focus is set only when the device lists it; otherwise the
            // camera's own focus mode stays.
            if (autoFocus) {
                Camera.Parameters p = camera.getParameters();
                if (p.getSupportedFocusModes() != null && p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    camera.setParameters(p);
                }
            }
            // setPreviewDisplay can throw IOException, which the catch below handles along with
            // the other failures.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Any failure after the permission check releases whatever opened and is reported as
            // notPermission, so a callback cannot tell a failed open from a missing permission.
            if (camera != null) camera.release();
            camera = null;
            for (Callback c : callbacks) c.notPermission();
            return;
        }
        // Flash is applied only after the preview has started, from the stored value, so a
        // setFlash made before start takes effect here.
        setFlash(flash);
        for (Callback c : callbacks) c.onCameraOpened(this);
    }

    public void stop() {
        if (camera == null) return;
        try {
            // An error from stopPreview is ignored so that release and onCameraClosed still
            // happen.
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        camera.release();
        camera = null;
        for (Callback c : callbacks) c.onCameraClosed(this);
    }

    public void takePicture() {
        // Callers must call start first; a call before start, or after stop, throws.
        if (camera == null) throw new IllegalStateException("camera not opened");
        // Only the JPEG callback is given, and the shutter and raw callbacks are null. The preview
        // is not restarted here after the shot.
        camera.takePicture(null, null, (data, cam) -> {
            for (Callback c : callbacks) c.onPictureTaken(this, data);
        });
    }

    /**
     * Only size changes are forwarded; creating or destroying the surface neither opens nor closes
     * the camera, which only start and stop do.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (Callback c : callbacks) c.onSurfaceChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

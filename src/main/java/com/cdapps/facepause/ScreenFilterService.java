/*
 * Runs the face watch while the filter is on. onCreate starts the camera HandlerThread and adds
 * two overlay windows: a full-screen cover kept at alpha 0, and a 240×320 preview TextureView
 * whose PreviewSurfaceListener gets the camera going once a texture exists. Face results arrive
 * through FaceDetectionCallback and, for preview frames, through PreviewFrameCallback and
 * FaceDetectionTask on cameraHandler. setFaceTracking turns a change between face seen and face
 * lost into showing or hiding the cover. Handler classes elsewhere reach the camera, frame, views
 * and lock through the static accessors, and onDestroy ends the camera thread before removing the
 * windows.
 */
package com.cdapps.facepause;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import androidx.preference.PreferenceManager;

import app.screen.handlers.CameraErrorCallback;
import app.screen.handlers.FaceDetectionCallback;
import app.screen.handlers.FaceDetectionTask;
import app.screen.handlers.OverlayHideTask;
import app.screen.handlers.PreviewFrameCallback;
import app.screen.handlers.PreviewSurfaceListener;
import app.screen.handlers.SwitchEnableTask;

/**
 * Watches the front camera for a face. While none is seen, an overlay in the "background" colour
 * covers the screen and Transparent pauses the app in front.
 */
public class ScreenFilterService extends Service {

    /**
     * Static and set anew on each onCreate, so handler classes can post to them directly; the
     * tests expect cameraHandler to be null once the preview texture is destroyed.
     */
    public static Handler mainHandler;
    public static Handler cameraHandler;

    private final Object lock = new Object();
    private final FaceDetectionCallback faceListener = new FaceDetectionCallback(this);
    private final PreviewFrameCallback previewCallback = new PreviewFrameCallback(this);
    private HandlerThread cameraThread;
    private Camera camera;
    private Bitmap frame;
    private View overlayView;
    private TextureView previewView;
    /**
     * Starts true, so the cover stays clear until a first result says there is no face. It is
     * volatile so that a write made on one thread is seen by a later call on another.
     */
    private volatile boolean tracking = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both handlers exist before any window or camera callback can post to them.
        mainHandler = new Handler(Looper.getMainLooper());
        cameraThread = new HandlerThread("camera");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());

        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = new View(this);
        // The preference holds a colour int as a decimal string and is parsed with
        // Integer.parseInt, so a non-numeric value throws NumberFormatException here. The default
        // applies only when the key is absent. A test stores "-65536" and reads -65536 back from
        // the cover's ColorDrawable.
        overlayView.setBackgroundColor(Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(this).getString("background", "-14654801")));
        // The cover is added once and only its alpha changes after that: 0 while a face is seen, 1
        // while none is.
        overlayView.setAlpha(0);
        windowManager.addView(overlayView, overlayParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        previewView = new TextureView(this);
        previewView.setSurfaceTextureListener(new PreviewSurfaceListener(this));
        // The preview must be a real window for its SurfaceTexture to become available, and that
        // is when PreviewSurfaceListener gets the camera going.
        final WindowManager.LayoutParams previewParams = overlayParams(240, 320);
        previewParams.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(previewView, previewParams);

        // Posted rather than run, so it runs on the main looper after onCreate returns; the test
        // sees mainSwitch clickable again after idling.
        mainHandler.post(new SwitchEnableTask(this));
    }

    /**
     * TYPE_APPLICATION_OVERLAY needs the draw-over-apps permission that enableFilter checks first.
     * NOT_FOCUSABLE and NOT_TOUCHABLE let input reach the app beneath, and TRANSLUCENT lets the
     * alpha show through.
     */
    private static WindowManager.LayoutParams overlayParams(int width, int height) {
        return new WindowManager.LayoutParams(width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onDestroy() {
        // The detection task reposts itself to cameraHandler, which a destroyed preview clears:
        // the thread ends first.
        cameraThread.quitSafely();
        try {
            // join waits for the looper to finish its pending work; on an interrupt the flag is
            // set again and teardown goes on.
            cameraThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Both windows added in onCreate are removed here, so their display ends with the service.
        windowManager.removeView(previewView);
        windowManager.removeView(overlayView);
        // Finishing Transparent lets the app it covered come back to the front.
        if (Transparent.activeInstance != null) {
            Transparent.activeInstance.finish();
            Transparent.stopRequested = 1;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started and stopped.
        return null;
    }

    /** Opens the front camera; a device without one fails like a camera that cannot open. */
    public static Camera openCameraFor(ScreenFilterService service) {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first front-facing id. Camera.open can also throw. The error callback is set
        // before returning, so a later camera failure reaches CameraErrorCallback, which the tests
        // show stopping the service.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                final Camera camera = Camera.open(id);
                camera.setErrorCallback(new CameraErrorCallback(service));
                return camera;
            }
        }
        // With no front camera, for example when no camera info exists at all, the caller sees the
        // same RuntimeException as a failed open; the tests expect a null camera and the
        // preview_error toast.
        throw new RuntimeException("No front camera");
    }

    public static Camera getCamera(ScreenFilterService service) {
        return service.camera;
    }

    public static void setCamera(ScreenFilterService service, Camera camera) {
        service.camera = camera;
    }

    public static FaceDetectionCallback getFaceListener(ScreenFilterService service) {
        return service.faceListener;
    }

    public static PreviewFrameCallback getPreviewCallback(ScreenFilterService service) {
        return service.previewCallback;
    }

    public static void triggerCapture(ScreenFilterService service) {
        // Each call queues one FaceDetectionTask on the camera thread, behind any task already
        // pending.
        cameraHandler.post(new FaceDetectionTask(service));
    }

    public static Object getLock(ScreenFilterService service) {
        return service.lock;
    }

    public static Bitmap getFrame(ScreenFilterService service) {
        return service.frame;
    }

    public static void setFrame(ScreenFilterService service, Bitmap frame) {
        service.frame = frame;
    }

    public static TextureView getPreviewView(ScreenFilterService service) {
        return service.previewView;
    }

    public static View getOverlayView(ScreenFilterService service) {
        return service.overlayView;
    }

    /** Turns the preview into what android.media.FaceDetector reads: RGB_565 with an even width. */
    public static Bitmap processFrame(ScreenFilterService service, Bitmap preview) {
        if (preview == null) {
            return null;
        }
        // Masking with ~1 clears the lowest bit and rounds the width down to even: 3 becomes 2 and
        // 4 stays 4. The crop keeps the left columns, and copy makes a new immutable RGB_565
        // bitmap, as the test checks with a 3×2 ARGB_8888 input.
        final Bitmap even = Bitmap.createBitmap(preview, 0, 0, preview.getWidth() & ~1, preview.getHeight());
        return even.copy(Bitmap.Config.RGB_565, false);
    }

    /** Covers the screen and pauses the app in front when the face is lost; uncovers when it is back. */
    public static void setFaceTracking(final ScreenFilterService service, boolean tracking) {
        // Read once into a local so that the null check and the post use the same handler; before
        // onCreate it is null and the call does nothing.
        final Handler handler = mainHandler;
        // Repeated results of the same kind are dropped, so a run of empty face arrays posts one
        // cover task and starts Transparent only once.
        if (tracking == service.tracking || handler == null) {
            return;
        }
        // Set before posting, so a further call that arrives before the posted task runs already
        // sees the new state.
        service.tracking = tracking;
        if (tracking) {
            handler.post(new OverlayHideTask(service));
        } else {
            // When the face is lost, alpha 1 shows the cover. FLAG_ACTIVITY_NEW_TASK is needed
            // because a Service context has no task to start an activity in.
            handler.post(() -> {
                service.overlayView.setAlpha(1);
                service.startActivity(new Intent(service, Transparent.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            });
        }
    }
}

/*
 * Runs ScreenFilterService under Robolectric with a shadow front camera. Each test starts the
 * service and hands the preview a texture. It then feeds in face results, preview frames, camera
 * errors or failing previews, and checks the cover's alpha, the toasts, the self-stop and the main
 * switch. Private Camera fields are read by reflection to reach what the service registered, and a
 * custom shadow makes the preview fail.
 */
package com.cdapps.facepause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import app.screen.handlers.FaceDetectionTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScreenFilterServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ScreenFilterService> controller;
    private ScreenFilterService service;

    @Before
    public void addFrontCamera() {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        Camera.open(0).getParameters().set("max-num-detected-faces-hw", 1);
    }

    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Starts the service and hands its preview view a texture, as the window would. */
    private void startWithTexture() {
        // Idling after start runs the SwitchEnableTask posted in onCreate. Here no window ever
        // creates a texture, so the direct onSurfaceTextureAvailable call is what gets the camera
        // going.
        controller = Robolectric.buildService(ScreenFilterService.class).create().startCommand(0, 0);
        service = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        final TextureView preview = ScreenFilterService.getPreviewView(service);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 240, 320);
    }

    /**
     * Reads a private Camera field by reflection, so the test can get the face listener and error
     * callback the service registered and see whether face detection is running.
     */
    private static Object field(Camera camera, String name) throws Exception {
        final Field field = Camera.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(camera);
    }

    @Test
    public void faceLostCoversScreenAndFaceBackUncovers() throws Exception {
        // A colour stored before start must show up as the cover's background.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("background", "-65536").apply();
        startWithTexture();
        final Camera camera = ScreenFilterService.getCamera(service);
        assertTrue(shadowOf(camera).isPreviewing());
        // Once the texture is there, the service has started both the preview and face detection.
        assertTrue((Boolean) field(camera, "mFaceDetectionRunning"));
        final Camera.FaceDetectionListener faces = (Camera.FaceDetectionListener) field(camera, "mFaceListener");

        // No faces: the cover goes to alpha 1 in the stored colour and a Transparent start is
        // recorded. The test builds that activity itself from the recorded intent, because
        // Robolectric does not launch it.
        faces.onFaceDetection(new Camera.Face[0], camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, ScreenFilterService.getOverlayView(service).getAlpha(), 0f);
        assertEquals(-65536, ((android.graphics.drawable.ColorDrawable)
                ScreenFilterService.getOverlayView(service).getBackground()).getColor());
        final Transparent transparent = Robolectric.buildActivity(Transparent.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // One face: after idling, the cover is clear again and the Transparent activity is
        // finishing.
        faces.onFaceDetection(new Camera.Face[]{new Camera.Face()}, camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, ScreenFilterService.getOverlayView(service).getAlpha(), 0f);
        assertTrue(transparent.isFinishing());
    }

    @Test
    public void previewFrameWithoutFaceCoversScreen() throws Exception {
        startWithTexture();
        // A 3-pixel-wide frame comes back 2 pixels wide in RGB_565.
        final Bitmap odd = ScreenFilterService.processFrame(service, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        assertEquals(2, odd.getWidth());
        assertEquals(Bitmap.Config.RGB_565, odd.getConfig());
        final TextureView preview = ScreenFilterService.getPreviewView(service);
        // The preview gets its own texture and a 240×320 layout so that a frame can be read from
        // it, and an empty preview buffer then sets off the frame path. That path runs on the
        // camera thread, so the main looper is polled until the cover turns opaque.
        preview.setSurfaceTexture(new SurfaceTexture(0));
        preview.layout(0, 0, 240, 320);
        shadowOf(ScreenFilterService.getCamera(service)).invokePreviewCallback(new byte[0]);
        MainActivityTest.idleUntil(() -> ScreenFilterService.getOverlayView(service).getAlpha() != 0);
        assertEquals(1f, ScreenFilterService.getOverlayView(service).getAlpha(), 0f);
    }

    @Test
    public void cameraThatCannotOpenOrDetectFacesStopsService() {
        // With a hardware face count of 0, the service shows no_face and stops itself.
        Camera.open(0).getParameters().set("max-num-detected-faces-hw", 0);
        startWithTexture();
        assertEquals(app.getString(R.string.no_face), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();

        // With no camera info at all, openCameraFor throws, the camera stays null, and the
        // preview_error toast and a self-stop follow.
        ShadowCamera.clearCameraInfo();
        startWithTexture();
        assertNull(ScreenFilterService.getCamera(service));
        assertEquals(app.getString(R.string.preview_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * startPreview always throws, and setPreviewTexture throws only while textureFails is set, so
     * both failure paths can be reached.
     */
    @Implements(Camera.class)
    public static class ShadowBrokenPreviewCamera extends ShadowCamera {
        static boolean textureFails;

        @Implementation
        protected void setPreviewTexture(SurfaceTexture surface) throws IOException {
            if (textureFails) {
                throw new IOException("texture failed");
            }
        }

        @Implementation
        protected void startPreview() {
            throw new RuntimeException("preview failed");
        }
    }

    @Test
    @Config(shadows = ShadowBrokenPreviewCamera.class)
    public void previewThatFailsStopsService() throws Exception {
        // The texture is accepted but the preview fails: the no_camera toast shows, the service
        // stops itself, and face detection is not left running.
        ShadowBrokenPreviewCamera.textureFails = false;
        startWithTexture();
        assertEquals(app.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse((Boolean) field(ScreenFilterService.getCamera(service), "mFaceDetectionRunning"));
        controller.destroy();

        // When the texture itself fails, the toast is preview_error, the same as for a missing
        // camera.
        ShadowBrokenPreviewCamera.textureFails = true;
        startWithTexture();
        assertEquals(app.getString(R.string.preview_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void switchIsFreedOnStartAndUncheckedOnCameraError() throws Exception {
        // Puts a fresh SwitchCompat in the static field, checked and unclickable as enableFilter
        // leaves it, so no MainActivity is needed.
        MainActivity.mainSwitch = new SwitchCompat(app);
        MainActivity.mainSwitch.setChecked(true);
        MainActivity.mainSwitch.setClickable(false);
        startWithTexture();
        // SwitchEnableTask has run by now and made the switch clickable again.
        assertTrue(MainActivity.mainSwitch.isClickable());
        final Camera camera = ScreenFilterService.getCamera(service);
        ((Camera.ErrorCallback) field(camera, "mErrorCallback")).onError(Camera.CAMERA_ERROR_SERVER_DIED, camera);
        // A server-died error sent to the callback set in openCameraFor shows camera_control,
        // stops the service and unchecks the switch.
        assertEquals(app.getString(R.string.camera_control), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(MainActivity.mainSwitch.isChecked());
    }

    @Test
    public void destroyedTextureReleasesCamera() {
        // No texture is made available here, so the camera is opened and stored by hand before the
        // texture is destroyed.
        controller = Robolectric.buildService(ScreenFilterService.class).create().startCommand(0, 0);
        service = controller.get();
        final Camera camera = ScreenFilterService.openCameraFor(service);
        ScreenFilterService.setCamera(service, camera);
        ScreenFilterService.getPreviewView(service).getSurfaceTextureListener()
                .onSurfaceTextureDestroyed(new SurfaceTexture(0));
        // A destroyed texture releases the camera and clears both the camera field and the static
        // cameraHandler.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(ScreenFilterService.getCamera(service));
        assertNull(ScreenFilterService.cameraHandler);
        // A FaceDetectionTask run after this, with a frame present, must finish without throwing
        // even though cameraHandler is null.
        ScreenFilterService.setFrame(service, Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565));
        new FaceDetectionTask(service).run();
    }
}

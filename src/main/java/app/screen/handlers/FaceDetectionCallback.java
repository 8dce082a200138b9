/*
 * Feeds the camera's face detection results into the service, setting face tracking true when at
 * least one face is reported and false for a null or empty array.
 */
package app.screen.handlers;

import android.hardware.Camera;

import com.cdapps.facepause.ScreenFilterService;

public class FaceDetectionCallback implements Camera.FaceDetectionListener {

    public final ScreenFilterService serviceHandle;

    public FaceDetectionCallback(ScreenFilterService service){
        serviceHandle = service;
    }

    @Override
    public void onFaceDetection(final Camera.Face[] faces, final Camera camera) {
        final boolean isTracking = (faces != null && faces.length > 0);
        ScreenFilterService.setFaceTracking(serviceHandle, isTracking);
    }
}

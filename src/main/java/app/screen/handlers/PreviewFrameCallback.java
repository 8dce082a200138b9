/*
 * Turns each camera preview frame into a bitmap for face detection. It ignores the raw data array,
 * takes the preview view's current bitmap, passes it through processFrame, and stores the result
 * under the service lock, replacing any frame FaceDetectionTask has not yet examined.
 */
package app.screen.handlers;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.cdapps.facepause.ScreenFilterService;

public class PreviewFrameCallback implements Camera.PreviewCallback {

    public final ScreenFilterService serviceHandle;

    public PreviewFrameCallback(ScreenFilterService service){
        serviceHandle = service;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if(ScreenFilterService.getPreviewView(serviceHandle) != null) {
            final Bitmap frame = ScreenFilterService.processFrame(
                    serviceHandle, ScreenFilterService.getPreviewView(serviceHandle).getBitmap()
            );

            synchronized (ScreenFilterService.getLock(serviceHandle)) {
                ScreenFilterService.setFrame(serviceHandle, frame);
            }
        }
    }
}

/*
 * Runs FaceDetector on the latest frame held by the service, under the service's lock, then
 * reposts itself to cameraHandler to loop. Each frame is examined once: the result sets face
 * tracking and the frame is cleared, so later passes with no new frame only repost.
 * PreviewFrameCallback stores frames under the same lock.
 */
package app.screen.handlers;

import android.media.FaceDetector;
import android.os.Handler;

import com.cdapps.facepause.ScreenFilterService;

public class FaceDetectionTask implements Runnable {

    public final ScreenFilterService service;

    public FaceDetectionTask(ScreenFilterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        synchronized (ScreenFilterService.getLock(service)) {
            if(ScreenFilterService.getFrame(service) != null) {
                // The detector is built for each frame to match its size, with room for one face,
                // so facesCount is 0 or 1.
                final FaceDetector detector = new FaceDetector(
                        ScreenFilterService.getFrame(service).getWidth(),
                        ScreenFilterService.getFrame(service).getHeight(),
                        1
                );
                final FaceDetector.Face[] result = new FaceDetector.Face[1];
                final int facesCount = detector.findFaces(ScreenFilterService.getFrame(service), result);

                ScreenFilterService.setFaceTracking(service, facesCount > 0);
                ScreenFilterService.setFrame(service, null);
            }
        }
        // Reposts itself, so it keeps running on cameraHandler until that handler's queue is
        // cleared or a destroyed preview has nulled it.
        final Handler handler = ScreenFilterService.cameraHandler;
        if(handler != null) {
            handler.post(this);
        }
    }
}

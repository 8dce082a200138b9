/*
 * Drives the camera from the lifecycle of the preview TextureView. When the surface appears, it
 * opens the camera, checks face detection support, attaches the surface, starts the preview, and
 * tunes exposure and frame rate. It then registers the service's face listener and preview
 * callback and calls triggerCapture; a failure at these steps shows a message and calls stopSelf.
 * When the surface is destroyed, it unhooks and releases the camera and clears both static
 * handlers.
 */
package app.screen.handlers;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.widget.Toast;

import com.cdapps.facepause.R;
import com.cdapps.facepause.ScreenFilterService;

import java.io.IOException;

public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {

    public final ScreenFilterService service;

    public PreviewSurfaceListener(ScreenFilterService service) {
        this.service = service;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // On a RuntimeException the camera field is not assigned, and the method does not
            // return: the null check below skips the rest only when the field is still null.
            ScreenFilterService.setCamera(service, ScreenFilterService.openCameraFor(service));
        } catch(RuntimeException camE) {
            try {
                c.f.a.a.a_2.a(
                        service.getApplicationContext(), service.getString(R.string.preview_error),
                        Toast.LENGTH_LONG, c.f.a.a.a_2.c_4, false
                ).show();
            } catch(Exception sToastE) {
                Toast.makeText(service.getApplicationContext(),
                        service.getString(R.string.preview_error),Toast.LENGTH_LONG).show();
            }
            service.stopSelf();
        }

        if(ScreenFilterService.getCamera(service) != null) {
            final Camera.Parameters cParams = ScreenFilterService.getCamera(service).getParameters();
            // A maximum of 0 means the camera offers no face detection, so the service stops
            // without starting a preview.
            if (cParams.getMaxNumDetectedFaces() == 0) {
                try {
                    c.f.a.a.a_2.a(
                            service.getApplicationContext(), service.getString(R.string.no_face),
                            Toast.LENGTH_LONG, c.f.a.a.a_2.c_4, false
                    ).show();
                } catch(Exception sToastE) {
                    Toast.makeText(service.getApplicationContext(),
                            service.getString(R.string.no_face),Toast.LENGTH_LONG).show();
                }
                service.stopSelf();
            } else {
                try {
                    // The preview texture must be attached before startPreview. On IOException the
                    // method returns before any parameter or listener is set.
                    ScreenFilterService.getCamera(service).setPreviewTexture(surface);
                } catch (IOException sTextE) {
                    try {
                        Toast.makeText(service.getApplicationContext(),
                                service.getString(R.string.preview_error), Toast.LENGTH_LONG).show();
                    } catch (Exception toastE) {
                        Toast.makeText(service.getApplicationContext(),
                                service.getString(R.string.preview_error),Toast.LENGTH_LONG).show();
                    }
                    service.stopSelf();
                    return;
                }

                try {
                    ScreenFilterService.getCamera(service).startPreview();
                } catch (RuntimeException sE) {
                    try {
                        c.f.a.a.a_2.a(
                                service.getApplicationContext(), service.getString(R.string.no_camera),
                                Toast.LENGTH_LONG, c.f.a.a.a_2.c_4, false
                        ).show();
                    } catch (Exception sToastE) {
                        Toast.makeText(service.getApplicationContext(),
                                service.getString(R.string.no_camera),Toast.LENGTH_LONG).show();
                    }
                    service.stopSelf();
                    return;
                }
                // cParams was read before the preview started and is written back after it, with
                // exposure compensation at its maximum and auto-exposure unlocked where supported.
                cParams.setExposureCompensation(cParams.getMaxExposureCompensation());
                if(cParams.isAutoExposureLockSupported()) {
                    cParams.setAutoExposureLock(false);
                }
                // The API scales frames per second by 1000, so both bounds ask for a fixed 15 fps.
                // setParameters throws a RuntimeException for a range the device rejects, and that
                // exception leaves this method.
                cParams.setPreviewFpsRange(15000, 15000);
                ScreenFilterService.getCamera(service).setParameters(cParams);

                // The listener is registered before startFaceDetection, which the Camera API
                // allows only after startPreview, so no result arrives without a listener.
                ScreenFilterService.getCamera(service).setFaceDetectionListener(
                        ScreenFilterService.getFaceListener(service)
                );
                ScreenFilterService.getCamera(service).startFaceDetection();
                ScreenFilterService.getCamera(service).setPreviewCallback(
                        ScreenFilterService.getPreviewCallback(service)
                );

                ScreenFilterService.triggerCapture(service);
            }
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // do nothing
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Callbacks are removed before release so no frame or face event reaches a released
        // camera, and the field is nulled so later checks see no camera.
        if(ScreenFilterService.getCamera(service) != null) {
            ScreenFilterService.getCamera(service).setPreviewCallback(null);
            ScreenFilterService.getCamera(service).setFaceDetectionListener(null);
            ScreenFilterService.getCamera(service).release();
            ScreenFilterService.setCamera(service , null);
        }
        if(ScreenFilterService.mainHandler != null) {
            // clear main handle
            ScreenFilterService.mainHandler.removeCallbacksAndMessages(null);
            ScreenFilterService.mainHandler = null;
        }
        if(ScreenFilterService.cameraHandler != null) {
            // clear work handle
            ScreenFilterService.cameraHandler.removeCallbacksAndMessages(null);
            ScreenFilterService.cameraHandler = null;
        }

        // Returning true tells TextureView that it releases the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // do nothing
    }
}

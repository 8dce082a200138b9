/*
 * Reacts to a camera error on the service. It shows the camera_control message, stops the service,
 * finishes any active Transparent activity with stopRequested set to 1, and unchecks the main
 * switch. The message is first passed to c.f.a.a.a_2.b, and if that throws, it is shown as a long
 * Toast.
 */
package app.screen.handlers;

import android.hardware.Camera;
import android.widget.Toast;

import com.cdapps.facepause.MainActivity;
import com.cdapps.facepause.R;
import com.cdapps.facepause.ScreenFilterService;
import com.cdapps.facepause.Transparent;

public class CameraErrorCallback implements Camera.ErrorCallback {

    public final ScreenFilterService serviceHandle;

    public CameraErrorCallback(ScreenFilterService service) {
        serviceHandle = service;
    }

    @Override
    public void onError(int error, Camera camera) {
        try {
            c.f.a.a.a_2.b(
                    serviceHandle.getApplicationContext(),
                    serviceHandle.getString(R.string.camera_control), c.f.a.a.a_2.d, R.mipmap.ic_launcher,
                    false
            ).show();
        } catch (Exception e) {
            try {
                Toast.makeText(serviceHandle.getApplicationContext(),
                        serviceHandle.getString(R.string.camera_control),
                        Toast.LENGTH_LONG).show();
            } catch (Exception e2) {
                Toast.makeText(serviceHandle.getApplicationContext(),
                        serviceHandle.getString(R.string.camera_control),
                        Toast.LENGTH_LONG).show();
            }
        }

        // stopSelf only asks for the stop, so the steps below still run; the static references are
        // null-checked because neither activity may exist.
        serviceHandle.stopSelf();

        if(Transparent.activeInstance != null) {
            Transparent.activeInstance.finish();
            Transparent.stopRequested = 1;
        }

        if(MainActivity.mainSwitch != null) {
            // setChecked fires the switch's change listener when the state actually changes, so
            // any listener attached there reacts to this as to a user toggle.
            MainActivity.mainSwitch.setChecked(false);
        }
    }
}

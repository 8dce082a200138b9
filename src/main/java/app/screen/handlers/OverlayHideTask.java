/*
 * Hides the service's overlay by setting its alpha to 0, then finishes any active Transparent
 * activity and sets stopRequested to 1. The overlay view is dereferenced without a check, so it
 * must exist.
 */
package app.screen.handlers;

import com.cdapps.facepause.ScreenFilterService;
import com.cdapps.facepause.Transparent;

public class OverlayHideTask implements Runnable {

    public final ScreenFilterService service;

    public OverlayHideTask(ScreenFilterService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (ScreenFilterService.getOverlayView(service).getAlpha() != 0) {
            ScreenFilterService.getOverlayView(service).setAlpha(0);
        }
        if(Transparent.activeInstance != null){
            Transparent.activeInstance.finish();
            Transparent.stopRequested = 1;
        }
    }
}

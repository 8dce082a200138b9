/*
 * Makes the main switch clickable again, if it exists; the service argument is ignored.
 */
package app.screen.handlers;

import com.cdapps.facepause.MainActivity;
import com.cdapps.facepause.ScreenFilterService;

public class SwitchEnableTask implements Runnable {

    public SwitchEnableTask(ScreenFilterService s) {

    }

    @Override
    public void run() {
        if(MainActivity.mainSwitch != null) {
            MainActivity.mainSwitch.setClickable(true);
        }
    }
}

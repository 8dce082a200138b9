/*
 * Turns a compound button's state into filter calls on MainActivity: checked calls enableFilter
 * and unchecked calls disableFilter, whether the change came from the user or from setChecked.
 */
package app.screen.handlers;

import android.widget.CompoundButton;

import com.cdapps.facepause.MainActivity;

public class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public ServiceToggleListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            activity.enableFilter();
        } else {
            activity.disableFilter();
        }
    }
}

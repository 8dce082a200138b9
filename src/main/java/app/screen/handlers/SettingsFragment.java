package app.screen.handlers;

import android.app.Activity;

public class SettingsFragment extends a.n.p {

    public Activity hostActivity;

    /**
     * Returns null until hostActivity has been assigned.
     */
    public static Activity getHostActivity(SettingsFragment sf) {
        return sf.hostActivity;
    }
}

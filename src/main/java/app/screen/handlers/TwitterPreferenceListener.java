package app.screen.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

public class TwitterPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment sf;

    public TwitterPreferenceListener(SettingsFragment settingsFragment) {
        sf = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opens a fixed profile URL in whichever app handles VIEW. Returning true marks the click
        // handled.
        final Intent linkIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_dev")
        );
        sf.startActivity(linkIntent);

        return true;
    }
}

/*
 * Opens a fixed web link through ACTION_VIEW when the preference is clicked.
 */
package app.screen.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

public class TwitterPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment settingsFragment;

    public TwitterPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Intent linkIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_dev")
        );
        // With no app able to view the link, startActivity throws ActivityNotFoundException, which
        // is not caught here.
        settingsFragment.startActivity(linkIntent);

        // Returns true to mark the click handled.
        return true;
    }
}

/*
 * Loads the preferences screen and attaches click listeners to the background, feedback and
 * twitter preferences. hostActivity is never assigned in this class, so it must be set from
 * outside before the background listener reads it.
 */
package app.screen.handlers;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.cdapps.facepause.R;

public class SettingsFragment extends PreferenceFragmentCompat {

    public Activity hostActivity;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // findPreference returns null for a missing key, so each of these three keys must exist in
        // the XML.
        findPreference("background").setOnPreferenceClickListener(new ColorPickerPreferenceListener(this));
        findPreference("feedback").setOnPreferenceClickListener(new FeedbackPreferenceListener(this));
        findPreference("twitter").setOnPreferenceClickListener(new TwitterPreferenceListener(this));
    }

    public static Activity getHostActivity(SettingsFragment fragment) {
        return fragment.hostActivity;
    }
}

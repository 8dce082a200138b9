/*
 * Opens a chooser for sending feedback by email when the feedback preference is clicked. The
 * message is prefilled with one recipient, a subject from feedback_subject and an empty body.
 */
package app.screen.handlers;

import android.content.Intent;

import androidx.preference.Preference;

import com.cdapps.facepause.R;

public class FeedbackPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment settingsFragment;

    public FeedbackPreferenceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final Intent mailIntent = new Intent(Intent.ACTION_SEND);
        // The chooser lists the apps that accept ACTION_SEND for this MIME type.
        mailIntent.setType("text/email");
        mailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{"feedback@developer.example"});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, settingsFragment.getResources().getString(R.string.feedback_subject));
        mailIntent.putExtra(Intent.EXTRA_TEXT, "");

        settingsFragment.startActivity(Intent.createChooser(
                mailIntent, settingsFragment.getResources().getString(R.string.feedback_title)));

        // Returns true to mark the click handled.
        return true;
    }
}

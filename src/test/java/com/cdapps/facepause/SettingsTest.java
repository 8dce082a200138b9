/*
 * Checks the settings screen reached from the main screen's button. The feedback entry opens a
 * mail chooser and the "twitter" entry opens a web link. The background entry opens a colour grid,
 * and the chosen colour is stored as the string that ScreenFilterService parses. Each tap builds a
 * fresh MainActivity and SettingsActivity, so the second colour tap sees the earlier choice only
 * through shared preferences.
 */
package com.cdapps.facepause;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the settings screen with the main screen's button and taps a preference. */
    private SettingsActivity tap(String key) {
        // Goes through the real button so that the intent MainActivity sends is covered too. The
        // fragment is found in android.R.id.content, where SettingsActivity placed it, and idling
        // lets the click's posted work finish.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settings).performClick();
        final Intent opened = shadowOf(main).getNextStartedActivity();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        final PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void feedbackOpensMailChooser() {
        // The chooser wraps an ACTION_SEND that carries one fixed recipient and the
        // feedback_subject string.
        final Intent chooser = shadowOf(tap("feedback")).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void twitterOpensProfile() {
        // A plain ACTION_VIEW of one fixed profile link.
        final Intent link = shadowOf(tap("twitter")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://twitter.com/example_dev", link.getDataString());
    }

    @Test
    public void colourPickerStoresChosenColour() {
        // With nothing stored, the first colour of the 5-column grid carries the check mark.
        tap("background");
        RecyclerView grid = shownGrid();
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("\u2713", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText());

        // Tapping the third colour and then the last button in the dialog's bar stores that
        // colour.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final ViewGroup bar = dialog.findViewById(h.a.a.R.id.buttons);
        final TextView setColor = (TextView) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals("Set Color", setColor.getText().toString());
        setColor.performClick();
        // The colour is stored with String.valueOf on the signed int, the decimal form that
        // ScreenFilterService reads back with Integer.parseInt; the dialog closes once a colour is
        // chosen.
        final int red = 0xFFD32F2F;
        assertEquals(String.valueOf(red),
                PreferenceManager.getDefaultSharedPreferences(app).getString("background", null));
        assertFalse(dialog.isShowing());

        // After reopening, the check mark has moved to the chosen colour and the first cell is
        // blank.
        tap("background");
        grid = shownGrid();
        assertEquals("\u2713", ((TextView) grid.findViewHolderForAdapterPosition(2).itemView).getText());
        assertEquals("", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView).getText());
    }

    private static RecyclerView shownGrid() {
        // h.a.a.R.id.colors is the grid inside the latest dialog; a fixed 1000×1000 layout makes
        // it bind the holders that the asserts read.
        final RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(h.a.a.R.id.colors);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }
}

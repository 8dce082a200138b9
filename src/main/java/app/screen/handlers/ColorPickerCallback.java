package app.screen.handlers;

import androidx.preference.PreferenceManager;

/**
 * Keeps references to the owning listener and to the picker it is given.
 */
public class ColorPickerCallback implements h.a.a.e_2.a_2 {

    public final ColorPickerPreferenceListener parent;
    public final h.a.a.e_2 picker;

    public ColorPickerCallback(ColorPickerPreferenceListener parent, h.a.a.e_2 picker) {
        this.parent = parent;
        this.picker = picker;
    }

    /**
     * Stores the chosen colour in "background" as a decimal int string and closes the picker.
     */
    @Override
    public void a(int position, int color) {
        PreferenceManager.getDefaultSharedPreferences(
                SettingsFragment.getHostActivity(parent.settingsFragment)
        ).edit().putString("background", String.valueOf(color)).apply();
        picker.dismissDialog();
    }
}

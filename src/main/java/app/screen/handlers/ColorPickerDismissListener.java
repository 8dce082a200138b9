/*
 * Implements h.a.a.e_2.b_2 with no behaviour; its constructor ignores the parent.
 */
package app.screen.handlers;

public class ColorPickerDismissListener implements h.a.a.e_2.b_2 {

    public ColorPickerDismissListener(ColorPickerPreferenceListener parent) {

    }
}

package app.screen.handlers;

/**
 * Keeps references to the owning listener and to the picker it is given.
 */
public class ColorPickerCallback implements h.a.a.e_2.a_2 {

    public final ColorPickerPreferenceListener parent;
    public final h.a.a.e_2 picker;

    public ColorPickerCallback(ColorPickerPreferenceListener parent, h.a.a.e_2 builder) {
        this.parent = parent;
        picker = builder;
    }
}

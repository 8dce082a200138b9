/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

/** The picker's dimension resources. */
public final class j {
    public static final int action_button_min_width = R.dimen.action_button_min_width;
    public static final int action_button_padding_horizontal = R.dimen.action_button_padding_horizontal;
    public static final int action_button_text_size = R.dimen.action_button_text_size;
}

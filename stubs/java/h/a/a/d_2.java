/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

import android.view.View;

/** A button that hands the selected colour and its position to the callback. */
public class d_2 implements View.OnClickListener {

    public final e_2 picker;
    public final e_2.a_2 callback;

    public d_2(e_2 picker, e_2.a_2 callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        final int position = picker.c.d;
        if (position >= 0) {
            callback.a(position, picker.c.c.get(position).a());
        }
    }
}

/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

import android.view.View;

/** The picker's negative button: closes the picker. */
public class b_2 implements View.OnClickListener {

    public final e_2 picker;

    public b_2(e_2 picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismissDialog();
    }
}

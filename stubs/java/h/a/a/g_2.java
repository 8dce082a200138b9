/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/** The dialog that shows the picker's view. */
public class g_2 extends Dialog {

    public g_2(Activity activity, View view) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }
}

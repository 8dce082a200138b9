/*
 * Stand-in for an outside styled-toast library that no registry here serves: a Toast whose view
 * shows the message in white on the given colour, with an icon only when withIcon is true.
 */
package c.f.a.a;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import c.e.b.a.h.f.I;

public final class a_2 {

    /** Success green, error red and info blue. */
    public static int b = Color.rgb(0x38, 0x8E, 0x3C);
    public static int c_4 = Color.rgb(0xD3, 0x2F, 0x2F);
    public static int d = Color.rgb(0x19, 0x76, 0xD2);

    public static Toast a(Context context, CharSequence message, int duration, int colour, boolean withIcon) {
        return make(context, message, duration, colour, android.R.drawable.ic_dialog_info, withIcon);
    }

    public static Toast b(Context context, CharSequence message, int colour, int iconRes, boolean withIcon) {
        return make(context, message, Toast.LENGTH_SHORT, colour, iconRes, withIcon);
    }

    private static Toast make(Context context, CharSequence message, int duration, int colour, int iconRes,
                              boolean withIcon) {
        final Toast toast = Toast.makeText(context, message, duration);
        final TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        final int padding = I.a(12f, context);
        view.setPadding(padding, padding, padding, padding);
        if (withIcon) {
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        toast.setView(view);
        return toast;
    }
}

/*
 * Stand-in for an outside library's unit helper that no registry here serves.
 */
package c.e.b.a.h.f;

import android.content.Context;

public final class I {

    /** dp to pixels for the display's density. */
    public static int a(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A dimension resource in dp. */
    public static int a(int dimenRes, Context context) {
        return Math.round(context.getResources().getDimension(dimenRes)
                / context.getResources().getDisplayMetrics().density);
    }
}

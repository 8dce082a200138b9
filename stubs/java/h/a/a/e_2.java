/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The colour picker. Its caller sets the fields, builds the adapter and shows the dialog; the
 * constructor only inflates the picker's view.
 */
public class e_2 {

    /** Told of the colour chosen with a button of the caller's. */
    public interface a_2 {
        void a(int position, int color);
    }

    /** Set by the caller for when the picker is dismissed. */
    public interface b_2 {
    }

    public b_2 a;
    /** The colours shown, and the palette they came from. */
    public ArrayList<h.a.a.a_2> b;
    public f_2 c;
    /** Whether a tap on a colour also closes the dialog. */
    public boolean d;
    public TypedArray e;
    public final WeakReference<Activity> f;
    /** Columns. */
    public int g;
    public String h_3;
    /** Swatch margins. */
    public int i, j, k, l_2;
    /** Colour of the selection mark. */
    public int m_2;
    /** Swatch paddings, in dp. */
    public int n_2, o, p, q;
    /** Swatch width and height, in dp. */
    public int r, s;
    /** Swatch background drawable. */
    public int t;
    /** Texts of the positive and negative buttons. */
    public String u, v;
    /** Whether swatches are round. */
    public boolean w;
    /** Whether the grid fills the height below the title. */
    public boolean y;
    public WeakReference<g_2> z;
    public final RecyclerView A;
    public final LinearLayout B;
    /** The colour shown selected; 0 for none. */
    public int C;
    /** Title padding, in dp. */
    public int D, E, F, G;
    public final View H;
    /** Whether the picker's own buttons are hidden. */
    public boolean I;
    public final Button J, K;

    public e_2(Activity activity) {
        f = new WeakReference<>(activity);
        H = LayoutInflater.from(activity).inflate(R.layout.color_picker, null);
        A = H.findViewById(R.id.colors);
        B = H.findViewById(R.id.buttons);
        J = H.findViewById(R.id.negative);
        K = H.findViewById(R.id.positive);
    }

    /** Closes the picker's dialog if it is showing. */
    public void dismissDialog() {
        final g_2 dialog = z == null ? null : z.get();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

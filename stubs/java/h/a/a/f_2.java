/*
 * Part of the stand-in for an outside colour-picker library that no registry here serves.
 */
package h.a.a;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.e.b.a.h.f.I;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** One swatch per colour; a tap selects that colour. */
public class f_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<a_2> c;
    /** Position of the selected colour; -1 for none. */
    public int d = -1;
    /** Swatch margins: left, top, right, bottom. */
    public int f, g, h_3, i;
    /** Colour of the selection mark; 0 for white. */
    public int j;
    /** Swatch paddings: left, top, right, bottom. */
    public int k, l_2, m_2, n;
    /** Swatch width and height; 0 for 40dp. */
    public int o, p;
    public int q = R.drawable.round_button;
    private final WeakReference<g_2> dialog;

    public f_2(ArrayList<a_2> colors) {
        this(colors, null);
    }

    /** With a dialog reference, a tap also closes that dialog. */
    public f_2(ArrayList<a_2> colors, WeakReference<g_2> dialog) {
        c = colors;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TextView swatch = new TextView(parent.getContext());
        swatch.setGravity(Gravity.CENTER);
        final int size = I.a(40f, parent.getContext());
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(o != 0 ? o : size, p != 0 ? p : size);
        params.setMargins(f, g, h_3, i);
        swatch.setLayoutParams(params);
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final a_2 color = c.get(position);
        final TextView swatch = (TextView) holder.itemView;
        swatch.setBackgroundResource(q);
        swatch.setBackgroundTintList(ColorStateList.valueOf(color.a()));
        swatch.setPadding(k, l_2, m_2, n);
        swatch.setTextColor(j != 0 ? j : Color.WHITE);
        swatch.setText(color.b ? "\u2713" : "");
        swatch.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    private void select(int position) {
        if (d >= 0) {
            c.get(d).b = false;
        }
        c.get(position).b = true;
        d = position;
        notifyDataSetChanged();
        final g_2 shown = dialog == null ? null : dialog.get();
        if (shown != null) {
            shown.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return c.size();
    }
}

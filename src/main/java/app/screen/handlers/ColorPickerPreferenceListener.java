/*
 * Opens a colour picker dialog when the background preference is clicked, building an h.a.a.e_2 on
 * the host activity of settingsFragment and configuring its fields by hand. It adds a Set Color
 * button whose click listener is an h.a.a.d_2 built from the picker and a ColorPickerCallback;
 * that callback stores a colour under the background key and dismisses the picker. The stored
 * colour is read back to preselect matching entries, picker.J and picker.K are hidden, and the
 * dialog is shown sized to wrap its content.
 */
package app.screen.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import c.e.b.a.h.f.I;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ColorPickerPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment settingsFragment;

    public ColorPickerPreferenceListener(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final h.a.a.e_2 picker = new h.a.a.e_2(
                SettingsFragment.getHostActivity(settingsFragment)
        );
        // picker.a receives the dismiss listener, which does nothing.
        picker.a = new ColorPickerDismissListener(this);
        final ColorPickerCallback callback = new ColorPickerCallback(this, picker);
        // picker.f is a weak reference to an activity. It is read again before each block below,
        // and a block is skipped when the reference or its activity is gone, so a collected
        // activity leaves the picker without its button or unshown.
        WeakReference<Activity> buttonActivityRef = picker.f;

        // add the "Set Color" button to the picker's button bar
        if (buttonActivityRef != null) {
            Context context = buttonActivityRef.get();
            if (context != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(I.a(10.0F, context), 0, 0, 0);
                Button button = new Button(context);
                button.setMinWidth(I.a(h.a.a.j.action_button_min_width, context));
                button.setMinimumWidth(I.a(h.a.a.j.action_button_min_width, context));
                int paddingStart = I.a(h.a.a.j.action_button_padding_horizontal, context);
                int paddingEnd = I.a(h.a.a.j.action_button_padding_horizontal, context);
                button.setPadding(I.a(5.0F, context) + paddingStart, 0, I.a(5.0F, context) + paddingEnd, 0);
                button.setBackgroundResource(h.a.a.k.button);
                button.setTextSize(I.a(h.a.a.j.action_button_text_size, context));
                button.setTextColor(ContextCompat.getColor(context, h.a.a.i.black_de));
                button.setOnClickListener(new h.a.a.d_2(picker, callback));
                button.setText("Set Color");
                if (button.getParent() != null) {
                    picker.B.removeView(button);
                }
                // The button goes last in picker.B, after any views already there. Its layout
                // params are set after addView, replacing the ones addView generated and applying
                // the left margin built above.
                picker.B.addView(button);
                button.setLayoutParams(params);
            }
        }

        picker.I = true;
        // Reads the decimal string that ColorPickerCallback writes. Integer.parseInt accepts
        // negative values such as the default, but a stored value that is not an integer string
        // throws NumberFormatException out of this click handler.
        picker.C = Integer.parseInt(
                PreferenceManager.getDefaultSharedPreferences(SettingsFragment.getHostActivity(settingsFragment)).getString(
                       "background", "-14654801"
                )
        );
        // picker.g becomes the column count of the GridLayoutManager created below.
        picker.g = 5;

        // show the picker
        WeakReference<Activity> activityRef = picker.f;
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // When picker.b has no entries, it is rebuilt from the default_colors typed array:
                // one h.a.a.a_2 per index, flagged false. getColor(i, 0) turns an entry that is
                // not a colour into 0.
                if (picker.b == null || picker.b.isEmpty()) {
                    // fall back to the default palette
                    WeakReference<Activity> paletteRef = picker.f;
                    if (paletteRef != null) {
                        Context context = paletteRef.get();
                        if (context != null) {
                            picker.e = context.getResources().obtainTypedArray(h.a.a.h_2.default_colors);
                            picker.b = new ArrayList<>();
                            for (int i = 0; i < picker.e.length(); i++) {
                                picker.b.add(new h.a.a.a_2(picker.e.getColor(i, 0), false));
                            }
                        }
                    }
                }

                // The title view is found in picker.H. Text and padding are applied only when
                // picker.h_3 is non-null, but title is still used afterwards for the BELOW rule.
                TextView title = picker.H.findViewById(h.a.a.l.title);
                String titleText = picker.h_3;
                if (titleText != null) {
                    title.setText(titleText);
                    title.setPadding(I.a((float) picker.D, activity), I.a((float) picker.G, activity),
                            I.a((float) picker.E, activity), I.a((float) picker.F, activity));
                }

                // picker.z holds the dialog built from the activity and picker.H only weakly; it
                // is read back at the end to show it.
                picker.z = new WeakReference<>(new h.a.a.g_2(activity, picker.H));
                GridLayoutManager manager = new GridLayoutManager(activity, picker.g);
                picker.A.setLayoutManager(manager);
                // picker.d selects the h.a.a.f_2 constructor that also receives picker.z; both
                // forms get picker.b.
                picker.c = picker.d ? new h.a.a.f_2(picker.b, picker.z) : new h.a.a.f_2(picker.b);
                // When picker.y is set, picker.A is placed below the title and centred
                // horizontally, wrapping its width and matching its parent's height.
                if (picker.y) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.BELOW, title.getId());
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    picker.A.setLayoutParams(params);
                }
                picker.A.setAdapter(picker.c);

                // Each group of adapter fields is copied only when at least one source field is
                // non-zero, so an all-zero group leaves the adapter's own values.
                if (picker.l_2 != 0 || picker.i != 0 || picker.j != 0 || picker.k != 0) {
                    h.a.a.f_2 adapter = picker.c;
                    adapter.i = picker.l_2;
                    adapter.f = picker.i;
                    adapter.g = picker.j;
                    adapter.h_3 = picker.k;
                }
                if (picker.m_2 != 0) {
                    picker.c.j = picker.m_2;
                }
                if (picker.q != 0 || picker.n_2 != 0 || picker.o != 0 || picker.p != 0) {
                    h.a.a.f_2 adapter = picker.c;
                    // The source fields are copied crosswise: n_2 to k, o to l_2, p to m_2 and q
                    // to n, each passed through I.a with the activity.
                    adapter.k = I.a((float) picker.n_2, activity);
                    adapter.l_2 = I.a((float) picker.o, activity);
                    adapter.m_2 = I.a((float) picker.p, activity);
                    adapter.n = I.a((float) picker.q, activity);
                }
                if (picker.s != 0 || picker.r != 0) {
                    h.a.a.f_2 adapter = picker.c;
                    adapter.o = I.a((float) picker.r, activity);
                    adapter.p = I.a((float) picker.s, activity);
                }
                // picker.w replaces any t with round_button, so t reaches the adapter when w is
                // set or t was already non-zero.
                if (picker.w) {
                    picker.t = h.a.a.k.round_button;
                }
                if (picker.t != 0) {
                    picker.c.q = picker.t;
                }

                // mark the stored background color as selected
                // 0 means no preselection. The loop does not stop at a match: every equal entry is
                // flagged and d ends on the last one.
                if (picker.C != 0) {
                    h.a.a.f_2 adapter = picker.c;
                    for (int colorIndex = 0; colorIndex < adapter.c.size(); colorIndex++) {
                        h.a.a.a_2 color = adapter.c.get(colorIndex);
                        if (color.a() == picker.C) {
                            color.b = true;
                            adapter.d = colorIndex;
                            adapter.notifyItemChanged(colorIndex);
                        }
                    }
                }

                if (picker.I) {
                    picker.J.setVisibility(View.GONE);
                    picker.K.setVisibility(View.GONE);
                }
                picker.J.setText(picker.v);
                picker.K.setText(picker.u);
                picker.J.setOnClickListener(new h.a.a.b_2(picker));
                picker.K.setOnClickListener(new h.a.a.c_2(picker));

                WeakReference<h.a.a.g_2> dialogRef = picker.z;
                if (dialogRef != null) {
                    Dialog dialog = dialogRef.get();
                    // The dialog shows only if it is still referenced and the activity is not
                    // finishing. After show, the window attributes are copied, set to WRAP_CONTENT
                    // in both directions and written back.
                    if (dialog != null && !activity.isFinishing()) {
                        dialog.show();
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        params.copyFrom(dialog.getWindow().getAttributes());
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.getWindow().setAttributes(params);
                    }
                }
            }
        }
        // Returns true for every click, marking it handled, even when the activity was gone and
        // nothing was shown.
        return true;
    }
}

/*
 * Launches the app at a fixed row position of an AppListAdapter when that row is tapped, using the
 * package's launch intent. On a NullPointerException, the no_open message is passed to
 * c.f.a.a.a_2.a, or shown as a long Toast if that call throws.
 */
package app.screen.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cdapps.facepause.R;

public class LaunchAppClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final int pos;

    public LaunchAppClickListener(AppListAdapter adapterHandle, int pos) {
        adapter = adapterHandle;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        // getLaunchIntentForPackage returns null for a package without a launch activity. Only a
        // NullPointerException is caught, so any other failure from startActivity leaves onClick.
        try {
            // launch app
            final Intent appIntent = adapter.context.getPackageManager().getLaunchIntentForPackage(
                    adapter.packageNames.get(pos)
            );
            adapter.context.startActivity(appIntent);
        } catch (NullPointerException e) {
            try {
                c.f.a.a.a_2.a(
                        adapter.context, adapter.context.getString(R.string.no_open),
                        Toast.LENGTH_LONG, c.f.a.a.a_2.b, false
                ).show();
            } catch (Exception x) {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.no_open),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}

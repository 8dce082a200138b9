/*
 * Builds the app grid on MainActivity: an AppListAdapter over the activity's labels and package
 * names, the gridViewApps RecyclerView stored back on the activity, and a GridLayoutManager with
 * MainActivity.defaultCount columns.
 */
package app.screen.handlers;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cdapps.facepause.MainActivity;
import com.cdapps.facepause.R;

public class GridSetupTask implements Runnable {

    public final MainActivity activity;

    public GridSetupTask(MainActivity context) {
        activity = context;
    }

    @Override
    public void run() {
        // The adapter keeps both lists as given, so they must be parallel and filled before this
        // runs; the view calls below need the main thread.
        final AppListAdapter listAdapter = new AppListAdapter(
                MainActivity.getHostActivity(activity), MainActivity.getAppLabels(activity),
                MainActivity.getPackageNames(activity)
        );
        MainActivity.setRecyclerView(activity, (RecyclerView) activity.findViewById(R.id.gridViewApps));
        MainActivity.getRecyclerView(activity).setLayoutManager(
                new GridLayoutManager(activity.getApplicationContext(), MainActivity.defaultCount)
        );
        MainActivity.getRecyclerView(activity).setAdapter(listAdapter);
    }
}

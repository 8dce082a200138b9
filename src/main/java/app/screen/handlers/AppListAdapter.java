/*
 * Shows a grid of apps, each row a label from appNames and an icon looked up by package name
 * through the PackageManager and loaded with Glide. Rows are inflated from listview_row and bound
 * by position. A tap goes to a LaunchAppClickListener, which reads context and packageNames back
 * from this adapter to launch that row's app.
 */
package app.screen.handlers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cdapps.facepause.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    public final Activity context;
    /**
     * Parallel to packageNames: index i of both lists must describe the same app. getItemCount
     * uses this list's size, so packageNames needs at least as many entries or binding and
     * launching run past its end.
     */
    public final List<String> appNames;
    public final List<String> packageNames;

    public AppListAdapter(Activity context, List<String> labels, List<String> packages) {
        this.context = context;
        this.appNames = labels;
        this.packageNames = packages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = context.getLayoutInflater().inflate(R.layout.listview_row, null, true);

        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both views are looked up on every bind because AppViewHolder keeps no references of its
        // own.
        final TextView appName = holder.itemView.findViewById(R.id.name);
        appName.setText(appNames.get(position));

        // get app icon
        final ImageView appIcon = holder.itemView.findViewById(R.id.image);

        // A package that is no longer installed throws NameNotFoundException. The row then keeps
        // its label, and the icon of the app it showed before is cleared.
        try {
            final String packageName = packageNames.get(position);
            final Drawable appDrawable = context.getPackageManager().getApplicationIcon(packageName);
            Glide.with(context).load(appDrawable).into(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            Glide.with(context).clear(appIcon);
        }

        // A new listener is set on each bind, so a recycled row view launches the app at its
        // current position, not the one it showed before.
        holder.itemView.setOnClickListener(new LaunchAppClickListener(this, position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return appNames.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {

        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package app.screen.handlers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cdapps.facepause.R;

import java.util.List;

/**
 * Rows come from two parallel lists indexed by position. packageNames must match appNames in order
 * and hold at least as many entries.
 */
public class AppListAdapter extends RecyclerView.a_2 {

    public final Activity context;
    public final List<String> appNames;
    public final List<String> packageNames;

    public AppListAdapter(Activity context, List<String> labels, List<String> packages) {
        this.context = context;
        this.appNames = labels;
        this.packageNames = packages;
    }

    @Override
    public RecyclerView.x b(ViewGroup parent, int viewType) {
        // With a null root, the attach flag has no effect and the row keeps no layout params from
        // the parent.
        final View view = context.getLayoutInflater().inflate(R.layout.listview_row, null, true);

        return new AppViewHolder(view);
    }

    @Override
    public void b(RecyclerView.x holder, final int position) {
        final AppViewHolder viewHolder = (AppViewHolder) holder;

        final TextView appName = viewHolder.b.findViewById(R.id.name);
        appName.setText(appNames.get(position));

        // get app icon
        final ImageView appIcon = viewHolder.b.findViewById(R.id.image);
        Drawable appDrawable = null;

        // A package that is no longer installed throws NameNotFoundException. The row then keeps
        // its label, and no icon is loaded.
        try {
            final String packageName = packageNames.get(position);
            appDrawable = context.getPackageManager().getApplicationIcon(packageName);
            c.b.a.c_2.c(context).b(context).d(appDrawable).a(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // A new listener per bind captures the position this holder is currently bound to.
        viewHolder.b.setOnClickListener(new LaunchAppClickListener(this, position));
    }

    @Override
    public long a(int position) {
        return 0;
    }

    @Override
    public int a() {
        // The item count follows appNames only.
        return appNames.size();
    }

    class AppViewHolder extends RecyclerView.x {

        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }
}

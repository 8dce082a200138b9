/*
 * Drives MainActivity under Robolectric: the launcher entry, the app grid built from packages
 * installed in the shadow PackageManager, the switch's permission gate and the overlay hint. The
 * app scan runs on a real background thread, so waitForGrid and idleUntil poll the main looper
 * until the scan's results have been posted back. ScreenFilterServiceTest reuses idleUntil for the
 * same reason.
 */
package com.cdapps.facepause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The start: the manifest's launcher activity opens the main screen, printed here. */
    @Test
    public void launcherOpensMainScreen() throws Exception {
        // Resolves the launcher activity from the manifest instead of naming MainActivity, so the
        // cast fails if the launch entry points anywhere else.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        final RecyclerView grid = waitForGrid(activity);

        assertTrue(MainActivity.mainSwitch.isShown());
        // Printed rather than asserted: the switch text and state, the settings button text, the
        // column count, the app labels and the adapter's item count.
        System.out.println("Main screen of " + app.getPackageManager().getApplicationLabel(app.getApplicationInfo())
                + ": switch \"" + MainActivity.mainSwitch.getText() + "\" " + (MainActivity.mainSwitch.isChecked() ? "on" : "off")
                + ", button \"" + ((TextView) activity.findViewById(R.id.settings)).getText()
                + "\", app grid of " + MainActivity.defaultCount + " columns listing "
                + MainActivity.getAppLabels(activity) + " (" + grid.getAdapter().getItemCount() + " apps)");
    }

    @Test
    public void gridListsLaunchableAppsAndLaunchesThem() throws Exception {
        // Two packages get a MAIN/LAUNCHER filter and one does not, so the scan must keep Mail and
        // Maps and drop Plugin; only Mail gets an icon.
        install("com.example.mail", "Mail", true);
        install("com.example.maps", "Maps", true);
        install("com.example.plugin", "Plugin", false);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.mail", new ColorDrawable(Color.RED));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = waitForGrid(activity);

        // The index in packageNames is also the index into appLabels and the grid position, which
        // is how the Mail row is found.
        final int mail = MainActivity.getPackageNames(activity).indexOf("com.example.mail");
        assertEquals("Mail", MainActivity.getAppLabels(activity).get(mail));
        assertTrue(MainActivity.getAppLabels(activity).contains("Maps"));
        assertFalse(MainActivity.getPackageNames(activity).contains("com.example.plugin"));

        final View row = grid.findViewHolderForAdapterPosition(mail).itemView;
        final ImageView icon = row.findViewById(R.id.image);
        // The icon can arrive after the row is bound, so the looper is polled until the ImageView
        // has a drawable.
        idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        // Tapping a row starts that package's launch intent.
        row.performClick();
        assertEquals("com.example.mail", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // Uninstalled while listed: the row has no launch intent any more.
        shadowOf(app.getPackageManager()).removePackage("com.example.mail");
        // Once the package is removed, the same tap starts nothing and shows the no_open toast
        // instead.
        grid.findViewHolderForAdapterPosition(mail).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_open), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchRunsServiceOnlyWithPermissions() {
        // Without camera permission, enableFilter sets the switch back off and no service starts.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.mainSwitch.setChecked(true);
        assertFalse(MainActivity.mainSwitch.isChecked());
        assertNull(shadowOf(app).getNextStartedService());

        // With both permissions the service is started, the switch stays locked until the service
        // frees it, and the overlay hides.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity.mainSwitch.setChecked(true);
        assertEquals(ScreenFilterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(MainActivity.mainSwitch.isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());

        // Unchecking stops the service and shows the overlay again.
        MainActivity.mainSwitch.setChecked(false);
        assertEquals(ScreenFilterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void overlayTapShowsHint() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hint is the overlay_click string, shown as a toast.
        activity.findViewById(R.id.overlay).performClick();
        assertEquals(app.getString(R.string.overlay_click), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Installs a package with one activity named after the package plus ".Main"; only a launchable
     * package gets the MAIN/LAUNCHER filter that getLaunchIntentForPackage looks for.
     */
    private void install(String packageName, String label, boolean launchable) {
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        final ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        if (launchable) {
            final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** Waits for the apps read off the main thread, then lays the grid out. */
    static RecyclerView waitForGrid(MainActivity activity) throws InterruptedException {
        // The recycler view is set only once the scan has come back, so a non-null value marks the
        // end of the wait.
        idleUntil(() -> MainActivity.getRecyclerView(activity) != null);
        final RecyclerView grid = MainActivity.getRecyclerView(activity);
        // An exact 1080×1920 measure and layout make the grid bind view holders, which
        // findViewHolderForAdapterPosition needs.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** Runs the main looper until work done off the main thread has come back to it. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. On timeout it returns quietly and the
        // caller's asserts report the failure. The sleep gives the other thread time to post, and
        // idle then runs what it posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

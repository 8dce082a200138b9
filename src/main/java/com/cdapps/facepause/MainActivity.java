/*
 * Shows the on/off switch for ScreenFilterService and a grid of launchable apps. onCreate wires
 * the switch, the overlay and the settings button, then lists installed apps on a background
 * thread and hands both lists to the UI thread, which fills the fields and runs GridSetupTask.
 * Checking the switch leads through ServiceToggleListener to enableFilter, which starts the
 * service only when camera and draw-over-apps permission are both held, and unchecking leads to
 * disableFilter. Classes in app.screen.handlers reach private fields through the static accessors,
 * and the service's tasks reach the switch through the static mainSwitch.
 */
package com.cdapps.facepause;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.screen.handlers.GridSetupTask;
import app.screen.handlers.OverlayClickListener;
import app.screen.handlers.ServiceToggleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the switch that runs the filter and the grid of launchable apps.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so that service-side tasks can make it clickable again or uncheck it without a
     * reference to the activity; each onCreate replaces it with the newest screen's switch.
     */
    public static CompoundButton mainSwitch;
    public static int defaultCount = 4;

    /**
     * Parallel to packageNames: the label at index i belongs to the package at index i. Both start
     * empty and grow only on the UI thread, in one step after the scan.
     */
    private final List<String> appLabels = new ArrayList<>();
    private final List<String> packageNames = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Shown while the filter is off and hidden once the service is started; tapping it shows a
     * hint toast.
     */
    private View overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainSwitch = findViewById(R.id.mainSwitch);
        mainSwitch.setOnCheckedChangeListener(new ServiceToggleListener(this));
        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(new OverlayClickListener(this));
        findViewById(R.id.settings).setOnClickListener(
                v -> startActivity(new Intent(this, SettingsActivity.class)));

        // Installed apps with a launch intent, read off the main thread.
        new Thread(() -> {
            final PackageManager pm = getPackageManager();
            final List<String> labels = new ArrayList<>();
            final List<String> packages = new ArrayList<>();
            // Flag 0 asks for no extra info. Packages with no launch intent, like the plugin
            // package in the tests, are skipped, so every listed package can be started.
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                if (pm.getLaunchIntentForPackage(info.packageName) != null) {
                    labels.add(pm.getApplicationLabel(info).toString());
                    packages.add(info.packageName);
                }
            }
            // Results are built in locals and added on the UI thread in one go, so the grid never
            // sees one list longer than the other. GridSetupTask runs only after both lists are
            // complete, and the tests take a non-null getRecyclerView as the sign that it ran.
            runOnUiThread(() -> {
                appLabels.addAll(labels);
                packageNames.addAll(packages);
                new GridSetupTask(this).run();
            });
        }).start();
    }

    /**
     * Checks camera permission before overlay permission. Whichever is missing is requested and
     * the switch is set back off at once, so the filter starts only on a later attempt with both
     * granted.
     */
    public void enableFilter() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            mainSwitch.setChecked(false);
        } else if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            mainSwitch.setChecked(false);
        } else {
            // ScreenFilterService posts SwitchEnableTask once it has started.
            mainSwitch.setClickable(false);
            startService(new Intent(this, ScreenFilterService.class));
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Stopping the service runs its onDestroy, which removes its windows and finishes any
     * Transparent screen; the overlay then covers the grid again.
     */
    public void disableFilter() {
        stopService(new Intent(this, ScreenFilterService.class));
        overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Accessors for handler classes in another package; getHostActivity returns the same object
     * typed as Activity.
     */
    public static Activity getHostActivity(MainActivity activity) {
        return activity;
    }

    public static List<String> getAppLabels(MainActivity activity) {
        return activity.appLabels;
    }

    public static List<String> getPackageNames(MainActivity activity) {
        return activity.packageNames;
    }

    public static void setRecyclerView(MainActivity activity, RecyclerView view) {
        activity.recyclerView = view;
    }

    public static RecyclerView getRecyclerView(MainActivity activity) {
        return activity.recyclerView;
    }
}

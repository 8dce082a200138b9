/*
 * Records itself as activeInstance on create so that ScreenFilterService can finish it. onDestroy
 * clears the field only if it still points to this instance, so an older instance destroyed after
 * a newer one was created leaves the newer one recorded.
 */
package com.cdapps.facepause;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through activity that ScreenFilterService brings on top while no face is seen, so that
 * the app in front pauses.
 */
public class Transparent extends Activity {

    public static Transparent activeInstance;
    public static int stopRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }
}

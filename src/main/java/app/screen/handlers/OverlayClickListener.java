/*
 * Answers a tap on the overlay with the overlay_click message, passed first to c.f.a.a.a_2.b and,
 * if that throws, shown as a short Toast; nothing else changes.
 */
package app.screen.handlers;

import android.view.View;
import android.widget.Toast;

import com.cdapps.facepause.MainActivity;
import com.cdapps.facepause.R;

public class OverlayClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OverlayClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try{
            c.f.a.a.a_2.b(
                    activity.getApplicationContext(),
                    activity.getString(R.string.overlay_click), c.f.a.a.a_2.d, R.mipmap.ic_launcher,
                    false
            ).show();
        } catch(Exception e){
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.overlay_click), Toast.LENGTH_SHORT).show();
        }
    }
}

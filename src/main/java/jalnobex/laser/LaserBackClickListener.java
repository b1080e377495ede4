/*
 * Passes a tap on the back button to the activity's onBackPressed, which decides where to go.
 */
package jalnobex.laser;

import android.view.View;

final class LaserBackClickListener implements View.OnClickListener {
    LaserBackClickListener(aajl a) { this.activity = a; }

    private final aajl activity;

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Opens aaminijuegos from the mini-games button after setting aamp.returnScreen to "jl", then
 * finishes this activity so it leaves the back stack.
 */
package jalnobex.laser;

import android.content.Intent;
import android.view.View;

final class LaserMiniGamesButtonListener implements View.OnClickListener {
    LaserMiniGamesButtonListener(aajl a) { this.activity = a; }

    private final aajl activity;

    @Override
    public final void onClick(View v) {
        aamp.returnScreen = "jl";
        Intent m = new Intent(activity.getApplicationContext(), aaminijuegos.class);
        activity.startActivity(m);
        activity.finish();
    }
}

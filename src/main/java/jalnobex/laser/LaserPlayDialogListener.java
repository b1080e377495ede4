/*
 * Positive-button handler of the unlock dialog. It logs a game_jl click event when a tracker
 * exists, sets aamp.returnScreen to "jl" and opens aaminijuegos without finishing the laser
 * screen.
 */
package jalnobex.laser;

import android.content.DialogInterface;
import android.content.Intent;

final class LaserPlayDialogListener implements DialogInterface.OnClickListener {
    LaserPlayDialogListener(aajl activity) { this.activity = activity; }
    private final aajl activity;

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (activity.tracker != null) {
            activity.tracker.sendEvent("click_boton", "game_jl", "", 1L);
        }
        aamp.returnScreen = "jl";
        activity.startActivity(new Intent(activity.getApplicationContext(), aaminijuegos.class));
    }
}

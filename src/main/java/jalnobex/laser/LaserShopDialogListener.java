/*
 * Negative-button handler of the unlock dialog. It logs a shop_jl click event when a tracker
 * exists and opens aat, leaving the laser screen on the back stack.
 */
package jalnobex.laser;

import android.content.DialogInterface;
import android.content.Intent;

final class LaserShopDialogListener implements DialogInterface.OnClickListener {
    LaserShopDialogListener(aajl activity) { this.activity = activity; }
    private final aajl activity;

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (activity.tracker != null) {
            activity.tracker.sendEvent("click_boton", "shop_jl", "", 1L);
        }
        Intent s = new Intent(activity.getApplicationContext(), aat.class);
        activity.startActivity(s);
    }
}

/*
 * Opens aat from a store button without finishing the laser screen, which stays on the back stack.
 */
package jalnobex.laser;

import android.content.Intent;
import android.view.View;

final class LaserShopButtonListener implements View.OnClickListener {
    LaserShopButtonListener(aajl a) { this.activity = a; }

    private final aajl activity;

    @Override
    public final void onClick(View v) {
        Intent s = new Intent(activity.getApplicationContext(), aat.class);
        activity.startActivity(s);
    }
}

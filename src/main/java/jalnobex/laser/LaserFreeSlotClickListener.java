/*
 * Handles a tap on the wide fifth slot. It selects index 4, then either opens an unlock dialog
 * when that slot's bit is missing from the unlocked mask, or records the unlock count and moves on
 * to aaes.
 */
package jalnobex.laser;

import com.joke.prank.electric.screen.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class LaserFreeSlotClickListener implements View.OnClickListener {
    LaserFreeSlotClickListener(aajl activity) { this.activity = activity; }
    private final aajl activity;

    @Override
    public final void onClick(View v) {
        // Taps are ignored while the activity's clickLocked flag is set.
        if (!activity.clickLocked) {
            activity.selectedIndex = 4;
            aajl.selectedSlot = 0;
            aajl.lastClickedSlot = 0;
            // Slot 4 is locked while bit 16 is clear in the mask. The message then swaps the
            // gemas1 placeholder for 2500, its gem threshold.
            if (activity.selectedIndex > 0 && (activity.unlockedMask & aajl.unlockBits[activity.selectedIndex]) == 0) {
                AlertDialog.Builder b = new AlertDialog.Builder(activity);
                String titleDialog = activity.getString(R.string.unlock);
                String textDialog = activity.getString(R.string.need_x_gems).replace("gemas1", ""+aajl.gemThresholds[activity.selectedIndex]);
                b.setTitle(titleDialog);
                b.setMessage(textDialog);
                b.setPositiveButton(R.string.text_button_birds_game, new LaserPlayDialogListener(activity));
                b.setNegativeButton(R.string.text_button_virtual_shop, new LaserShopDialogListener(activity));
                AlertDialog a = b.create();
                a.show();
            } else {
                aajl.newlyUnlocked = activity.updateUnlocks();
                activity.startActivity(new Intent(activity.getApplicationContext(), aaes.class));
                activity.finish();
            }
        }
    }
}

/*
 * Handles a tap on one of the four grid slots. It finds the tapped view's index in slotViews and
 * stores it in the activity and in both static slot fields. Then it either offers an unlock dialog
 * for a locked slot, or records the unlock count, starts aaes and finishes.
 */
package jalnobex.laser;

import com.joke.prank.electric.screen.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class LaserSlotClickListener implements View.OnClickListener {
    LaserSlotClickListener(aajl a) { this.activity = a; }

    private final aajl activity;

    @Override
    public final void onClick(View v) {
        // While clickLocked is set, every tap is ignored.
        if (!activity.clickLocked) {
            activity.selectedIndex = aajl.indexOfView(v, activity.slotViews);
            aajl.selectedSlot = activity.selectedIndex;
            aajl.lastClickedSlot = activity.selectedIndex;
            // Slot 0 is never locked. For slot 2, say, bit 4 must be set; otherwise the dialog
            // asks for 500 gems.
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

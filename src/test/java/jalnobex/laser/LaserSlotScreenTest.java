/*
 * Drives the laser slot screen under Robolectric: each test stores a gem count in the default
 * preferences, builds and sets up the screen, clicks its views, then checks the gem text, which
 * slots are drawn open, which activity was started, whether the screen is finishing, and the
 * dialogs and tracker log that locked slots produce. The expected thresholds are 250 gems for slot
 * 1, 500 for slot 2, 1000 for slot 3 and 2500 for the wide slot in the third row, while slot 0
 * opens at any count. Unlocks are kept as a bit mask under "laser_blocked", so spending gems later
 * does not lock slots again.
 */
package jalnobex.laser;

import com.joke.prank.electric.screen.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real bitmap pixels, which shownOpen needs to tell green slot images
 * from red ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaserSlotScreenTest {
    /**
     * Kept so a test can drive later lifecycle steps on the same screen after opening it.
     */
    private ActivityController<aajl> controller;
    private aajl screen;

    @Before
    public void resetStatics() {
        // 9 matches none of the slot indexes asserted later, so a passing assertion shows that the
        // tap wrote the field.
        aajl.selectedSlot = aajl.lastClickedSlot = aajl.newlyUnlocked = 9;
        // Null, so the later "jl" assertions show that the screen set it.
        aamp.returnScreen = null;
    }

    private static void storeGems(int gems) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the screen sees the new count as soon as it is created
        // or resumed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("gems", gems).commit();
    }

    /**
     * setup takes the screen through creation up to visible, so it reads the count stored just
     * before; each call replaces screen and controller, and the wide-slot test relies on that.
     */
    private aajl open(int gems) {
        storeGems(gems);
        controller = Robolectric.buildActivity(aajl.class).setup();
        return screen = controller.get();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private View wideSlot() {
        // The wide slot is the first child of the third row.
        return ((ViewGroup) view(R.id.jl_ll_buttons_3)).getChildAt(0);
    }

    /** Open slot images are green, locked ones red. */
    private static boolean shownOpen(View slot) {
        // Reads pixel (1,1) of the slot image and calls it open when its green part outweighs its
        // red.
        int c = ((BitmapDrawable) ((ImageView) slot).getDrawable()).getBitmap().getPixel(1, 1);
        return Color.green(c) > Color.red(c);
    }

    private String startedActivity() {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Null when the screen has started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Taps a locked slot and checks that a dialog opens with the needed count in its message and
     * that no activity starts.
     */
    private AlertDialog tapLockedAndGetDialog(View slot, String gems) {
        slot.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unlock", shadowOf(dialog).getTitle().toString());
        assertEquals("You need " + gems + " gems to unlock this laser.", shadowOf(dialog).getMessage().toString());
        assertNull(startedActivity());
        return dialog;
    }

    private String trackerLog() {
        // Each sendEvent logs under "Tracker" as category, action, label and value joined by
        // slashes; the first entry is taken.
        return ShadowLog.getLogsForTag("Tracker").get(0).msg;
    }

    @Test
    public void openingShowsGemsButtonsAndSlotRows() {
        open(600);
        assertEquals("600", ((TextView) view(R.id.jl_tv_ncoins)).getText().toString());
        // The back, gem, first shop and first mini-game views must all show an image, while both
        // second buttons stay hidden.
        for (int id : new int[] {R.id.jl_iv_back, R.id.jl_iv_coin, R.id.jl_iv_store1, R.id.jl_iv_mgame1}) {
            assertNotNull(((ImageView) view(id)).getDrawable());
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(View.GONE, view(R.id.jl_iv_store2).getVisibility());
        assertEquals(View.GONE, view(R.id.jl_iv_mgame2).getVisibility());
        ViewGroup row1 = (ViewGroup) view(R.id.jl_ll_buttons_1), row2 = (ViewGroup) view(R.id.jl_ll_buttons_2);
        // Each slot row has five children, with its two slots at positions 1 and 3.
        assertEquals(5, row1.getChildCount());
        assertSame(screen.slotViews[0], row1.getChildAt(1));
        assertSame(screen.slotViews[1], row1.getChildAt(3));
        assertSame(screen.slotViews[2], row2.getChildAt(1));
        assertSame(screen.slotViews[3], row2.getChildAt(3));
        assertEquals(5, row2.getChildCount());
        // With 600 gems, slots 0 to 2 are open (500 is reached), while slot 3 needs 1000 and the
        // wide slot 2500.
        boolean[] open = {true, true, true, false, false};
        for (int s = 0; s < 4; s++) assertEquals("slot " + s, open[s], shownOpen(screen.slotViews[s]));
        assertFalse(shownOpen(wideSlot()));
    }

    @Test
    public void tappingAnOpenSlotOpensItsLaser() {
        // 300 gems is at least 250, so slot 1 is open; the tap writes 1 into all three statics,
        // starts the laser screen and finishes.
        open(300).slotViews[1].performClick();
        assertEquals(1, aajl.selectedSlot);
        assertEquals(1, aajl.lastClickedSlot);
        assertEquals(1, aajl.newlyUnlocked);
        assertEquals(aaes.class.getName(), startedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lockedSlotDialogPlayChoiceOpensMiniGames() {
        AlertDialog dialog = tapLockedAndGetDialog(open(300).slotViews[2], "500");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers button clicks through a main-looper message, so idling runs the
        // listener before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The value 1 ends the logged event.
        assertEquals("click_boton/game_jl//1", trackerLog());
        assertEquals("jl", aamp.returnScreen);
        assertEquals(aaminijuegos.class.getName(), startedActivity());
        // The screen stays open behind the mini-games, unlike with the mini-games button.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void lockedSlotDialogShopChoiceOpensShop() {
        AlertDialog dialog = tapLockedAndGetDialog(open(300).slotViews[3], "1000");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("click_boton/shop_jl//1", trackerLog());
        assertEquals(aat.class.getName(), startedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void wideSlotIsLockedBelow2500AndOpensAtIt() {
        open(2499);
        // 2499 is one gem short, so the wide slot still asks for 2500.
        tapLockedAndGetDialog(wideSlot(), "2500");
        assertFalse(screen.isFinishing());

        // A second screen is built at exactly 2500, where the wide slot opens and is reported as
        // slot 0.
        open(2500);
        wideSlot().performClick();
        assertEquals(0, aajl.selectedSlot);
        assertEquals(0, aajl.lastClickedSlot);
        assertEquals(aaes.class.getName(), startedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backOpensMainMenu() {
        open(0);
        view(R.id.jl_iv_back).performClick();
        assertEquals(aamp.class.getName(), startedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shopButtonOpensShopAndStays() {
        open(0);
        view(R.id.jl_iv_store1).performClick();
        assertEquals(aat.class.getName(), startedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void miniGamesButtonOpensMiniGamesAndCloses() {
        open(0);
        view(R.id.jl_iv_mgame1).performClick();
        assertEquals("jl", aamp.returnScreen);
        assertEquals(aaminijuegos.class.getName(), startedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackShowsNewGemsAndKeepsUnlocksAfterSpending() {
        open(300);
        assertFalse(shownOpen(screen.slotViews[3]));
        storeGems(1200);
        // Sends the screen away and back, so its restart and resume read the count again.
        controller.pause().stop().restart().start().resume();
        assertEquals("1200", ((TextView) view(R.id.jl_tv_ncoins)).getText().toString());
        for (int s = 0; s < 4; s++) assertTrue("slot " + s, shownOpen(screen.slotViews[s]));
        assertFalse(shownOpen(wideSlot()));

        // Dropping to 0 gems keeps all four slots open, because the stored mask keeps their bits.
        storeGems(0);
        controller.pause().stop().restart().start().resume();
        assertEquals("0", ((TextView) view(R.id.jl_tv_ncoins)).getText().toString());
        for (int s = 0; s < 4; s++) assertTrue("slot " + s, shownOpen(screen.slotViews[s]));
    }

    @Test
    public void newsDialogShowsOnlyWhenMoreThresholdsAreReached() {
        open(0);
        // Going from 300 to 499 reaches no new threshold, so no dialog appears; going to 500
        // reaches slot 2's threshold and shows one.
        assertFalse(aajl.showUnlockPromptIfLocked(screen, 300, 499));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestDialog());

        assertTrue(aajl.showUnlockPromptIfLocked(screen, 300, 500));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newsDialogHasNameMessageAndDismissingOk() {
        AlertDialog dialog = aajl.buildNewsDialog(open(0));
        dialog.show();
        assertEquals("Electric Screen Prank", shadowOf(dialog).getTitle().toString());
        assertEquals("New lasers unlocked!", shadowOf(dialog).getMessage().toString());
        // The negative button is the one that dismisses.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thresholdsMergeIntoTheStoredMask() {
        // Each row holds gems, the count updateUnlocks returns, and the stored mask: 249 gives 0
        // and 0; 250 gives 1 and 2 (bit 1); 2500 gives 4 and 30, which is bits 1 to 4 (2+4+8+16);
        // slot 0 never gets a bit.
        int[][] gemsCountMask = {{249, 0, 0}, {250, 1, 2}, {2500, 4, 30}};
        Context app = RuntimeEnvironment.getApplication();
        for (int[] c : gemsCountMask) {
            // Clearing first stops one row's mask from carrying into the next.
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
            assertEquals(c[0] + " gems", c[1], open(c[0]).updateUnlocks());
            assertEquals(c[0] + " gems", c[2], PreferenceManager.getDefaultSharedPreferences(app).getInt("laser_blocked", 0));
        }
    }

    @Test
    public void slotZeroIsAlwaysOpenAndStoredUnlocksShow() {
        Context app = RuntimeEnvironment.getApplication();
        // 8 is bit 3, so slot 3 shows open with 0 gems while slot 2 stays locked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("laser_blocked", 8).commit();
        open(0);
        assertTrue(shownOpen(screen.slotViews[0]));
        assertFalse(shownOpen(screen.slotViews[2]));
        assertTrue(shownOpen(screen.slotViews[3]));
        screen.slotViews[0].performClick();
        // A tap on slot 0 sets newlyUnlocked to 0.
        assertEquals(0, aajl.newlyUnlocked);
        assertEquals(aaes.class.getName(), startedActivity());
    }
}

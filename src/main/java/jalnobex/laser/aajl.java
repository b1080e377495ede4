/*
 * Shows the laser selection screen: four slot images split across two layouts, plus one wide slot
 * in a third, each drawn active or inactive from a persisted bitmask of unlocked slots.
 * setupLayout loads that mask, merges in each slot whose gem threshold is reached, sizes the slots
 * from the screen and binds the header buttons and slot listeners. The listener classes read the
 * mask, thresholds and selectedIndex kept here, and onResume reloads the slot images after the
 * first resume. The static helpers let other screens learn when a gem change crosses a threshold.
 */
package jalnobex.laser;

import ads.manager.AdsHelper;
import com.joke.prank.electric.screen.R;
import miutil.graphics.GameImageLoader;
import miutil.layout.LayoutHelper;
import jalnobex.graphics.ImageLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class aajl extends BaseGameActivity {
    /**
     * Slot i unlocks once the gem count reaches gemThresholds[i]. Slot 0 needs nothing, so 600
     * gems open slots 1 and 2.
     */
    static final int[] gemThresholds = {0, 250, 500, 1000, 2500};
    /**
     * Bit i marks slot i as unlocked in unlockedMask, so slots 1 and 3 together give 10.
     */
    static final int[] unlockBits = {1, 2, 4, 8, 16};
    public static int selectedSlot = 0;
    // weightA es el espacio entre el borde y la ranura de arriba del todo.
    // weightB es el espacio entre ranuras
    // weightC es el espacio de abajo del todo
    // weightD es la altura total de las cuatro ranuras
    private int weightA = 10;
    private int weightB = 1;
    private int weightC = 3;
    private int weightD = -1;
    private int topGap;
    private int slotGap, footerGap, slotColumnHeight;
    private int wideSlotHeight;
    private int slotHeight, wideSlotWidth, slotWidth;
    private int extraLeft, extraTop;
    private LinearLayout mainLayout;
    private LinearLayout upperLayout;
    private LinearLayout buttonsLayout1;
    private LinearLayout buttonsLayout2;
    private LinearLayout buttonsLayout3;
    private int[] slotPositions = new int[4];
    // La ranura pulsada
    int selectedIndex = 0;
    /**
     * Indexes 0 to 3 hold the grid slot images and index 4 the wide slot; each is also added to
     * drawables.
     */
    private BitmapDrawable[] slotDrawables = new BitmapDrawable[5];
    boolean clickLocked = false;
    /**
     * Bitmask of unlocked slots, mirrored to preferences under the laser_blocked key.
     */
    int unlockedMask;
    ImageView[] slotViews = new ImageView[4];
    private ImageView extraSlotView;
    public static int lastClickedSlot = 0;
    /**
     * Set by the slot listeners to the result of updateUnlocks, which is the count of thresholds 1
     * to 4 that the gem count reaches.
     */
    public static int newlyUnlocked = 0;
    /**
     * Set at the end of setupLayout, so the first onResume keeps the creation images instead of
     * reloading them.
     */
    private boolean skipNextResume = false;

    /**
     * Posts the news dialog on the UI thread and returns true only when the new gem count reaches
     * more thresholds than the old one. Going from 200 to 600 gems compares 0 with 2.
     */
    static public boolean showUnlockPromptIfLocked(final Activity act,
            int oldGems, int newGems) {
        int currentCount = countUnlockedFor(oldGems);
        int newCount = countUnlockedFor(newGems);
        boolean newUnlocks = newCount > currentCount;
        if (newUnlocks) {
            act.runOnUiThread(new Runnable() {
                @Override
                public final void run() { buildNewsDialog(act).show(); }
            });
        }
        return newUnlocks;
    }

    /**
     * Builds the dialog announcing unlocked lasers without showing it; its single button just
     * dismisses it.
     */
    public static AlertDialog buildNewsDialog(Activity act) {
        AlertDialog.Builder b = new AlertDialog.Builder(act);
        b.setTitle(R.string.app_name);
        b.setMessage(R.string.news_lasers_unlocked);
        b.setNegativeButton(R.string.text_button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface d, int i) { d.dismiss(); }
                });
        return b.create();
    }

    @Override
    protected final int getScreenMode() { return 2; }

    @Override
    protected final void setupLayout() {
        Resources r = getResources();

        // The stored mask is loaded and updateUnlocks is run before any slot image is built, so
        // loadSlotDrawable picks active or inactive assets from the current gem count.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        unlockedMask = prefs.getInt("laser_blocked", 0);
        updateUnlocks();

        // At most 98% of the width, which is 784 px on an 800 px screen.
        int maxWidth = screenWidth * 98 / 100;

        // Agranda los márgenes hasta que las ranuras quepan en el ancho de la pantalla
        do {
            // Each pass grows all three margins by one, then the column takes four sixths of the
            // rest. The first pass has 11, 2 and 4, and (100 - 17) / 6 * 4 = 52.
            weightA += 1;
            weightB += 1;
            weightC += 1;
            weightD = ((100 - weightA - weightB - weightC) / 6) * 4;

            topGap = (weightA * screenHeight) / 100;
            slotGap = (weightB * screenHeight) / 100;
            footerGap = (weightC * screenHeight) / 100;
            slotColumnHeight = (weightD * screenHeight) / 100;
            // The wide slot gets the height left after the top gap, four slot gaps, the footer and
            // the column. With screenHeight 480 that is 480 - 52 - 36 - 19 - 249 = 124.
            wideSlotHeight = screenHeight - topGap - (slotGap * 4) - footerGap - slotColumnHeight;
            // Each grid slot is a quarter of the column, 62 px at height 480. Widths follow the
            // 630:150 and 630:300 image ratios, giving 260 for both.
            slotHeight = slotColumnHeight / 4;
            slotWidth = (slotHeight * 630) / 150;
            wideSlotWidth = (wideSlotHeight * 630) / 300;
        } while (wideSlotWidth > maxWidth || slotWidth > maxWidth);

        topMargin = topGap;
        // The smaller scaled size is used for both, then width and height are derived back by the
        // 150:630 and 300:630 ratios; 260 gives slotHeight 61 and wideSlotHeight 123.
        wideSlotWidth = Math.min(slotWidth, wideSlotWidth);
        slotWidth = wideSlotWidth;
        slotHeight = (slotWidth * 150) / 630;
        wideSlotHeight = (wideSlotWidth * 300) / 630;
        extraLeft = (screenWidth - slotWidth) / 2;
        // With the 480 px numbers, slotPositions become 52, 122, 192 and 262 and extraTop becomes
        // 332; on an 800 px screen extraLeft is 270.
        for (int k = 0; k < 4; k++) slotPositions[k] = topGap + (slotHeight + slotGap) * k;
        extraTop = topGap + (slotHeight + slotGap) * 4;

        mainLayout = (LinearLayout) findViewById(R.id.jl_ll_main);
        upperLayout = (LinearLayout) findViewById(R.id.jl_ll_upper);
        miniAdsLayout = (LinearLayout) findViewById(R.id.jl_ll_miniads);
        buttonsLayout1 = (LinearLayout) findViewById(R.id.jl_ll_buttons_1);
        buttonsLayout2 = (LinearLayout) findViewById(R.id.jl_ll_buttons_2);
        buttonsLayout3 = (LinearLayout) findViewById(R.id.jl_ll_buttons_3);
        bannerLayout = (LinearLayout) findViewById(R.id.jl_ll_banner);

        backDrawable = new BitmapDrawable(r, ImageLoader.loadBitmap(r, "laser/back_button.png", screenHeight / 10, screenHeight / 10));
        drawables.add(backDrawable);
        backButton = (ImageView) findViewById(R.id.jl_iv_back);
        backButton.getLayoutParams().width = screenHeight / 10;
        backButton.getLayoutParams().height = screenHeight / 10;
        backButton.setImageDrawable(backDrawable);
        backButton.setOnClickListener(new LaserBackClickListener(this));

        gemsText = (TextView) findViewById(R.id.jl_tv_ncoins);
        gemsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenHeight / 7 / 2);
        gemsText.setText("" + aamp.getGems(this));

        gemDrawable = new BitmapDrawable(r, ImageLoader.loadBitmap(r, "laser/green_gem.png", screenHeight / 10, screenHeight / 10));
        drawables.add(gemDrawable);
        gemIcon = (ImageView) findViewById(R.id.jl_iv_coin);
        gemIcon.getLayoutParams().width = screenHeight / 10;
        gemIcon.getLayoutParams().height = screenHeight / 10;
        gemIcon.setImageDrawable(gemDrawable);

        // Two store buttons and two mini-game buttons are built, but only the first of each stays
        // visible; the second is set to GONE.
        for (int b = 0; b < 2; b++) {
            storeDrawables[b] = new BitmapDrawable(r, ImageLoader.loadBitmap(r, "laser/tienda_" + b + ".png", screenHeight / 10, screenHeight / 10));
            drawables.add(storeDrawables[b]);
            if (b == 0)
                storeButtons[0] = (ImageView) findViewById(R.id.jl_iv_store1);
            else
                storeButtons[1] = (ImageView) findViewById(R.id.jl_iv_store2);
            storeButtons[b].getLayoutParams().width = screenHeight / 10;
            storeButtons[b].getLayoutParams().height = screenHeight / 10;
            storeButtons[b].setImageDrawable(storeDrawables[b]);
            storeButtons[b].setOnClickListener(new LaserShopButtonListener(this));
            if (b == 1) storeButtons[1].setVisibility(View.GONE);
        }

        for (int b = 0; b < 2; b++) {
            miniGameDrawables[b] = new BitmapDrawable(r, GameImageLoader.loadBitmap(r, "laser/minigames.png", null, screenHeight / 10, screenHeight / 10));
            drawables.add(miniGameDrawables[b]);
            if (b == 0)
                miniGameButtons[0] = (ImageView) findViewById(R.id.jl_iv_mgame1);
            else
                miniGameButtons[1] = (ImageView) findViewById(R.id.jl_iv_mgame2);
            miniGameButtons[b].getLayoutParams().width = screenHeight / 10;
            miniGameButtons[b].getLayoutParams().height = screenHeight / 10;
            miniGameButtons[b].setImageDrawable(miniGameDrawables[b]);
            miniGameButtons[b].setOnClickListener(new LaserMiniGamesButtonListener(this));
            if (b == 1) miniGameButtons[1].setVisibility(View.GONE);
        }

        // Creation uses screenHeight / 5 squares; onResume later reloads the images at
        // slotWidth by slotHeight.
        for (int b = 0; b < 4; b++) {
            slotViews[b] = createImageView(0, 0, screenHeight / 5, screenHeight / 5,
                    loadSlotDrawable(String.valueOf(b), screenHeight / 5, screenHeight / 5, b), null);
            // Slots 0 and 1 go into the first layout and slots 2 and 3 into the second. A spacer
            // goes before each slot and another after the odd one, giving spacer, slot, spacer,
            // slot, spacer.
            if (b / 2 == 0) {
                LayoutHelper.addSpacer(this, buttonsLayout1);
                buttonsLayout1.addView(slotViews[b], screenHeight / 5, screenHeight / 5);
                if ((b & 1) == 1) LayoutHelper.addSpacer(this, buttonsLayout1);
            } else {
                LayoutHelper.addSpacer(this, buttonsLayout2);
                buttonsLayout2.addView(slotViews[b], screenHeight / 5, screenHeight / 5);
                if ((b & 1) == 1) LayoutHelper.addSpacer(this, buttonsLayout2);
            }
            slotViews[b].setOnClickListener(new LaserSlotClickListener(this));
        }

        // The wide slot is twice as wide as it is tall, 192 by 96 at height 480, and sits alone in
        // the third layout with its own listener.
        extraSlotView = createImageView(extraLeft, extraTop,
                screenHeight * 2 / 5, screenHeight / 5,
                loadSlotDrawable("4", screenHeight * 2 / 5, screenHeight / 5, 4), null);
        extraSlotView.setOnClickListener(new LaserFreeSlotClickListener(this));
        buttonsLayout3.addView(extraSlotView, screenHeight * 2 / 5, screenHeight / 5);
        delayMillis = 600L;
        skipNextResume = true;
    }

    @Override
    public final void onScreenChanged(int screenWidth, int screenHeight) {
    }

    /**
     * Slot 0 never counts as locked, and the asset prefix follows the slot's mask bit. The
     * drawable replaces slotDrawables[slotIndex] and joins drawables, so callers must remove the
     * old entry first.
     */
    private BitmapDrawable loadSlotDrawable(String slotId, int width, int height, int slotIndex) {
        Resources r = this.getResources();
        boolean locked;
        if (slotIndex != 0) {
            locked = (unlockedMask & unlockBits[slotIndex]) == 0;
        } else {
            locked = false;
        }

        String assetPath = locked ? "laser/desactivado_"+slotId+".png" : "laser/activado_"+slotId+".png";
        slotDrawables[slotIndex] = new BitmapDrawable(r, ImageLoader.loadBitmap(r, assetPath, width, height));
        drawables.add(slotDrawables[slotIndex]);
        return slotDrawables[slotIndex];
    }

    /**
     * Bits are only added, and the mask is committed for each reached threshold. The return value
     * counts the thresholds reached, for example 3 for 1200 gems.
     */
    final int updateUnlocks() {
        int coins = aamp.getGems(this);
        int threshCount = gemThresholds.length;
        int count = 0;

        for (int idx = 1; idx < threshCount; ++idx) {
            if (coins >= gemThresholds[idx]) {
                count++;
                unlockedMask |= unlockBits[idx];
                prefs.edit().putInt("laser_blocked", unlockedMask).commit();
            }
        }
        return count;
    }

    /**
     * Same threshold count as updateUnlocks, but it leaves the mask and preferences alone, so it
     * needs no activity.
     */
    private static int countUnlockedFor(int coins) {
        int threshCount = gemThresholds.length, cnt = 0;
        for (int b = 1; b < threshCount; ++b) {
            if (coins >= gemThresholds[b]) {
                cnt++;
            }
        }
        return cnt;
    }

    @Override
    protected final boolean isAdEnabled() { return true; }

    @Override
    protected final void onLayoutReady() {
    }

    @Override
    public void onBackPressed() {
        // When AdsHelper.handleBack returns false, this screen goes to aamp and finishes; when it
        // returns true, nothing more happens here.
        if (!AdsHelper.handleBack()) {
            startActivity(new Intent(getApplicationContext(), aamp.class));
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (gemsText != null) {
            gemsText.setText("" + aamp.getGems(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first resume, updateUnlocks commits any new bits before the mask is read back,
        // and all five slot images are rebuilt at their computed sizes.
        if (!skipNextResume) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            updateUnlocks();
            unlockedMask = prefs.getInt("laser_blocked", 0);

            for (int s = 0; s < 4; s++) {
                // Removing the old drawable first keeps drawables from collecting a stale copy on
                // every resume.
                drawables.remove(slotDrawables[s]);
                slotViews[s].setImageDrawable(loadSlotDrawable(String.valueOf(s), slotWidth, slotHeight, s));
            }

            drawables.remove(slotDrawables[4]);
            extraSlotView.setImageDrawable(loadSlotDrawable("4", wideSlotWidth, wideSlotHeight, 4));

        } else {
            skipNextResume = false;
        }
        AdsHelper.onResume(this);
    }
}

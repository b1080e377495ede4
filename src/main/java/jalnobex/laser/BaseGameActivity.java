package jalnobex.laser;

import analytics.Tracker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the game's screens. Start-up shows the layout named after the screen's class, measures
 * the screen in pixels, creates the tracker and hands on to the screen's setupLayout.
 */
public abstract class BaseGameActivity extends Activity {
    protected SharedPreferences prefs;
    protected int screenWidth, screenHeight;
    protected int topMargin;
    protected long delayMillis;
    protected LinearLayout miniAdsLayout, bannerLayout;
    protected ImageView backButton, gemIcon;
    protected TextView gemsText;
    protected BitmapDrawable backDrawable, gemDrawable;
    protected BitmapDrawable[] storeDrawables = new BitmapDrawable[2];
    protected BitmapDrawable[] miniGameDrawables = new BitmapDrawable[2];
    protected ImageView[] storeButtons = new ImageView[2];
    protected ImageView[] miniGameButtons = new ImageView[2];
    // Every bitmap the screen loads; they are freed when the screen is destroyed.
    protected final List<BitmapDrawable> drawables = new ArrayList<BitmapDrawable>();
    Tracker tracker;

    // The requested orientation, as an ActivityInfo.SCREEN_ORIENTATION_* value.
    protected abstract int getScreenMode();

    protected abstract void setupLayout();

    public abstract void onScreenChanged(int screenWidth, int screenHeight);

    protected abstract boolean isAdEnabled();

    protected abstract void onLayoutReady();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(getScreenMode());
        setContentView(getResources().getIdentifier(getClass().getSimpleName(), "layout", getPackageName()));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        onScreenChanged(screenWidth, screenHeight);
        tracker = new Tracker();
        setupLayout();
        int adVisibility = isAdEnabled() ? View.VISIBLE : View.GONE;
        miniAdsLayout.setVisibility(adVisibility);
        bannerLayout.setVisibility(adVisibility);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() { onLayoutReady(); }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        for (BitmapDrawable d : drawables) d.getBitmap().recycle();
        drawables.clear();
        super.onDestroy();
    }

    /** The position of v in views, or -1. */
    static int indexOfView(View v, View[] views) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] == v) return i;
        }
        return -1;
    }

    /** A new ImageView showing d at width by height, offset by left and top, added to parent if one is given. */
    protected ImageView createImageView(int left, int top, int width, int height, Drawable d, ViewGroup parent) {
        ImageView v = new ImageView(this);
        v.setScaleType(ImageView.ScaleType.FIT_XY);
        v.setImageDrawable(d);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
        params.setMargins(left, top, 0, 0);
        v.setLayoutParams(params);
        if (parent != null) parent.addView(v);
        return v;
    }
}

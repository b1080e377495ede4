/*
 * Asserts nothing and only reports. Each slot image counts as open when green outweighs red at
 * pixel (1,1), which is the same rule as shownOpen in the slot screen tests. The screenshot comes
 * from drawing the window's decor view into a bitmap.
 */
package jalnobex.laser;

import com.joke.prank.electric.screen.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, with Robolectric as the host: stores the gem count given as
 * -Dgems, starts the manifest's launcher activity, prints what its screen shows and saves a
 * screenshot to target/aajl.png. Run: mvn -q test -Dtest=LaserStart -Dgems=600
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaserStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Integer.getInteger reads the system property, and gives 0 when it is absent or not a
        // number.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("gems", Integer.getInteger("gems", 0)).commit();
        // The launch intent comes from the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Idling runs the main-looper tasks already due before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("gems shown: " + ((TextView) screen.findViewById(R.id.jl_tv_ncoins)).getText());
        int slot = 0;
        for (int row : new int[] {R.id.jl_ll_buttons_1, R.id.jl_ll_buttons_2, R.id.jl_ll_buttons_3}) {
            ViewGroup views = screen.findViewById(row);
            for (int i = 0; i < views.getChildCount(); i++) {
                // Only ImageView children count, and the slot number keeps rising across all three
                // rows.
                if (views.getChildAt(i) instanceof ImageView) {
                    int c = ((BitmapDrawable) ((ImageView) views.getChildAt(i)).getDrawable()).getBitmap().getPixel(1, 1);
                    System.out.println("slot " + slot++ + ": " + (Color.green(c) > Color.red(c) ? "open" : "locked"));
                }
            }
        }
        View decor = screen.getWindow().getDecorView();
        // createBitmap throws if the decor view has a width or height of 0.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/aajl.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/aajl.png");
    }
}

package jalnobex.laser;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/** The main menu; it keeps the player's gem count in the default preferences, beside "laser_blocked". */
public class aamp extends Activity {
    // The screen that opened the mini-games, to go back to.
    public static String returnScreen;

    public static int getGems(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("gems", 0);
    }
}

package jalnobex.laser;

import android.app.Activity;

/** The mini-games. */
public class aaminijuegos extends Activity {
}

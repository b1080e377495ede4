package jalnobex.laser;

import android.app.Activity;

/** The shop. */
public class aat extends Activity {
}

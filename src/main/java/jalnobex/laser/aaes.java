package jalnobex.laser;

import android.app.Activity;

/** The laser screen of the chosen slot. */
public class aaes extends Activity {
}

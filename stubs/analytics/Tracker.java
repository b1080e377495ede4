package analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service's event tracker, which is not part of this app. It logs each
 * event under the tag "Tracker" instead of sending it.
 */
public class Tracker {
    public void sendEvent(String category, String action, String label, Long value) {
        Log.i("Tracker", category + "/" + action + "/" + label + "/" + value);
    }
}

package ads.manager;

import android.app.Activity;

/**
 * Stand-in for the ad service's helper, which is not part of this app. It shows no ads, so back is
 * never taken by an ad and resuming a screen has no ad to resume.
 */
public final class AdsHelper {
    /** True only when back closed an ad that was showing. */
    public static boolean handleBack() {
        return false;
    }

    public static void onResume(Activity activity) {
    }
}

package miutil.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class LayoutHelper {
    /** Adds an empty view that takes an equal share of the row's free width. */
    public static void addSpacer(Context context, LinearLayout row) {
        row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
    }
}

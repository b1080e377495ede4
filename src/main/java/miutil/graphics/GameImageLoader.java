package miutil.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class GameImageLoader {
    /** The bitmap of the asset at path, decoded with options (may be null) and scaled to width by height. */
    public static Bitmap loadBitmap(Resources r, String path, BitmapFactory.Options options, int width, int height) {
        try (InputStream in = r.getAssets().open(path)) {
            return Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in, null, options), width, height, true);
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
    }
}

package jalnobex.graphics;

import miutil.graphics.GameImageLoader;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class ImageLoader {
    /** The bitmap of the asset at path, scaled to width by height. */
    public static Bitmap loadBitmap(Resources r, String path, int width, int height) {
        return GameImageLoader.loadBitmap(r, path, null, width, height);
    }
}

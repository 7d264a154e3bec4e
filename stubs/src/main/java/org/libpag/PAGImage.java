// Stand-in for libpag's PAGImage (native renderer): a decoded bitmap.
package org.libpag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PAGImage {
    final Bitmap bitmap;

    private PAGImage(Bitmap bitmap) { this.bitmap = bitmap; }

    /** Null when the file is no image, like the library. */
    public static PAGImage FromPath(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new PAGImage(bitmap);
    }

    public int width() { return bitmap.getWidth(); }

    public int height() { return bitmap.getHeight(); }
}

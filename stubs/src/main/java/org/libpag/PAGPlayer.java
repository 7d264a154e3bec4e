// Stand-in for libpag's PAGPlayer (native renderer): draws the image layer at the current progress on the surface with a Canvas.
package org.libpag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class PAGPlayer {
    private PAGSurface surface;
    private PAGComposition composition;

    public void setSurface(PAGSurface surface) { this.surface = surface; }

    public void setComposition(PAGComposition composition) { this.composition = composition; }

    public long duration() { return composition == null ? 0 : composition.duration(); }

    public double getProgress() { return composition == null ? 0 : composition.getProgress(); }

    public void setProgress(double value) { if (composition != null) composition.setProgress(value); }

    /** Draws the current frame; false when there is nothing to draw on. */
    public boolean flush() {
        if (surface == null || composition == null || !surface.surface.isValid()) return false;
        Canvas canvas = surface.surface.lockCanvas(null);
        canvas.drawColor(Color.BLACK);
        if (composition instanceof PAGFile) {
            PAGImage[] images = ((PAGFile) composition).images;
            PAGImage image = images[(int) Math.min(images.length - 1, composition.getProgress() * images.length)];
            if (image != null) canvas.drawBitmap(image.bitmap, null, new Rect(0, 0, composition.width(), composition.height()), null);
        }
        surface.surface.unlockCanvasAndPost(canvas);
        return true;
    }
}

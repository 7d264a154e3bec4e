// Stand-in for libpag's PAGSurface (native renderer): the Surface frames are drawn on.
package org.libpag;

import android.view.Surface;

public class PAGSurface {
    final Surface surface;

    private PAGSurface(Surface surface) { this.surface = surface; }

    /** Null without a surface, like the library. */
    public static PAGSurface FromSurface(Surface surface) { return surface == null ? null : new PAGSurface(surface); }
}

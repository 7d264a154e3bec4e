// Stand-in for the unserved com.renrafen.lib tools library: display size from DisplayMetrics.
package com.renrafen.lib.tools;

import android.content.Context;

public final class ToolUtils {
    private ToolUtils() {
    }

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

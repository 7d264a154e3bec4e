// Stand-in for the unserved EasyBlur library: blurs a Bitmap in Java (downscale, box blur, scale back).
package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class EasyBlur {
    public enum BlurPolicy { FAST_BLUR }

    private static volatile EasyBlur instance;
    private final Context context;
    /**
     * The policy is fixed at FAST_BLUR and has no setter, so blurring always uses the plain Java
     * box blur below. The library also offers a RenderScript policy.
     */
    private final BlurPolicy policy = BlurPolicy.FAST_BLUR;
    private Bitmap bitmap;
    private int radius = 10;
    private int scale = 8;

    public EasyBlur(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The shared instance, made on first use. */
    public static EasyBlur with(Context context) {
        if (instance == null) {
            synchronized (EasyBlur.class) {
                if (instance == null) instance = new EasyBlur(context);
            }
        }
        return instance;
    }

    public Context getContext() { return context; }
    public BlurPolicy getPolicy() { return policy; }
    public EasyBlur bitmap(Bitmap bitmap) { this.bitmap = bitmap; return this; }
    public EasyBlur radius(int radius) { this.radius = radius; return this; }
    public EasyBlur scale(int scale) { this.scale = scale; return this; }

    /** The bitmap blurred, at its own size. */
    public Bitmap blur() {
        if (bitmap == null) throw new RuntimeException("Bitmap can not be null");
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, scale));
        int h = Math.max(1, bitmap.getHeight() / Math.max(1, scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] a = new int[w * h];
        int[] b = new int[w * h];
        small.getPixels(a, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius);
        // Two rounds of horizontal + vertical box passes come close to a Gaussian.
        for (int round = 0; round < 2; round++) {
            boxPass(a, b, w, h, r, true);
            boxPass(b, a, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(a, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(out, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** Averages each pixel with r neighbours on each side along rows or columns, edges clamped. */
    private static void boxPass(int[] src, int[] dst, int w, int h, int r, boolean rows) {
        int lines = rows ? h : w, n = rows ? w : h, step = rows ? 1 : w, div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = rows ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int p = src[base + Math.min(n - 1, Math.max(0, k)) * step];
                sa += p >>> 24; sr += (p >> 16) & 0xFF; sg += (p >> 8) & 0xFF; sb += p & 0xFF;
            }
            for (int i = 0; i < n; i++) {
                dst[base + i * step] = (sa / div) << 24 | (sr / div) << 16 | (sg / div) << 8 | sb / div;
                int out = src[base + Math.max(0, i - r) * step];
                int in = src[base + Math.min(n - 1, i + r + 1) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                sg += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                sb += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}

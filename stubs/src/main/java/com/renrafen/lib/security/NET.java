// Stand-in for the unserved com.renrafen.lib security library: holds no key and decodes nothing.
package com.renrafen.lib.security;

public final class NET {
    private static volatile int defaultId;

    private NET() {
    }

    public static void setDefaultId(int id) {
        defaultId = id;
    }

    /** The maker's native key source is not available; the caller (AesCipher) treats this as a failed decrypt. */
    public static String encrypt(String data, int mode, int id, byte[] extra) {
        throw new IllegalStateException("NET key " + id + " (default " + defaultId + ") is not available in this build");
    }
}

// Stand-in for the unserved com.renrafen.lib net library: signing/encryption flags; without the maker's keys the request goes plain.
package com.renrafen.lib.net;

public final class SecurityController {
    public static final int SIGN_V2 = 1;
    public static final int REQUEST_V2 = 2;
    public static final int RESPONSE_V2 = 4;

    private SecurityController() {
    }
}

/*
 * Returns a new, empty CustomAudience builder on each call; callers set the audience fields before
 * building.
 */
package androidx.credentials;

import android.adservices.customaudience.CustomAudience;

public final class CustomAudienceFactory {

    public static CustomAudience.Builder createCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    // Intentionally empty.
    public static void noOp() {}

    // Intentionally empty.
    public static void skip() {}
}

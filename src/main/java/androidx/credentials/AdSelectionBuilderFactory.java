/*
 * Static helpers that create fresh Android ad-services builders: an empty AdSelectionConfig
 * builder and a WebSourceParams builder seeded with the given registration URI, with a new
 * instance on each call.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class AdSelectionBuilderFactory {

    public static AdSelectionConfig.Builder createAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static WebSourceParams.Builder createWebSourceParamsBuilder(Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }

    // Intentionally empty.
    public static void noOp() {}
}

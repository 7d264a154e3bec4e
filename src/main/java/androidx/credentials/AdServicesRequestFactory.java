/*
 * Static helpers that construct Android ad-services request objects directly from their arguments:
 * a ReportImpressionRequest from an ad selection id and its config, and a
 * WebSourceRegistrationRequest builder from the source parameter list and the requesting URI.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class AdServicesRequestFactory {

    public static ReportImpressionRequest createReportImpressionRequest(long adSelectionId,
            AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }

    /**
     * Both arguments go straight to the builder constructor, and this method adds no checks of its
     * own.
     */
    public static WebSourceRegistrationRequest.Builder createWebSourceRegistrationRequestBuilder(
            List<WebSourceParams> registrationParams, Uri requesting) {
        return new WebSourceRegistrationRequest.Builder(registrationParams, requesting);
    }

    // Intentionally empty.
    public static void noOp() {}
}

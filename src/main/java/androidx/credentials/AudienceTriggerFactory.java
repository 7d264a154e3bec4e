/*
 * Static helpers returning new builders: an empty LeaveCustomAudienceRequest builder and a
 * WebTriggerParams builder seeded with a registration URI. Every call yields a separate builder,
 * so callers share no builder state.
 */
package androidx.credentials;

import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public final class AudienceTriggerFactory {

    public static LeaveCustomAudienceRequest.Builder createLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static WebTriggerParams.Builder createWebTriggerParamsBuilder(Uri registrationUri) {
        return new WebTriggerParams.Builder(registrationUri);
    }

    // Intentionally empty.
    public static void noOp() {}

    // Intentionally empty.
    public static void skip() {}
}

/*
 * Returns a new, empty JoinCustomAudienceRequest builder for the caller to fill in and build.
 */
package androidx.credentials;

import android.adservices.customaudience.JoinCustomAudienceRequest;

public final class JoinCustomAudienceFactory {

    public static JoinCustomAudienceRequest.Builder createJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }
}

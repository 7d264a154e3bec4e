/*
 * Static helpers that construct platform credential and ad-services objects: empty AdData,
 * GetTopicsRequest and BeginCreateCredentialResponse builders, a ClearCredentialStateException
 * from a type and message, and a CreateCredentialResponse wrapping a Bundle. Each call returns a
 * new object built only from its arguments.
 */
package androidx.credentials;

import android.adservices.common.AdData;
import android.adservices.topics.GetTopicsRequest;
import android.credentials.ClearCredentialStateException;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialResponse;

public final class CredentialApiFactory {

    public static AdData.Builder createAdDataBuilder() {
        return new AdData.Builder();
    }

    public static GetTopicsRequest.Builder createGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static ClearCredentialStateException createClearCredentialStateException(String type,
            String message) {
        return new ClearCredentialStateException(type, message);
    }

    /**
     * The Bundle is handed to the platform constructor as the response data.
     */
    public static android.credentials.CreateCredentialResponse createCreateCredentialResponse(
            Bundle bundle) {
        return new android.credentials.CreateCredentialResponse(bundle);
    }

    public static BeginCreateCredentialResponse.Builder
            createBeginCreateCredentialResponseBuilder() {
        return new BeginCreateCredentialResponse.Builder();
    }

    // Intentionally empty.
    public static void noOp() {}
}

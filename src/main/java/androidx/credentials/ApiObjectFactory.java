/*
 * Static helpers that each return a new platform object: empty TrustedBiddingData and
 * DeletionRequest builders, and a GetCredentialException built from a type string and message,
 * which the caller can throw or pass on.
 */
package androidx.credentials;

import android.adservices.customaudience.TrustedBiddingData;
import android.adservices.measurement.DeletionRequest;
import android.credentials.GetCredentialException;

public final class ApiObjectFactory {

    public static TrustedBiddingData.Builder createTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static DeletionRequest.Builder createDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static GetCredentialException createGetCredentialException(String type,
            String message) {
        return new GetCredentialException(type, message);
    }

    // Intentionally empty.
    public static void noOp() {}
}

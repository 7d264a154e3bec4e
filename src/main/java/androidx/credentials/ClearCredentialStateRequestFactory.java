/*
 * Wraps the platform ClearCredentialStateRequest constructor, passing the caller's Bundle through
 * unchanged.
 */
package androidx.credentials;

import android.os.Bundle;

public final class ClearCredentialStateRequestFactory {

    public static android.credentials.ClearCredentialStateRequest createClearCredentialStateRequest(
            Bundle bundle) {
        return new android.credentials.ClearCredentialStateRequest(bundle);
    }
}

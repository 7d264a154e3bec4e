/*
 * Wraps a single platform Credential in a new GetCredentialResponse, handing the credential to the
 * constructor unchanged.
 */
package androidx.credentials;

public final class CredentialResponseFactory {

    public static android.credentials.GetCredentialResponse createGetCredentialResponse(
            android.credentials.Credential credential) {
        return new android.credentials.GetCredentialResponse(credential);
    }

    // Intentionally empty.
    public static void noOp() {}

    // Intentionally empty.
    public static void skip() {}
}

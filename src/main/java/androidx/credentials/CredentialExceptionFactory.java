/*
 * Builds a platform CreateCredentialException from a type and message and returns it unthrown,
 * leaving the throw to the caller.
 */
package androidx.credentials;

import android.credentials.CreateCredentialException;

public final class CredentialExceptionFactory {

    public static CreateCredentialException createCreateCredentialException(String type,
            String message) {
        return new CreateCredentialException(type, message);
    }

    // Intentionally empty.
    public static void noOp() {}
}

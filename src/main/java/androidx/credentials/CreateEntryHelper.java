/*
 * Appends a CreateEntry to a caller-owned BeginCreateCredentialResponse builder; nothing is
 * returned, so the caller builds the response from that same builder.
 */
package androidx.credentials;

import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.CreateEntry;

public final class CreateEntryHelper {

    // Intentionally empty.
    public static void noOp() {}

    public static void addCreateEntry(BeginCreateCredentialResponse.Builder builder,
            CreateEntry entry) {
        builder.addCreateEntry(entry);
    }
}

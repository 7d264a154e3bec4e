/*
 * Static helpers that construct platform objects from their arguments: a
 * WebTriggerRegistrationRequest builder from trigger parameters and a destination URI, a
 * Credential from a type and data Bundle, and Action and CreateEntry objects from a Slice. The
 * constructors receive the arguments unchanged.
 */
package androidx.credentials;

import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.app.slice.Slice;
import android.net.Uri;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.CreateEntry;

import java.util.List;

public final class CredentialObjectFactory {

    public static WebTriggerRegistrationRequest.Builder createWebTriggerRegistrationRequestBuilder(
            List<WebTriggerParams> triggerParams, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(triggerParams, destination);
    }

    public static android.credentials.Credential createCredential(String type, Bundle data) {
        return new android.credentials.Credential(type, data);
    }

    public static Action createAction(Slice slice) {
        return new Action(slice);
    }

    public static CreateEntry createCreateEntry(Slice slice) {
        return new CreateEntry(slice);
    }
}

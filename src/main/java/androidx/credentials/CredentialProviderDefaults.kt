/*
 * Holds two static methods for API level 34 and above that take a credential provider, a
 * cancellation signal, an executor and a callback; one starts from a credential request, the other
 * from a pending handle plus a context. Since both bodies are empty, the provider is never called
 * and the callback never receives either a response or an exception.
 */
package androidx.credentials

import android.content.Context
import android.os.CancellationSignal

import androidx.annotation.RequiresApi
import androidx.credentials.exceptions.GetCredentialException

import java.util.concurrent.Executor

public object CredentialProviderDefaults {
    // The default implementation does nothing.
    @JvmStatic
    @RequiresApi(34)
    public fun b(
        credentialProvider: CredentialProvider?,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
    }

    // The default implementation does nothing.
    @JvmStatic
    @RequiresApi(34)
    public fun a(
        credentialProvider: CredentialProvider?,
        context: Context,
        pendingGetCredentialHandle: PrepareGetCredentialResponse.PendingGetCredentialHandle,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
    }
}

/*
 * Fetches a reCAPTCHA token task per tenant, caching tasks in tokenCache under the tenant id or
 * "*", and chains every result through RootHandler for the requested action.
 */
package auth.recaptcha

import com.google.android.gms.internal.firebase_auth_api.zzafn
import com.google.android.gms.internal.firebase_auth_api.zzah
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import core.AppContexts

class RecaptchaTokenProvider(
    val app: AppContexts,
    val auth: FirebaseAuth
) {
    val tokenCache = HashMap<String?, Task<String>>()
    val lockRef = kotlin.jvm.internal.InternalUtils()
    var verifier: zzafn? = null

    fun fetchToken(
        tenantId: String?,
        forceRefresh: Boolean?,
        action: RecaptchaAction
    ): Task<String> {
        var tenantIdKey = tenantId
        var fetchedToken: Task<String>?
        
        if (zzah.zzc(tenantIdKey)) {
            tenantIdKey = "*"
        }
        
        val cached = tokenCache[tenantIdKey]
        fetchedToken = cached
        
        // forceRefresh must be non-null; true or a cache miss starts a new request, otherwise the
        // cached task is reused.
        if (forceRefresh!! || cached == null) {
            val key = if (zzah.zzc(tenantIdKey)) "*" else tenantIdKey
            
            val existing = tokenCache[key]
            
            if (forceRefresh || existing == null) {
                val getTokenTask = auth.e_3.zza(
                    auth.j,
                    "RECAPTCHA_ENTERPRISE"
                )
                
                // The new request is chained to a TokenCacheHandler built from this provider and
                // the key.
                fetchedToken = getTokenTask.continueWithTask(TokenCacheHandler(this, key))
            } else {
                fetchedToken = existing
            }
        }
        
        val next = RootHandler(action)
        return fetchedToken!!.continueWithTask(next)
    }
}

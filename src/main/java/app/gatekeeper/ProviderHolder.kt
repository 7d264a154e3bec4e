/*
 * Wraps any store object as a Supplier whose get casts it to ModuleComponent and returns its
 * module provider.
 */
package app.gatekeeper

import com.google.android.gms.measurement.internal.zzim
import com.google.android.gms.measurement.internal.zzin
import di.ModuleComponent
import inject.Provider
import modules.FirebaseModule
import supply.Supplier
import java.util.concurrent.ConcurrentHashMap
import java.util.Objects

class ProviderHolder(
    val store: Any
) : Supplier {
    override fun get(): Any {
        val provider: Provider<FirebaseModule> = (store as ModuleComponent).moduleProvider
        Objects.requireNonNull(provider)
        return provider
    }

    constructor() : this(ConcurrentHashMap<Any, Any>())

    companion object {
        @JvmStatic
        fun fromString(str: String?): ProviderHolder {
            return ProviderHolder(
                if (!str.isNullOrEmpty() && str.length <= 1) {
                    zzin.b(
                        str[0]
                    )
                } else {
                    zzim.UNINITIALIZED
                }
            )
        }
    }
}

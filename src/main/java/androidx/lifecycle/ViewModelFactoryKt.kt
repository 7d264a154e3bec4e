/*
 * Extension helpers on ViewModelProvider.Factory that send creation requests to its create
 * methods. They differ in which arguments actually reach create.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import com.android.billingclient.api.h0_2
import properties.ViewModelBinding

/**
 * Passes the result of h0_2.d(modelClass) to create together with the extras. Because of type
 * erasure, the unchecked cast to Class<ViewModel> checks nothing about the class at this point.
 */
@Suppress("UNCHECKED_CAST")
@JvmName(name = "createViewModel")
fun ViewModelProvider.Factory.createViewModel(
    modelClass: ViewModelBinding,
    extras: CreationExtras,
): ViewModel = create(h0_2.d(modelClass) as Class<ViewModel>, extras)

/**
 * Ignores modelClass and returns whatever ViewModelProviders.unsupportedCreateViewModel produces.
 */
fun ViewModelProvider.Factory.createUnsupportedViewModel(modelClass: Class<out ViewModel>): ViewModel {
    return ViewModelProviders.unsupportedCreateViewModel()
}

/**
 * The extras are not forwarded; this calls the one-argument create with modelClass only.
 */
fun ViewModelProvider.Factory.createViewModel(
    modelClass: Class<out ViewModel>,
    extras: CreationExtras,
): ViewModel = create(modelClass)

fun factory(
    vararg initializers: ViewModelInitializer<*>,
): ViewModelProvider.Factory = ViewModelProvider.Factory.from(*initializers)

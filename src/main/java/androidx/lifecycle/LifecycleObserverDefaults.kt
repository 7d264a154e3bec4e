/*
 * Six empty callbacks, one for each lifecycle event from create to destroy. Their bodies do
 * nothing, so a call has no effect beyond Kotlin's entry check on the non-null owner parameter.
 */
package androidx.lifecycle

// Default lifecycle callbacks; they only require a non-null owner.
fun assertCreateOwner(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
}

fun assertStartOwner(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
}

fun assertResumeOwner(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
}

fun assertPauseOwner(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
}

fun assertStopOwner(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
}

fun assertDestroyOwner(observer: DefaultLifecycleObserver?, owner: LifecycleOwner) {
}

/*
 * Attaches one throwable to another as suppressed, and picks the call by an Android API level read
 * through reflection.
 */
package app.compat

internal open class SuppressingThrowable : ta.a_2() {
    final override fun a(cause: Throwable, exception: Throwable) {
        // A null level, or a level of 19 and up, uses addSuppressed. Only positive levels below 19
        // reach the superclass.
        if (SDK_INT == null || SDK_INT >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.a(cause, exception)
        }
    }
}

/** Android API level, or null when not running on Android. */
internal val SDK_INT: Int? = run {
    try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
        return@run null
    }?.let { if (it > 0) it else null }
}

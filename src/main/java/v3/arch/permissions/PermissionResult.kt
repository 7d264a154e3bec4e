package v3.arch.permissions

/**
 * Outcome handed to a request's finish callback.
 */
enum class PermissionResult {
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED,
    IGNORE,
    ERROR;

    /**
     * A denied or failed chain may be asked again while its retry count allows.
     */
    val isRetryState: Boolean
        get() = this == DENIED || this == ERROR
}

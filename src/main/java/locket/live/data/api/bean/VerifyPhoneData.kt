package locket.live.data.api.bean

/**
 * Reply to an SMS code request: seconds the code stays valid.
 */
data class VerifyPhoneData(
    val timeout: Long
)

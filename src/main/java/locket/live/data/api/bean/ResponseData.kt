/*
 * Wraps a typed payload with code and success; isDeleted checks code alone.
 */
package locket.live.data.api.bean

data class ResponseData<T>(val code: Int, val success: Boolean, val data: T) {
    fun isDeleted() = code == 10001
}

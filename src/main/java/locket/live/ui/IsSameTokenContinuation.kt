/*
 * Checks the token through fetchAndCheckEmpty with no fcm token given.
 */
package locket.live.ui

suspend fun MainActivity.isSameToken(): Boolean{
    return MainActivity.fetchAndCheckEmpty(this, null)
}

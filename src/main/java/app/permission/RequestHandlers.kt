/*
 * Shared BlockScheduler that forwards a request to holder.requestPermissions and ignores flag.
 */
package app.permission

object RequestHandlers {
    val requestHandler = BlockScheduler { h, perms, flag, rCode ->
        h.requestPermissions(perms, rCode)
    }
}

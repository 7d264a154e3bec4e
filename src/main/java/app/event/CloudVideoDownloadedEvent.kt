/*
 * Pairs a remote video path with the local path it was downloaded to.
 */
package app.event

data class CloudVideoDownloadedEvent(
    val remoteVideoPath: String,
    val localVideoPath: String
)

/*
 * Pairs a remote image path with the local path it was downloaded to.
 */
package app.event

data class CloudImgDownloadedEvent(
    val remoteImgPath: String,
    val localImgPath: String
)

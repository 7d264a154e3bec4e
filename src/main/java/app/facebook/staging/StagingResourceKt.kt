/*
 * Builds a Graph API POST to me/staging_resources that uploads one media item under the "file"
 * parameter. A file URI is opened here as a read-only descriptor, a content URI is passed through
 * as it is, and any other scheme throws FacebookException. The request is only built here, not
 * executed.
 */
package app.facebook.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.support.GraphCallback
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import java.io.File
import java.io.FileNotFoundException

@Throws(FileNotFoundException::class)
fun createStagingResourceRequest(
    accessToken: AccessToken?,
    sourceUri: Uri,
    callback: GraphCallback?,
): GraphRequest {
    val parameters = Bundle(1)

    val mediaPath = sourceUri.path
    // A file URI whose path is null fails the content check too and ends in the exception branch.
    if ("file" == sourceUri.scheme && mediaPath != null) {
        val file = File(mediaPath)
        // Throws FileNotFoundException when the path does not exist; the descriptor goes into the
        // request and is not closed here.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val imageAttachment = GraphRequest.ParcelableResourceWithMimeType(descriptor)
        parameters.putParcelable("file", imageAttachment)
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback
        )
    } else if ("content" == sourceUri.scheme) {
        val imageAttachment = GraphRequest.ParcelableResourceWithMimeType(sourceUri)
        parameters.putParcelable("file", imageAttachment)
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback
        )
    } else {
        throw FacebookException("The image Uri must be either a file:// or content:// Uri")
    }
}

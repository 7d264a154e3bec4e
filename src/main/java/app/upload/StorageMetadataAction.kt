/*
 * Fills upload metadata. A recipient becomes "[to]" (abc gives [abc]) unless it is blank or -1.
 * file_type is always set to 4.
 */
package app.upload

import com.google.firebase.storage.StorageMetadata

class StorageMetadataAction(
    val to: String
) : (StorageMetadata.Builder) -> Unit {
    override fun invoke(builder: StorageMetadata.Builder) {
        if (!to.isBlank() && to != "-1") {
            builder.setCustomMetadata("to", "[$to]")
        }
        builder.setCustomMetadata("file_type", "4")
    }
}

package app.upload

class StorageMetadataAction(
    val to: String
) : (com.google.firebase.storage.h_2.a_2) -> Unit {
    override fun invoke(builder: com.google.firebase.storage.h_2.a_2) {
        if (!to.isBlank() && to != "-1") {
            // The recipient is bracketed, so "42" becomes "[42]".
            builder.b("to", "[$to]")
        }
        builder.b("file_type", "4")
    }
}

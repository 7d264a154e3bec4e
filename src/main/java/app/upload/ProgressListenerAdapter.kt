package app.upload

/**
 * Forwards each storage progress snapshot unchanged to the wrapped action.
 */
internal class ProgressListenerAdapter(
    callback: DownloadProgressAction
) : com.google.firebase.storage.g_2<com.google.firebase.storage.q_2.a_2> {

    val callback: (com.google.firebase.storage.q_2.a_2) -> Unit = callback

    override fun a(snapshot: com.google.firebase.storage.q_2.a_2) {
        callback(snapshot)
    }
}

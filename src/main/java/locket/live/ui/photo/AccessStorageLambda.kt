/*
 * Wraps the fragment's accessStorage call so it can run later.
 */
package locket.live.ui.photo

fun AccessStorageLambda(fragment: SquareCaptureFragment): () -> Unit {
    return { fragment.accessStorage() }
}

package app.media.picker

/** Receives the path of the picked photo, or null when nothing was picked. */
interface PickCallback {
    fun pickResult(path: String?)
}

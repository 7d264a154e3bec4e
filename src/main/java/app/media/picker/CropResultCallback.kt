package app.media.picker

/** Receives the file path of a finished square crop, or null when cropping failed. */
fun interface CropResultCallback {
    fun onCropResult(path: String?)
}

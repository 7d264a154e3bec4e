package hooks

/**
 * Called when the image pager is destroyed. No code in the app listens for it.
 */
object PageHooks {
    fun onImagePagerDestroy() {
    }
}

package node

/**
 * A top-level comment of the comment tree; its children are the replies shown under it.
 */
abstract class CommentListBase : ViewHolderBase() {
    abstract fun <T : ViewHolderBase?> getChildren(): MutableList<T>?
}

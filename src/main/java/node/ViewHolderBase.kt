package node

/**
 * Base of the comment tree nodes: a comment and its replies.
 */
abstract class ViewHolderBase

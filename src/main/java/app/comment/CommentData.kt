/*
 * Read-only contract for a comment's timestamp, author, content and title.
 */
package app.comment

interface CommentData {

    fun getTimestamp(): Long
    fun getAuthor(): String
    fun getContent(): String
    fun getTitle(): String
}

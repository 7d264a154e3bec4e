package photo

/**
 * What a stored photo row tells about itself, whatever table it comes from.
 */
abstract class PhotoItem {
    abstract fun getTimestamp(): Long

    abstract fun getReceiverUid(): String

    abstract fun getSenderUid(): String

    abstract fun getPhotoSource(): Int

    abstract fun getMediaType(): Int

    abstract fun getGivenName(): String

    abstract fun getRemoteLocation(): String?

    abstract fun getFamilyName(): String
}

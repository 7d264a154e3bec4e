package model

/**
 * A request sent to TikTok through ShareDialog.
 */
open class BaseRequest

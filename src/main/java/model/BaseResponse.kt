package model

/**
 * TikTok's answer; errorCode 0 is success and -2 a user cancel.
 */
open class BaseResponse {
    var errorCode: Int = 0
    var errorMessage: String? = null
}

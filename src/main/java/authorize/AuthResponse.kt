package authorize

import model.BaseResponse

/**
 * TikTok's authorize answer: the code to exchange for a token, and the request's state.
 */
class AuthResponse : BaseResponse() {
    var state: String? = null
    var authCode: String = ""
}

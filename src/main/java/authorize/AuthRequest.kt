package authorize

import model.BaseRequest

/**
 * Asks TikTok to authorize the app for scope; state comes back unchanged in the response.
 */
class AuthRequest : BaseRequest() {
    var scope: String? = null
    var state: String? = null
    var callerLocalEntry: String? = null
}

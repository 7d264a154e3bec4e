package vkcore

/**
 * A VK access token read from the redirect's key-value pairs; throws without access_token or user_id.
 */
class VkTokenData(params: Map<String, String>) {
    val accessToken: String = params["access_token"] ?: throw IllegalArgumentException("no access_token")
    val secret: String? = params["secret"]
    val httpsRequired: Boolean = params["https_required"] == "1"
    val created: Long = params["created"]?.toLongOrNull() ?: System.currentTimeMillis()
    val expiresIn: Int = params["expires_in"]?.toIntOrNull() ?: 0
    val userId: Long = params["user_id"]?.toLong() ?: throw IllegalArgumentException("no user_id")
    val email: String? = params["email"]
    val phone: String? = params["phone"]
    val phoneAccessKey: String? = params["phone_access_key"]
}

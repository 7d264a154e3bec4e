package vkresult

import vkcore.VkTokenData

/**
 * Outcome of a VK login; errorCode 0 means tokenData holds the token.
 */
class VkAuthResult(val tokenData: VkTokenData?, val errorCode: Int = 0)

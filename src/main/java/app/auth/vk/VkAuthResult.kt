/*
 * VK sign-in outcome: a token on success, or an optional message.
 */
package app.auth.vk

sealed class VkAuthResult {
    data class Success(val token: String) : VkAuthResult()
    data class Error(val message: String?) : VkAuthResult()
}

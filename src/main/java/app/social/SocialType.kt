/*
 * Kinds of social network, with OTHER for any kind not listed.
 */
package app.social

enum class SocialType { VK, YOUTUBE, INSTAGRAM, FACEBOOK, TIKTOK, TELEGRAM, OTHER }

/*
 * The five sign-in methods; the unlink call takes one of these.
 */
package app.auth.result

enum class AuthMethod { GOOGLE, APPLE, EMAIL, FACEBOOK, VK }

/*
 * Defines a closed set of auth failures; RefreshTokenException is its only case.
 */
package auth

sealed class AuthException private constructor() {

    data object RefreshTokenException : AuthException()

    companion object
}

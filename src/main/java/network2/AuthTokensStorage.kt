/*
 * Stores a sign-in response and whether the user is marked authorised.
 */
package network2

import app.fenrania.common.models.auth.response.AuthResponseDto

interface AuthTokensStorage {
    fun saveAuthResponse(response: AuthResponseDto)
    fun markAuthorised()
    fun isAuthorised(): Boolean
}

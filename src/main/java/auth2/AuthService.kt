/*
 * Declares Retrofit endpoints for anonymous sign-in and token refresh. Each returns an unexecuted
 * Call that posts its DTO as the body to a path relative to the base URL and yields
 * AuthResponseDto.
 */
package auth2

import app.fenrania.common.models.auth.request.AnonAuthRequestDto
import app.fenrania.common.models.auth.request.RefreshTokenAuthRequestDto
import app.fenrania.common.models.auth.response.AuthResponseDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthService {
    @POST("auth/anonymous")
    fun anonymousAuth(@Body request: AnonAuthRequestDto): Call<AuthResponseDto>

    @POST("auth/refresh")
    fun refresh(@Body request: RefreshTokenAuthRequestDto): Call<AuthResponseDto>
}

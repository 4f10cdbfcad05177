/*
 * Declares the sign-in endpoints as a Retrofit interface: signing in by email, Facebook, Google or
 * VK, linking each of these providers to the current account, unlinking, and requesting an email
 * code. Every call is a POST with a request body, suspends, and returns a Result.
 */
package network.api

import app.fenrania.common.models.auth.link.request.EmailLinkAccountRequestDto
import app.fenrania.common.models.auth.link.request.FacebookLinkAccountRequestDto
import app.fenrania.common.models.auth.link.request.GoogleLinkAccountRequestDto
import app.fenrania.common.models.auth.link.request.VkLinkAccountRequestDto
import app.fenrania.common.models.auth.link.response.LinkAccountResponseDto
import app.fenrania.common.models.auth.request.EmailAuthRequestDto
import app.fenrania.common.models.auth.request.EmailCodeRequestDto
import app.fenrania.common.models.auth.request.FacebookAuthRequestDto
import app.fenrania.common.models.auth.request.GoogleAuthRequestDto
import app.fenrania.common.models.auth.request.VkAuthRequestDto
import app.fenrania.common.models.auth.response.AuthResponseDto
import app.fenrania.common.models.auth.response.EmailCodeRequestStatusResponseDto
import app.fenrania.common.models.auth.unlink.request.UnlinkAccountRequestDto



import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    /**
     * The four sign-in calls share one response type, AuthResponseDto, whatever the provider.
     */
    @POST("auth/email")
    suspend fun authEmail(@Body emailAuthRequestDto: EmailAuthRequestDto): Result<AuthResponseDto>

    @POST("auth/facebook")
    suspend fun authFacebook(@Body facebookAuthRequestDto: FacebookAuthRequestDto): Result<AuthResponseDto>

    @POST("auth/google")
    suspend fun authGoogle(@Body googleAuthRequestDto: GoogleAuthRequestDto): Result<AuthResponseDto>

    @POST("auth/vk")
    suspend fun authVk(@Body vkAuthRequestDto: VkAuthRequestDto): Result<AuthResponseDto>

    /**
     * The linking calls mirror the sign-in ones under the auth/link prefix and return
     * LinkAccountResponseDto instead.
     */
    @POST("auth/link/email")
    suspend fun linkEmail(@Body emailLinkAccountRequestDto: EmailLinkAccountRequestDto): Result<LinkAccountResponseDto>

    @POST("auth/link/facebook")
    suspend fun linkFacebook(@Body facebookLinkAccountRequestDto: FacebookLinkAccountRequestDto): Result<LinkAccountResponseDto>

    @POST("auth/link/google")
    suspend fun linkGoogle(@Body googleLinkAccountRequestDto: GoogleLinkAccountRequestDto): Result<LinkAccountResponseDto>

    @POST("auth/link/vk")
    suspend fun linkVk(@Body vkLinkAccountRequestDto: VkLinkAccountRequestDto): Result<LinkAccountResponseDto>

    /**
     * One unlink path, with no provider in it, serves every unlink, and success yields Unit.
     */
    @POST("auth/unlink")
    suspend fun unlinkAccount(@Body unlinkAccountRequestDto: UnlinkAccountRequestDto): Result<Unit>

    /**
     * Asks for an email code and returns the status of that request, apart from the auth/email
     * call that signs in.
     */
    @POST("auth/email/request")
    suspend fun requestEmailCode(@Body emailCodeRequestDto: EmailCodeRequestDto): Result<EmailCodeRequestStatusResponseDto>
}

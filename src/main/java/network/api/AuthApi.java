package network.api;

import app.fenrania.common.models.auth.link.request.EmailLinkAccountRequestDto;
import app.fenrania.common.models.auth.link.request.FacebookLinkAccountRequestDto;
import app.fenrania.common.models.auth.link.request.GoogleLinkAccountRequestDto;
import app.fenrania.common.models.auth.link.request.VkLinkAccountRequestDto;
import app.fenrania.common.models.auth.link.response.LinkAccountResponseDto;
import app.fenrania.common.models.auth.request.EmailAuthRequestDto;
import app.fenrania.common.models.auth.request.EmailCodeRequestDto;
import app.fenrania.common.models.auth.request.FacebookAuthRequestDto;
import app.fenrania.common.models.auth.request.GoogleAuthRequestDto;
import app.fenrania.common.models.auth.request.VkAuthRequestDto;
import app.fenrania.common.models.auth.response.AuthResponseDto;
import app.fenrania.common.models.auth.response.EmailCodeRequestStatusResponseDto;
import app.fenrania.common.models.auth.unlink.request.UnlinkAccountRequestDto;

import kotlin.Unit;
import kotlin.Result;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in, account linking and unlinking endpoints, all POST with a request DTO body.
 */
public interface AuthApi {
    /**
     * Each provider's sign-in returns the same AuthResponseDto, so callers handle all of them the
     * same way.
     */
    @POST("auth/email")
    Object authEmail(@Body EmailAuthRequestDto emailAuthRequestDto, Continuation<? super Result<AuthResponseDto>> $completion);

    @POST("auth/facebook")
    Object authFacebook(@Body FacebookAuthRequestDto facebookAuthRequestDto, Continuation<? super Result<AuthResponseDto>> $completion);

    @POST("auth/google")
    Object authGoogle(@Body GoogleAuthRequestDto googleAuthRequestDto, Continuation<? super Result<AuthResponseDto>> $completion);

    @POST("auth/vk")
    Object authVk(@Body VkAuthRequestDto vkAuthRequestDto, Continuation<? super Result<AuthResponseDto>> $completion);

    /**
     * Linking adds a provider to the current account and returns LinkAccountResponseDto rather
     * than new auth data.
     */
    @POST("auth/link/email")
    Object linkEmail(@Body EmailLinkAccountRequestDto emailLinkAccountRequestDto, Continuation<? super Result<LinkAccountResponseDto>> $completion);

    @POST("auth/link/facebook")
    Object linkFacebook(@Body FacebookLinkAccountRequestDto facebookLinkAccountRequestDto, Continuation<? super Result<LinkAccountResponseDto>> $completion);

    @POST("auth/link/google")
    Object linkGoogle(@Body GoogleLinkAccountRequestDto googleLinkAccountRequestDto, Continuation<? super Result<LinkAccountResponseDto>> $completion);

    @POST("auth/link/vk")
    Object linkVk(@Body VkLinkAccountRequestDto vkLinkAccountRequestDto, Continuation<? super Result<LinkAccountResponseDto>> $completion);

    /**
     * Unlink replies with an empty body, so success is read from the response status alone.
     */
    @POST("auth/unlink")
    Object unlinkAccount(@Body UnlinkAccountRequestDto unlinkAccountRequestDto, Continuation<? super Result<Unit>> $completion);

    /**
     * Requests a code that the email sign-in or link call then uses; the reply reports the request
     * status.
     */
    @POST("auth/email/request")
    Object requestEmailCode(@Body EmailCodeRequestDto emailCodeRequestDto, Continuation<? super Result<EmailCodeRequestStatusResponseDto>> $completion);
}

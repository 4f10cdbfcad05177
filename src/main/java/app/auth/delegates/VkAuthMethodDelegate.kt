/*
 * Runs VK sign-in and VK account linking or unlinking against the shared Authenticator, and turns
 * each outcome into the app's result types. startAuth launches the VK login through the launcher
 * on the activity's result handler. It then waits for the first result on that handler's flow.
 * authorize and linkOrUnlinkAccount pass the VK token to the authenticator as an AuthRequest.Vk.
 * Authenticator failures become errors carrying the exception message, and a null from startAuth
 * is reported as cancellation.
 */
package app.auth.delegates

import androidx.fragment.app.FragmentActivity
import app.activity.result.ActivityResultHandlerOwner
import auth3.AuthMethodDelegate
import auth3.Authenticator
import auth3.Authenticator.AuthRequest
import app.auth.result.AuthMethod
import app.auth.result.AuthResult
import app.auth.result.SignInResult
import app.auth.result.LinkStatus
import app.auth.vk.VkAuthResult
import com.petersamokhin.vksdk.android.auth.VkAuth
import kotlinx.coroutines.flow.first
import resources.ids.R

class VkAuthMethodDelegate(
    private val authenticator: Authenticator,
    private val activity: FragmentActivity,
) : authdelegates.ActivityAuthMethodDelegate {

    /**
     * startAuth returns null when the activity has no result handler or when the result is missing
     * or not a VkAuthResult, and that null reaches the else branch as Cancelled.
     */
    override suspend fun authorize(): AuthResult = when (val vkRes = startAuth()) {
        is VkAuthResult.Success -> {
            val res = authenticator.authorize(AuthRequest.Vk(vkRes.token))
            // getOrThrow is only reached when exceptionOrNull is null, so it cannot throw here; a
            // failure yields Error with the exception message, which may itself be null.
            res.exceptionOrNull()?.let { AuthResult.Error(it.message) } ?: AuthResult.Success(res.getOrThrow().userId)
        }

        is VkAuthResult.Error -> {
            AuthResult.Error(vkRes.message)
        }

        else -> {
            AuthResult.Cancelled
        }
    }

    override fun supports(method: AuthMethod): Boolean {
        return method == AuthMethod.VK
    }

    override suspend fun linkOrUnlinkAccount(unlink: Boolean): SignInResult {
        if (unlink) {
            // Unlinking never opens the VK login; the authenticator's Result alone decides between
            // Error and Success.
            return authenticator.unlinkAuthMethod(AuthMethod.VK)
                .exceptionOrNull()?.let { SignInResult.Error(it.message) }
                ?: SignInResult.Success
        }
        return when (val vkRes = startAuth()) {
            is VkAuthResult.Success -> {
                val res = authenticator.linkAuthMethod(AuthRequest.Vk(vkRes.token))
                res.exceptionOrNull()?.let { SignInResult.Error(it.message) }
                    ?: when (res.getOrThrow().data.status) {
                        LinkStatus.SUCCESS -> SignInResult.Success
                        LinkStatus.CONFLICT -> SignInResult.Conflict
                    }
            }

            is VkAuthResult.Error -> {
                SignInResult.Error(vkRes.message)
            }

            else -> {
                SignInResult.Cancelled
            }
        }
    }

    private suspend fun startAuth(): VkAuthResult? {
        // An activity that does not implement ActivityResultHandlerOwner makes this return null
        // before any login is launched.
        val handler = (activity as? ActivityResultHandlerOwner)?.activityResultHandler ?: return null
        VkAuth.login(
            activity,
            handler.vkAuthLauncher,
            VkAuth.AuthParams(
                appId = 0, // VK application id
                responseType = VkAuth.ResponseType.AccessToken,
                scope = emptyList(),
                clientSecret = activity.getString(R.string.dialog),
                revoke = false,
                apiVersion = "5.131",
            ),
        )
        // first() suspends until the handler's flow emits; a failed Result and a result of another
        // type both become null here.
        return handler.resultFlow.first().getOrNull() as? VkAuthResult
    }

    companion object
}

// Stands in for VK ID sign-in (com.petersamokhin vksdk's VkAuth): the user picks the account; the access token
// names its e-mail ("vk:e-mail"), which the backend checks.
package com.petersamokhin.vksdk.android.auth

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import app.auth.vk.VkAuthResult
import kotlinx.coroutines.CancellationException
import stubs.signin.AccountPicker

object VkAuth {
    enum class ResponseType { AccessToken }

    data class AuthParams(
        val appId: Int,
        val responseType: ResponseType,
        val scope: List<String>,
        val clientSecret: String,
        val revoke: Boolean,
        val apiVersion: String,
    )

    fun register(activity: ComponentActivity, callback: (Result<VkAuthResult>) -> Unit) = object : ActivityResultLauncher<Intent>() {
        /**
         * The input intent and options are ignored and no activity starts, unlike a registered
         * androidx launcher.
         */
        override fun launch(input: Intent, options: ActivityOptionsCompat?) = AccountPicker.pick(activity, "VK") { token ->
            callback(token?.let { Result.success(VkAuthResult.Success(it)) } ?: Result.failure(CancellationException("VK sign-in cancelled")))
        }

        /**
         * Empty; androidx launchers unregister from their registry.
         */
        override fun unregister() {}

        override fun getContract() = ActivityResultContracts.StartActivityForResult()
    }

    fun login(activity: ComponentActivity, launcher: ActivityResultLauncher<Intent>, params: AuthParams) = launcher.launch(Intent())
}

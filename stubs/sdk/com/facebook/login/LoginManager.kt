// Stands in for Facebook login's LoginManager (sign-in service): the user picks the account; the access token
// names its e-mail ("facebook:e-mail"), which the backend checks.
package com.facebook.login

import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import stubs.signin.AccountPicker

class LoginManager private constructor() {
    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) { this.callback = callback }

    fun unregisterCallback(callbackManager: CallbackManager) { callback = null }

    fun logIn(fragment: Fragment, permissions: Collection<String>) = AccountPicker.pick(fragment.requireContext(), "Facebook") { token ->
        if (token == null) callback?.onCancel() else callback?.onSuccess(LoginResult(AccessToken(token)))
    }

    fun logOut() {}

    companion object {
        private val shared by lazy { LoginManager() }
        @JvmStatic fun getInstance() = shared
    }
}

// Stands in for Google Identity's SignInClient: the pending intent opens the account chooser; its result carries
// an id token naming the e-mail the user chose ("stub-google:e-mail"), which the backend checks.
package com.google.android.gms.auth.api.identity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task

class SignInClient(private val context: Context) {
    fun beginSignIn(request: BeginSignInRequest) = Task(BeginSignInResult(PendingIntent.getActivity(
        context, 0, Intent(context, AccountChooserActivity::class.java), PendingIntent.FLAG_IMMUTABLE)))

    fun getSignInCredentialFromIntent(data: Intent?) =
        SignInCredential(data?.getStringExtra(EXTRA_ID_TOKEN) ?: throw IllegalStateException("Sign-in was cancelled"))

    fun signOut() = Task<Void?>(null)

    companion object {
        const val EXTRA_ID_TOKEN = "id_token"
    }
}

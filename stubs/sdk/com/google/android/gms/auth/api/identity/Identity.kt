// Stands in for Google Identity's Identity entry point (sign-in service).
package com.google.android.gms.auth.api.identity

import android.content.Context

object Identity {
    @JvmStatic fun getSignInClient(context: Context) = SignInClient(context)
}

// Stands in for Google's account chooser screen, opened through BeginSignInResult's pending intent.
package com.google.android.gms.auth.api.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import stubs.signin.AccountPicker

class AccountChooserActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountPicker.pick(this, "Google") { token ->
            setResult(if (token == null) RESULT_CANCELED else RESULT_OK, Intent().putExtra(SignInClient.EXTRA_ID_TOKEN, token))
            finish()
        }
    }
}

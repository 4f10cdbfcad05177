// Stands in for the sign-in SDKs' own account screens (Google, Facebook, VK): the user types the account's e-mail.
package stubs.signin

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText

object AccountPicker {
    /** Asks for the account; [onResult] gets the credential "provider:e-mail" (checked by the backend), or null if cancelled. */
    fun pick(context: Context, provider: String, onResult: (String?) -> Unit) {
        val email = EditText(context).apply {
            id = android.R.id.input
            hint = "E-mail"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        var credential: String? = null
        AlertDialog.Builder(context)
            .setTitle("Sign in with $provider")
            .setView(email)
            .setPositiveButton("Continue") { _, _ ->
                credential = email.text.trim().takeIf { it.isNotEmpty() }?.let { "stub-${provider.lowercase()}:$it" }
            }
            .setNegativeButton("Cancel", null)
            .setOnDismissListener { onResult(credential) }
            .show()
    }
}

// Stands in for Google Identity's BeginSignInRequest.
package com.google.android.gms.auth.api.identity

class BeginSignInRequest(val googleIdTokenRequestOptions: GoogleIdTokenRequestOptions?) {
    /**
     * Unlike Google's class, this builder only sets Google ID token options and has no
     * password-request or auto-select settings.
     */
    class Builder {
        private var options: GoogleIdTokenRequestOptions? = null
        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions) = apply { this.options = options }
        fun build() = BeginSignInRequest(options)
    }

    class GoogleIdTokenRequestOptions(val isSupported: Boolean, val filterByAuthorizedAccounts: Boolean, val serverClientId: String?) {
        class Builder {
            private var supported = false
            private var filter = true
            private var clientId: String? = null
            fun setSupported(supported: Boolean) = apply { this.supported = supported }
            fun setFilterByAuthorizedAccounts(filter: Boolean) = apply { this.filter = filter }
            fun setServerClientId(id: String) = apply { clientId = id }
            fun build() = GoogleIdTokenRequestOptions(supported, filter, clientId)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

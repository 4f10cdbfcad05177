// Stands in for Google Identity's SignInCredential.
package com.google.android.gms.auth.api.identity

class SignInCredential(val googleIdToken: String?)

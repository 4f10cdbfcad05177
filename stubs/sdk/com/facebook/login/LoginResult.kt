// Stands in for Facebook login's LoginResult.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)

// Stands in for Facebook's AccessToken.
package com.facebook

class AccessToken(val token: String)

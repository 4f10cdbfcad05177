// Stands in for Facebook's FacebookException.
package com.facebook

class FacebookException(message: String?) : RuntimeException(message)

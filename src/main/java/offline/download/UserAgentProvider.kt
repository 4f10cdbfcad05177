/*
 * Returns the user agent string fixed when the object was built.
 */
package offline.download

class UserAgentProvider(private val userAgent: String) {
    fun getUserAgent(): String = userAgent
}

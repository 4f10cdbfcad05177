/*
 * Holds the base url, read through an accessor, plus the client id and secret.
 */
package network2

class NetworkConfiguration(
    private val baseUrl: String,
    val clientId: String,
    val clientSecret: String,
) {
    fun baseUrl(): String = baseUrl
}

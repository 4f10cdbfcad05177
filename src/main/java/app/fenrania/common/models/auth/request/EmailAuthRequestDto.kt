/*
 * Login request bodies: the email, Google and Facebook forms each carry the client_id,
 * client_secret and anon_id keys plus a credential of their own, while EmailCodeRequestDto holds
 * only the email.
 */
package app.fenrania.common.models.auth.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is missing.
 */
@Serializable
data class EmailAuthRequestDto(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
    @SerialName("anon_id") val anonId: String,
    val email: String,
    val code: String,
)

@Serializable
data class EmailCodeRequestDto(val email: String)

@Serializable
data class GoogleAuthRequestDto(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
    @SerialName("anon_id") val anonId: String,
    @SerialName("google_id_token") val googleIdToken: String,
)

@Serializable
data class FacebookAuthRequestDto(
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
    @SerialName("anon_id") val anonId: String,
    @SerialName("facebook_token") val facebookToken: String,
)

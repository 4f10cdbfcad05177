/*
 * Request body for linking an email account, sending the address and a code.
 */
package app.fenrania.common.models.auth.link.request

import kotlinx.serialization.Serializable

@Serializable
data class EmailLinkAccountRequestDto(
    val email: String,
    val code: String,
)

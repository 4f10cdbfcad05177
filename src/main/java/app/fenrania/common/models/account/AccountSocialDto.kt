/*
 * Carries one linked social identity on an account: a string id, its kind, and an optional link
 * that defaults to null.
 */
package app.fenrania.common.models.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountSocialDto(
    @SerialName("id") val id: String,
    val type: AccountSocialTypeDto,
    val link: String? = null,
)

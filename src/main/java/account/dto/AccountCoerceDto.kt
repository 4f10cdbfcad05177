/*
 * Holds one account as kotlinx.serialization data under a fixed serial name, with a social-auth
 * part and optional name and photo.
 */
package account.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing date_registration decodes as 0.
 */
@Serializable
@SerialName("app.fenrania.mobile.feature.account.data.models.AccountCoerceDto")
data class AccountCoerceDto(
    @SerialName("id") val id: String,
    @SerialName("date_registration") val dateRegistration: Long = 0,
    val social: AccountSocialAuthCoerceDto,
    val name: String? = null,
    val photo: String? = null,
)

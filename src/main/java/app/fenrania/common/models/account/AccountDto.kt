/*
 * Account record serialized with kotlinx.serialization under snake_case JSON keys.
 */
package app.fenrania.common.models.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing name or photo keys decode as null; all other fields are required.
 */
@Serializable
data class AccountDto(
    @SerialName("id") val id: String,
    @SerialName("date_registration") val dateRegistration: Long,
    @SerialName("social") val social: AccountSocialAuthDto,
    @SerialName("name") val name: String? = null,
    @SerialName("photo") val photo: String? = null
)

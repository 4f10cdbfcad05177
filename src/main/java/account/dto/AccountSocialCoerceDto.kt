/*
 * Serializable record of one linked social account, giving its id, its type and an optional link.
 */
package account.dto

import app.fenrania.common.models.account.AccountSocialTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; a missing type becomes Email and a missing link becomes null.
 */
@Serializable
@SerialName("app.fenrania.mobile.feature.account.data.models.AccountSocialCoerceDto")
data class AccountSocialCoerceDto (
    val id: String,

    val type: AccountSocialTypeDto = AccountSocialTypeDto.Email,
    val link: String? = null
)

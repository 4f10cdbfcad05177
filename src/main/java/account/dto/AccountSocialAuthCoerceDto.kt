/*
 * Serializable pair of the sign-in type currently in use and the list of linked social accounts.
 */
package account.dto

import app.fenrania.common.models.account.AccountSocialTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing current value becomes Email; linked has no default, so it must be
 * present.
 */
@Serializable
@SerialName("app.fenrania.mobile.feature.account.data.models.AccountSocialAuthCoerceDto")
data class AccountSocialAuthCoerceDto (
    val current: AccountSocialTypeDto = AccountSocialTypeDto.Email,

    val linked: List<AccountSocialCoerceDto>
)

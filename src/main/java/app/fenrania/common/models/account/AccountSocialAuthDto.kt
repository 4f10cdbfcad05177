/*
 * Holds the current social provider type and the list of linked social accounts.
 */
package app.fenrania.common.models.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required when decoding.
 */
@Serializable
data class AccountSocialAuthDto(
    @SerialName("current") val current: AccountSocialTypeDto,
    @SerialName("linked") val linked: List<AccountSocialDto>
)

/*
 * Body naming which social account type to unlink, under the social_type key.
 */
package app.fenrania.common.models.auth.unlink.request

import app.fenrania.common.models.auth.AuthSocialTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnlinkAccountRequestDto(@SerialName("social_type") val socialType: AuthSocialTypeDto)

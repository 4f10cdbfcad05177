/*
 * Serializable settings holding a single required speed value as a Double.
 */
package account.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app.fenrania.mobile.feature.account.data.models.CurrentPlayerSettingsEntity")
data class CurrentPlayerSettingsEntity (
    val speed: Double
)

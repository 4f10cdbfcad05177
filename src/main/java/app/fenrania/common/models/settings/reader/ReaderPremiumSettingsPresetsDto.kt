/*
 * Wraps the presets under the JSON key presets, so an empty array decodes to an empty list.
 */
package app.fenrania.common.models.settings.reader

import kotlinx.serialization.Serializable

@Serializable
data class ReaderPremiumSettingsPresetsDto(
    val presets: List<ReaderPremiumSettingsPresetDto>,
)

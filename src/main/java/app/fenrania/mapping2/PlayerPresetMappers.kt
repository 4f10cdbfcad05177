/*
 * Copies the presets value unchanged between the player preset DTO and the settings model, in both
 * directions.
 */
package app.fenrania.mapping2

import app.fenrania.common.models.settings.player.PlayerPremiumSettingsPresetsDto
import app.settings.PlayerPresetsSettings

fun PlayerPremiumSettingsPresetsDto.toPlayerPresets() = PlayerPresetsSettings(presets)

fun PlayerPresetsSettings.toDto() = PlayerPremiumSettingsPresetsDto(presets)

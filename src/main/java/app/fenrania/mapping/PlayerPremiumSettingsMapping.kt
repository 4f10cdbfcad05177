/*
 * Moves a playback speed value between the premium settings DTO, the stored current-player entity,
 * the PlaybackSpeed model and the update request DTO. Each function copies speed unchanged, so
 * converting to the entity and back gives the same speed.
 */
package app.fenrania.mapping

import account.dto.CurrentPlayerSettingsEntity
import app.fenrania.common.models.settings.player.PlayerPremiumSettingsDto
import app.fenrania.common.models.settings.player.request.PlayerPremiumSettingsUpdateRequestDto
import speed.PlaybackSpeed

internal fun PlayerPremiumSettingsDto.toPlayerPremiumSettings(): PlaybackSpeed {
    return PlaybackSpeed(
        speed = speed
    )
}

fun CurrentPlayerSettingsEntity.toSettingsFromEntity(): PlaybackSpeed {
    return PlaybackSpeed(
        speed = speed
    )
}

fun PlaybackSpeed.toEntity(): CurrentPlayerSettingsEntity {
    return CurrentPlayerSettingsEntity(
        speed = speed
    )
}

internal fun PlaybackSpeed.toUpdateRequestDto(): PlayerPremiumSettingsUpdateRequestDto {
    return PlayerPremiumSettingsUpdateRequestDto(
        speed = speed
    )
}

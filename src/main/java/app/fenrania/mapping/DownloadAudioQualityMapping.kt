/*
 * Converts download audio quality between the settings DTO and the audio model in both directions,
 * each level to its counterpart of the same name, so a round trip returns the starting value.
 */
package app.fenrania.mapping

import audio.DownloadAudioQuality
import app.fenrania.common.models.settings.DownloadAudioQualityDto

internal fun DownloadAudioQualityDto.toAudioQualityModel(): DownloadAudioQuality {
    return when (this) {
        DownloadAudioQualityDto.Low -> DownloadAudioQuality.LOW
        DownloadAudioQualityDto.Medium -> DownloadAudioQuality.MEDIUM
        DownloadAudioQualityDto.High -> DownloadAudioQuality.HIGH
    }
}

internal fun DownloadAudioQuality.toAudioQualityDto(): DownloadAudioQualityDto {
    return when (this) {
        DownloadAudioQuality.LOW -> DownloadAudioQualityDto.Low
        DownloadAudioQuality.MEDIUM -> DownloadAudioQualityDto.Medium
        DownloadAudioQuality.HIGH -> DownloadAudioQualityDto.High
    }
}

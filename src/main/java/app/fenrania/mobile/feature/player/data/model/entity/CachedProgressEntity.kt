/*
 * Serializable pair of an audio item and its saved playback position.
 */
package app.fenrania.mobile.feature.player.data.model.entity

import kotlinx.serialization.Serializable

@Serializable
data class CachedProgressEntity(
    val item: AudioItemEntity,
    val position: Long,
)

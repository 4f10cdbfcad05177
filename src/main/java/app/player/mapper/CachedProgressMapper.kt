/*
 * Converts saved playback progress between its database entity and its domain form, mapping the
 * audio item with its own converters and copying the position unchanged.
 */
package app.player.mapper

import app.audio.CachedProgress
import app.fenrania.mobile.feature.player.data.model.entity.CachedProgressEntity
import app.fenrania.mobile.feature.player.data.model.entity.toAudioItemEntity
import app.fenrania.mobile.feature.player.data.model.entity.toAudioItemModel

fun CachedProgressEntity.toDomain() = CachedProgress(
    item = item.toAudioItemModel(),
    position = position
)

fun CachedProgress.toEntity() = CachedProgressEntity(
    item = item.toAudioItemEntity(),
    position = position
)

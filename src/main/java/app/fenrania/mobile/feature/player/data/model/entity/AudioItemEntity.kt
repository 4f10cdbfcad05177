/*
 * Serializable audio item data, nesting a FileSizeEntity and allowing a null rating.
 */
package app.fenrania.mobile.feature.player.data.model.entity

import kotlinx.serialization.Serializable

/**
 * No field has a default, so default Json decoding requires every key, rating included.
 */
@Serializable
data class AudioItemEntity(
    val id: String,
    val storyId: String,
    val title: String,
    val imageUrl: String,
    val authorsAudioTitle: String,
    val authorsTextTitle: String,
    val listened: Boolean,
    val fileSize: FileSizeEntity,
    val favorite: Boolean,
    val rating: Double?,
    val duration: Int,
    val subscriptionLevels: List<String>,
    val viewsCount: Long,
)

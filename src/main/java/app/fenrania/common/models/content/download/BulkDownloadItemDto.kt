/*
 * Serializable record that ties a story id to one track audio id and that audio file's URL.
 */
package app.fenrania.common.models.content.download

import kotlinx.serialization.Serializable

@Serializable
data class BulkDownloadItemDto(
    val storyId: String,
    val trackAudioId: String,
    val trackAudioFileUrl: String
)

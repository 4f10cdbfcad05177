package app.fenrania.common.models.content

import kotlinx.serialization.Serializable

/** The story a track belongs to. */
@Serializable
data class ContentGroupRefDto(val id: String)

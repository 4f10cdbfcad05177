/*
 * Holds serializable story filter criteria: ids, offset and count paging, categories and authors.
 * Each one defaults to null when unset.
 */
package app.fenrania.mobile.feature.player.data.model.entity

import kotlinx.serialization.Serializable

@Serializable
data class StoryFilterEntity(
    val ids: Set<String>? = null,
    val offset: Int? = null,
    val count: Int? = null,
    val categories: Set<String>? = null,
    val authors: Set<String>? = null,
)

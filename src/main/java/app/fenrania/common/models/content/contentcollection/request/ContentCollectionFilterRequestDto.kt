/*
 * Describes the filter criteria a client sends when requesting content collections. Every field is
 * optional and defaults to null, so a caller sets only the criteria it needs.
 */
package app.fenrania.common.models.content.contentcollection.request

import app.fenrania.common.models.LanguageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentCollectionFilterRequestDto(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<LanguageDto>? = null,
    val count: Int? = null,
    val offset: Int? = null,
    @SerialName("subscription_levels")
    val subscriptionLevels: Set<String>? = null,
    val sort: ContentCollectionSortPairDto? = null,
    val types: Set<ContentCollectionFilterTypeDto>? = null,
)

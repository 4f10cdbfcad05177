/*
 * A category query shaped like the author query but without voice genders; every filter is
 * optional, and size again travels under the "offset" key.
 */
package app.fenrania.common.models.content.category.request

import app.fenrania.common.models.LanguageDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryFilterRequestDto(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<LanguageDto>? = null,
    val count: Int? = null,
    @SerialName("offset") val size: Int? = null,
    @SerialName("subscription_levels") val subscriptionLevels: Set<String>? = null,
    val sort: CategorySortPairDto? = null,
    val types: Set<CategoryFilterTypeDto>? = null,
)

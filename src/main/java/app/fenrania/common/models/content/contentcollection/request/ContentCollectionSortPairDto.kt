/*
 * Pairs a collection sort field with a sort type. Neither property has a default, so
 * deserialization fails when either key is absent.
 */
package app.fenrania.common.models.content.contentcollection.request

import app.fenrania.common.models.content.ContentSortTypeDto
import kotlinx.serialization.Serializable

@Serializable
data class ContentCollectionSortPairDto(
    val param: ContentCollectionSortParamDto,
    val type: ContentSortTypeDto
)

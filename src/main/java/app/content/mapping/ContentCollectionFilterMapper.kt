/*
 * Builds the network DTO for a content collection request from the app's collection request.
 */
package app.content.mapping

import app.fenrania.common.models.content.contentcollection.request.ContentCollectionFilterRequestDto
import collection.CollectionRequest

/**
 * Null lists stay null, and non-null lists become de-duplicated sets of DTO values. Sort is
 * converted only when present.
 */
fun CollectionRequest.toContentCollectionFilterRequest(): ContentCollectionFilterRequestDto =
    ContentCollectionFilterRequestDto(
        ids = ids,
        slugs = slugs,
        languages = languages?.map { it.toLanguageDto() }?.toSet(),
        count = count,
        offset = offset,
        sort = sort?.toCollectionSortPair(),
        types = types?.map { it.toCollectionFilterType() }?.toSet(),
    )

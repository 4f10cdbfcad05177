/*
 * Builds the network DTO for a category filter request from the app's filter request.
 */
package app.content.mapping

import app.filter.CategoryFilterRequest
import app.fenrania.common.models.content.category.request.CategoryFilterRequestDto

/**
 * Null lists pass through as null, and non-null lists become sets of DTO values, which drops
 * duplicates. Sort is converted only when present.
 */
fun CategoryFilterRequest.toCategoryFilterRequest(): CategoryFilterRequestDto =
    CategoryFilterRequestDto(
        ids = ids,
        slugs = slugs,
        languages = languages?.map { it.toLanguageDto() }?.toSet(),
        count = count,
        size = offset,
        subscriptionLevels = subscriptionLevels,
        sort = sort?.toCategorySortPair(),
        types = types?.map { it.toCategoryFilterType() }?.toSet()
    )

/*
 * Builds the network DTO for an author filter request, converting each filter list element by
 * element.
 */
package app.content.mapping

import app.fenrania.common.models.content.author.request.AuthorFilterRequestDto
import authorfilter.AuthorFilterRequest

/**
 * Every list field that is null stays null rather than becoming an empty set, so "no filter" and
 * "filter on nothing" stay distinct. Duplicates collapse when a list becomes a set.
 */
fun AuthorFilterRequest.toAuthorFilterRequest(): AuthorFilterRequestDto =
    AuthorFilterRequestDto(
        ids = ids,
        slugs = slugs,
        languages = languages?.map { it.toLanguageDto() }?.toSet(),
        count = count,
        size = offset,
        subscriptionLevels = subscriptionLevels,
        sort = sort?.toAuthorSortPair(),
        types = types?.map { it.toAuthorFilterType() }?.toSet(),
        voiceGenders = voiceGenders?.map { it.toDto() }?.toSet()
    )

/*
 * Builds request sort pairs for authors, categories, collections and stories from one domain
 * ContentSortPair. Each pair converter maps the parameter with its own per-type function and the
 * direction with the shared toSortType. RELEVANCE is sent as Popularity for every type. Stories
 * cannot be sorted by title.
 */
package app.content.mapping

import contentsort.ContentSortPair
import contentsort.ContentSortParam as SortParam
import contentsort.ContentSortType as SortType
import app.fenrania.common.models.content.ContentSortTypeDto
import app.fenrania.common.models.content.author.request.AuthorSortPairDto
import app.fenrania.common.models.content.author.request.AuthorSortParamDto
import app.fenrania.common.models.content.category.request.CategorySortPairDto
import app.fenrania.common.models.content.category.request.CategorySortParamDto
import app.fenrania.common.models.content.contentcollection.request.ContentCollectionSortPairDto
import app.fenrania.common.models.content.contentcollection.request.ContentCollectionSortParamDto
import app.fenrania.common.models.content.story.request.StorySortPairDto
import app.fenrania.common.models.content.story.request.StorySortParamDto

/**
 * For example, a pair of RELEVANCE and DESC becomes AuthorSortPairDto(Popularity, Desc).
 */
internal fun ContentSortPair.toAuthorSortPair(): AuthorSortPairDto {
    return AuthorSortPairDto(
        param = param.toAuthorSortParam(),
        type = type.toSortType()
    )
}

internal fun SortParam.toAuthorSortParam(): AuthorSortParamDto {
    return when (this) {
        SortParam.TITLE -> AuthorSortParamDto.Title
        SortParam.DATE -> AuthorSortParamDto.Date
        SortParam.RATING -> AuthorSortParamDto.Rating
        SortParam.RELEVANCE -> AuthorSortParamDto.Popularity
    }
}

internal fun ContentSortPair.toCategorySortPair(): CategorySortPairDto {
    return CategorySortPairDto(
        param = param.toCategorySortParam(),
        type = type.toSortType()
    )
}

internal fun SortParam.toCategorySortParam(): CategorySortParamDto {
    return when (this) {
        SortParam.TITLE -> CategorySortParamDto.Title
        SortParam.DATE -> CategorySortParamDto.Date
        SortParam.RATING -> CategorySortParamDto.Rating
        SortParam.RELEVANCE -> CategorySortParamDto.Popularity
    }
}

internal fun ContentSortPair.toCollectionSortPair(): ContentCollectionSortPairDto {
    return ContentCollectionSortPairDto(
        param = param.toCollectionSortParam(),
        type = type.toSortType()
    )
}

internal fun SortParam.toCollectionSortParam(): ContentCollectionSortParamDto {
    return when (this) {
        SortParam.TITLE -> ContentCollectionSortParamDto.Title
        SortParam.DATE -> ContentCollectionSortParamDto.Date
        SortParam.RATING -> ContentCollectionSortParamDto.Rating
        SortParam.RELEVANCE -> ContentCollectionSortParamDto.Popularity
    }
}

/**
 * Throws IllegalArgumentException when the pair's parameter is TITLE, so any TITLE pair must be
 * rejected before this is called for stories.
 */
internal fun ContentSortPair.toStorySortPair(): StorySortPairDto {
    return StorySortPairDto(
        param = param.toStorySortParam(),
        type = type.toSortType()
    )
}

internal fun SortParam.toStorySortParam(): StorySortParamDto {
    return when (this) {
        // Story requests have no title parameter, so this case fails instead of picking a
        // substitute.
        SortParam.TITLE -> { throw IllegalArgumentException("Sort by title not supported for stories") }
        SortParam.DATE -> StorySortParamDto.Date
        SortParam.RATING -> StorySortParamDto.Rating
        SortParam.RELEVANCE -> StorySortParamDto.Popularity
    }
}

/**
 * Shared by all four pair converters: ASC and DESC map directly to Asc and Desc.
 */
internal fun SortType.toSortType(): ContentSortTypeDto {
    return when (this) {
        SortType.ASC -> ContentSortTypeDto.Asc
        SortType.DESC -> ContentSortTypeDto.Desc
    }
}

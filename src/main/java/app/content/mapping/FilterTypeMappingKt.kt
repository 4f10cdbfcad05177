/*
 * Translates the domain FilterKind into the request filter DTO for authors, collections or
 * categories. FAVORITE is the only kind, and each converter maps it to that type's Favorite. None
 * of the `when` blocks has an else branch, so a new FilterKind entry fails compilation until each
 * converter handles it.
 */
package app.content.mapping

import filter.FilterKind
import app.fenrania.common.models.content.author.request.AuthorFilterTypeDto
import app.fenrania.common.models.content.category.request.CategoryFilterTypeDto
import app.fenrania.common.models.content.contentcollection.request.ContentCollectionFilterTypeDto

internal fun FilterKind.toAuthorFilterType(): AuthorFilterTypeDto {
    return when (this) {
        FilterKind.FAVORITE -> AuthorFilterTypeDto.Favorite
    }
}

internal fun FilterKind.toCollectionFilterType(): ContentCollectionFilterTypeDto {
    return when (this) {
        FilterKind.FAVORITE -> ContentCollectionFilterTypeDto.Favorite
    }
}

internal fun FilterKind.toCategoryFilterType(): CategoryFilterTypeDto {
    return when (this) {
        FilterKind.FAVORITE -> CategoryFilterTypeDto.Favorite
    }
}

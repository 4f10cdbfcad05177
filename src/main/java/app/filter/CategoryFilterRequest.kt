package app.filter

import app.download2.AuthorTag
import filter.FilterCounts
import filter.FilterKind
import contentsort.ContentSortPair

/**
 * Paging always moves by a fixed 20 rather than by count, and copy keeps every filter, so only the
 * offset changes between pages.
 */
data class CategoryFilterRequest(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<AuthorTag>? = null,
    val subscriptionLevels: Set<String>? = null,
    val sort: ContentSortPair? = null,
    val types: Set<FilterKind>? = null,
    override val count: Int = 20,
    override val offset: Int = 0
) : FilterCounts() {
    // Next page: moves the offset forward by 20
    override fun asCleared(): FilterCounts = copy(offset = offset + 20)
    // Previous page: moves the offset back by 20, never below 0
    override fun asSelected(): FilterCounts = copy(offset = (offset - 20).coerceAtLeast(0))
}

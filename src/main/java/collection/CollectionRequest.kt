package collection

import app.download2.AuthorTag
import contentsort.ContentSortPair
import filter.FilterCounts
import filter.FilterKind

/** Filter and page of a collections request; paging moves the offset by count. */
data class CollectionRequest(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<AuthorTag>? = null,
    val sort: ContentSortPair? = null,
    val types: Set<FilterKind>? = null,
    override val count: Int = 20,
    override val offset: Int = 0,
) : FilterCounts() {
    override fun asCleared(): FilterCounts = copy(offset = offset + count)
    override fun asSelected(): FilterCounts = copy(offset = (offset - count).coerceAtLeast(0))
}

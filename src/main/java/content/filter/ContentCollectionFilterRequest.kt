/*
 * Holds optional filter sets, a sort pair, a page size and an offset for a content collection
 * query, and makes copies with the offset moved a fixed 20 forward or back.
 */
package content.filter

import app.download2.AuthorTag
import contentsort.ContentSortPair
import filter.FilterCounts
import filter.FilterKind

data class ContentCollectionFilterRequest(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<AuthorTag>? = null,
    val sort: ContentSortPair? = null,
    val types: Set<FilterKind>? = null,
    val count: Int = 20,
    override val offset: Int = 0
): FilterCounts() {

    override fun asCleared(): FilterCounts =
        copy(offset = offset.plus(20))

    /**
     * Moving back never goes below 0: an offset of 10 gives -10, fails the check and falls back to
     * 0, and 20 gives 0.
     */
    override fun asSelected(): FilterCounts =
        copy(offset = offset.minus(20).takeIf { it > 0 } ?: 0)


}

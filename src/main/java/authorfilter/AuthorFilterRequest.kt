/*
 * Carries optional author filter sets and a count/offset page window. Its two overrides move that
 * window by returning copies, so an instance never changes after it is built.
 */
package authorfilter

import app.download2.AuthorTag
import app.download2.VoiceGender
import filter.FilterCounts
import filter.FilterKind
import contentsort.ContentSortPair

/**
 * Filter criteria and pagination parameters for author listing.
 */
data class AuthorFilterRequest(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<AuthorTag>? = null,
    val subscriptionLevels: Set<String>? = null,
    val sort: ContentSortPair? = null,
    val types: Set<FilterKind>? = null,
    val voiceGenders: Set<VoiceGender>? = null,
    val excludeHideFromList: Boolean = false,
    override val count: Int = DefaultAuthorCount,
    override val offset: Int = DefaultOffset
) : FilterCounts() {
    companion object {
        const val DefaultAuthorCount: Int = 20
        const val DefaultOffset: Int = 0
    }

    fun size(): Int = offset

    /**
     * Returns a copy with offset moved forward by DefaultAuthorCount, so offset 20 gives 40.
     */
    override fun asCleared(): FilterCounts = copy(offset = offset + DefaultAuthorCount)

    override fun asSelected(): FilterCounts {
        // Moves offset back by DefaultAuthorCount and clamps it at zero, so offset 10 gives 0
        // rather than -10.
        return copy(offset = (offset - DefaultAuthorCount).coerceAtLeast(0))
    }

}

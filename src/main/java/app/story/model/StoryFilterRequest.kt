/*
 * Holds one page of story filters, a sort and a search query, with paging from PageParams. Paging
 * and favorite toggling return changed copies and never alter the request they are called on.
 */
package app.story.model

import app.download2.AuthorTag
import app.download2.VoiceGender
import app.pagination.PageParams
import contentsort.ContentSortPair
import contentsort.ContentSortParam

data class StoryFilterRequest(
    val ids: Set<String>? = null,
    val slugs: Set<String>? = null,
    val languages: Set<AuthorTag>? = null,
    val authors: Set<String>? = null,
    val categories: Set<String>? = null,
    val contentCollections: Set<String>? = null,
    val sort: ContentSortPair? = null,
    val types: Set<FilterOption>? = null,
    val duration: List<StoryAudioDurationRange>? = null,
    val voiceGenders: Set<VoiceGender>? = null,
    val subscriptionLevels: Set<String>? = null,
    val source: AuthorScreen? = null,
    val downloadedOnly: Boolean = false,
    val searchQuery: String? = null,

    override val count: Int = 20,
    override val offset: Int = 0
) : PageParams() {

    /**
     * True when no filter is set, ignoring the authors, categories or collections
     * that belong to the given [section].
     */
    fun hasFilterFor(section: BrowseSection? = null): Boolean {
        // A sort whose param is RELEVANCE counts the same as no sort, so it does not make this
        // false.
        return languages.isNullOrEmpty() &&
                slugs.isNullOrEmpty() &&
                (sort == null || sort.param == ContentSortParam.RELEVANCE) &&
                types.isNullOrEmpty() &&
                duration.isNullOrEmpty() &&
                voiceGenders.isNullOrEmpty() &&
                subscriptionLevels.isNullOrEmpty() &&
                !downloadedOnly &&
                searchQuery.isNullOrEmpty() &&
                listOf(
                    authors.takeIf { section != BrowseSection.AUTHORS },
                    categories.takeIf { section != BrowseSection.CATEGORIES },
                    contentCollections.takeIf { section != BrowseSection.COLLECTIONS }
                ).filterNotNull().flatten().isEmpty()
    }

    /**
     * With offset 20 and count 20, this gives offset 40.
     */
    fun nextPage() = copy(offset = offset + count)

    /**
     * With offset 10 and count 20, this clamps to 0 instead of -10.
     */
    fun previousPage() = copy(offset = (offset - count).coerceAtLeast(0))

    fun toggleFavorite() = (types ?: emptySet())
        .toMutableSet()
        .apply {
            // add returns false only when FAVORITE is already present, so remove runs only then,
            // which toggles it.
            add(FilterOption.FAVORITE) || remove(FilterOption.FAVORITE)
        }
        .let { copy(types = it.ifEmpty { null }) }
}

/*
 * Translates a FilterModel of selectable UI options into request objects for story, author,
 * category and collection queries. Each converter keeps only options whose isSelected is true, and
 * the shared sort helper maps the first selected sort option to a parameter and direction pair.
 * Story requests merge the toggles, content types and favorites flag into one option set, turn
 * partial duration picks into ranges, and take a premium tag from the toggles.
 */
package app.filter3

import app.filter.CategoryFilterRequest
import app.filter2.FilterModel
import app.filter2.FilterOption
import app.filter2.FilterOption.ContentType.MediaType
import app.filter2.FilterOption.Sort
import app.filter2.FilterOption.Toggles.ToggleOption
import app.story.model.FilterOption as StoryFilterOption
import app.story.model.StoryAudioDurationRange
import app.story.model.StoryFilterRequest
import authorfilter.AuthorFilterRequest
import collection.CollectionRequest
import filter.FilterKind
import contentsort.ContentSortPair
import contentsort.ContentSortParam as SortParam
import contentsort.ContentSortType as SortType
import app.filter2.favoritesOnly
import app.filter2.toggles

/**
 * Returns null rather than an empty set when nothing applies; for example, HIDE_READ selected
 * together with favoritesOnly gives {UNREAD, FAVORITE}.
 */
private fun toStoryFilterOptions(
    toggles: FilterOption.Toggles?,
    contentType: FilterOption.ContentType?,
    favoritesOnly: Boolean,
): Set<StoryFilterOption>? {
    val toggleValues = toggles?.options.orEmpty()
        .filter { it.isSelected }
        .mapNotNull { it.value }
        .toSet()
    // Selected content-type options whose value has a null type are dropped by mapNotNull.
    val mediaTypes = contentType?.options.orEmpty()
        .filter { it.isSelected }
        .mapNotNull { it.value.type }
        .toSet()

    return setOfNotNull(
        StoryFilterOption.NOT_LISTENED.takeIf { ToggleOption.HIDE_LISTENED in toggleValues },
        StoryFilterOption.UNREAD.takeIf { ToggleOption.HIDE_READ in toggleValues },
        StoryFilterOption.FAVORITE.takeIf { favoritesOnly },
        StoryFilterOption.AUDIO.takeIf { MediaType.AUDIO in mediaTypes },
        StoryFilterOption.VIDEO.takeIf { MediaType.VIDEO in mediaTypes },
        StoryFilterOption.TEXT.takeIf { MediaType.TEXT in mediaTypes },
    ).takeIf { it.isNotEmpty() }
}

private fun premiumTags(toggles: FilterOption.Toggles?): Set<String> {
    val values = toggles?.options.orEmpty()
        .asSequence()
        .filter { it.isSelected }
        .map { it.value }
    // Yields a set holding only "premium" when PREMIUM_CONTENT_ONLY is selected, and an empty set
    // otherwise, never null.
    return setOfNotNull("premium".takeIf { ToggleOption.PREMIUM_CONTENT_ONLY in values })
}

/**
 * Favorites become the only kind in types; with favoritesOnly false, types is an empty set, not
 * null.
 */
fun FilterModel.toSearchQuery(
    count: Int = 20,
    offset: Int = 0,
    excludeHideFromList: Boolean = false,
) = AuthorFilterRequest(
    sort = sort?.toSortOrder(),
    types = setOfNotNull(FilterKind.FAVORITE.takeIf { favoritesOnly }),
    excludeHideFromList = excludeHideFromList,
    count = count,
    offset = offset,
)

fun FilterModel.toListQuery(
    count: Int = 20,
    offset: Int = 0,
) = CategoryFilterRequest(
    sort = sort?.toSortOrder(),
    types = setOfNotNull(FilterKind.FAVORITE.takeIf { favoritesOnly }),
    count = count,
    offset = offset,
)

fun FilterModel.toCountQuery(
    count: Int = 20,
    offset: Int = 0,
) = CollectionRequest(
    sort = sort?.toSortOrder(),
    types = setOfNotNull(FilterKind.FAVORITE.takeIf { favoritesOnly }),
    count = count,
    offset = offset,
)

private fun FilterOption.Sort.toSortOrder(): ContentSortPair? {
    // Only the first selected option counts; no selection, or a selected option with a null value,
    // gives null, so the request carries no sort.
    val selected = options.firstOrNull { it.isSelected } ?: return null
    return selected.value?.let {
        when (it) {
            Sort.SortOrder.BY_RELEVANCE -> ContentSortPair(
                SortParam.RELEVANCE, SortType.DESC)
            Sort.SortOrder.BY_RATING -> ContentSortPair(
                SortParam.RATING, SortType.DESC)
            Sort.SortOrder.NEWEST_FIRST -> ContentSortPair(
                SortParam.DATE, SortType.DESC)
            Sort.SortOrder.BY_NAME -> ContentSortPair(
                SortParam.TITLE, SortType.DESC)
        }
    }
}

/**
 * All options selected, or an empty option list, means no duration limit and gives null; otherwise
 * each selected option becomes one range, so picking two of three options gives two ranges.
 */
private fun FilterOption.Duration.toKeyValues() = if (this.options.all { it.isSelected }) {
    null
} else {
    this.options
        .filter { it.isSelected }
        .map { value -> StoryAudioDurationRange(value.value.from, value.value.to) }
}

/**
 * Selected category ids; duplicates collapse in the set and no selection gives null.
 */
private fun FilterOption.Categories.toIdSet() = this.options
    .filter { it.isSelected }
    .map { it.value.id }
    .toSet()
    .takeIf { it.isNotEmpty() }

/**
 * Voice genders stay null when the model has none, but become an empty set when options exist and
 * none of them is selected.
 */
fun FilterModel.toSearchParams() = StoryFilterRequest(
    categories = categories?.toIdSet(),
    sort = sort?.toSortOrder(),
    types = toStoryFilterOptions(toggles, contentType, favoritesOnly),
    duration = duration?.toKeyValues(),
    voiceGenders = voiceGenders?.options
        ?.filter { it.isSelected }
        ?.map { it.value }
        ?.toSet(),
    subscriptionLevels = premiumTags(toggles),
)

/*
 * Turns a story count preview and the current selection into ready filter sections, with one
 * builder per section. Each builder fixes the order of its options, attaches counts where the
 * section shows them, and asks the caller's isSelected predicate for every option's flag. The
 * toggle, sort and voice builders default to nothing selected, yet the sort output always has one
 * selected entry, the first, when the predicate matches none.
 */
package app.filter2

import app.catalog.Category
import app.download2.VoiceGender
import app.settings.GeneralSettings
import filter.StoryCountPreview

/** Builds each filter section's options, with the given selection. */
object OptionBuilder {
    fun categories(
        categories: List<Category>,
        storyCountPreview: StoryCountPreview,
        isSelected: (Category) -> Boolean
    ): FilterOption.Categories {
        // Categories with no entry in the preview's count map are dropped, so the result can be
        // shorter than the input. Kept ones get their count copied in, while isSelected still sees
        // the category as it was passed.
        return categories
            .mapNotNull { category ->
                val countsByCategory =
                    storyCountPreview.categories[category.id]

                countsByCategory?.let {
                    Selectable(
                        value = category.copy(storiesCount = it),
                        isSelected = isSelected(category)
                    )
                }
            }
            .let { selectables -> FilterOption.Categories(selectables) }
    }

    /**
     * The three media types come in a fixed order, AUDIO, VIDEO, TEXT, each paired with its own
     * count from the preview.
     */
    fun contentTypes(
        storyCountPreview: StoryCountPreview,
        isSelected: (FilterOption.ContentType.MediaType) -> Boolean
    ): FilterOption.ContentType =
        listOf(
            FilterOption.ContentType.CountableContentType(
                FilterOption.ContentType.MediaType.AUDIO,
                storyCountPreview.storiesWithAudio
            ),
            FilterOption.ContentType.CountableContentType(
                FilterOption.ContentType.MediaType.VIDEO,
                storyCountPreview.storiesWithVideo
            ),
            FilterOption.ContentType.CountableContentType(
                FilterOption.ContentType.MediaType.TEXT,
                storyCountPreview.storiesWithText
            )
        ).map {
            Selectable(it, isSelected(it.type))
        }
            .let { selectables -> FilterOption.ContentType(selectables) }

    fun durations(
        storyCountPreview: StoryCountPreview,
        settings: GeneralSettings,
        isSelected: (FilterOption.Duration.DurationType) -> Boolean
    ): FilterOption.Duration {
        return listOf(
            FilterOption.Duration.DurationType.SHORT,
            FilterOption.Duration.DurationType.MEDIUM,
            FilterOption.Duration.DurationType.LONG
        )
            .map {
                Selectable(
                    value = FilterOption.Duration.CountableDurationType(
                        type = it,
                        count = countFor(it, storyCountPreview),
                        from = when (it) {
                            FilterOption.Duration.DurationType.SHORT -> null
                            FilterOption.Duration.DurationType.MEDIUM -> settings.filter.durationEdgeShort
                            FilterOption.Duration.DurationType.LONG -> settings.filter.durationEdgeLong
                        },
                        to = when (it) {
                            FilterOption.Duration.DurationType.SHORT -> settings.filter.durationEdgeShort
                            FilterOption.Duration.DurationType.MEDIUM -> settings.filter.durationEdgeLong
                            FilterOption.Duration.DurationType.LONG -> null
                        }
                    ),
                    isSelected = isSelected(it)
                )
            }
            .let {
                FilterOption.Duration(options = it)
            }
    }

    fun toggles(
        isSelected: (FilterOption.Toggles.ToggleOption) -> Boolean = { false }
    ): FilterOption.Toggles =
        listOf(
            FilterOption.Toggles.ToggleOption.HIDE_LISTENED,
            FilterOption.Toggles.ToggleOption.HIDE_READ,
            FilterOption.Toggles.ToggleOption.PREMIUM_CONTENT_ONLY
        ).map {
            Selectable(
                value = it,
                isSelected = isSelected(it)
            )
        }
            .let { FilterOption.Toggles(it) }

    /**
     * Only three sort orders are offered, in this order, so when the predicate matches none,
     * ensureSelection makes BY_RELEVANCE the selected one.
     */
    fun sorts(
        isSelected: (FilterOption.Sort.SortOrder) -> Boolean = { false }
    ): FilterOption.Sort =
        listOf(
            FilterOption.Sort.SortOrder.BY_RELEVANCE,
            FilterOption.Sort.SortOrder.NEWEST_FIRST,
            FilterOption.Sort.SortOrder.BY_RATING
        ).map {
            Selectable(
                value = it,
                isSelected = isSelected(it)
            )
        }
            .ensureSelection()
            .let { FilterOption.Sort(it) }

    /**
     * Only MALE and FEMALE are listed, male first, each flagged by the predicate.
     */
    fun voiceGenders(
        isSelected: (VoiceGender) -> Boolean = { false }
    ): FilterOption.VoiceGenders =
        listOf(
            VoiceGender.MALE,
            VoiceGender.FEMALE
        ).map {
            Selectable(it, isSelected(it))
        }.let {
            FilterOption.VoiceGenders(it)
        }

    // Marks the first sort order as selected when none is.
    private fun List<Selectable<FilterOption.Sort.SortOrder>>.ensureSelection():
        List<Selectable<FilterOption.Sort.SortOrder>> {
        // Builds a new list rather than changing the caller's, replacing only index 0. The list
        // must not be empty, since first() throws on an empty list, and sorts always passes three
        // entries. When one or more entries are already selected, the list is returned as is.
        return if (this.none { it.isSelected }) {
            this.toMutableList().apply {
                set(
                    0,
                    this@ensureSelection.first().copy(isSelected = true)
                )
            }
        } else {
            this
        }
    }

    /**
     * Picks the preview's count field matching the duration bucket. The when must cover every
     * DurationType, so a new type will not compile until it gets a count here.
     */
    private fun countFor(
        type: FilterOption.Duration.DurationType,
        storyCountPreview: StoryCountPreview
    ): Int =
        when (type) {
            FilterOption.Duration.DurationType.SHORT -> storyCountPreview.storiesDurationShort
            FilterOption.Duration.DurationType.MEDIUM -> storyCountPreview.storiesDurationMedium
            FilterOption.Duration.DurationType.LONG -> storyCountPreview.storiesDurationLong
        }
}

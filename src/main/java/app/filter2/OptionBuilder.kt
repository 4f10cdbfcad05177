package app.filter2

import app.catalog.Category
import app.download2.VoiceGender
import app.settings.GeneralSettings
import filter.StoryCountPreview

fun categories(
    categories: List<Category>,
    preview: StoryCountPreview,
    selected: (Category) -> Boolean
): FilterOption.Categories {
    // Categories with no entry in countsByCategory are dropped, so an empty preview yields no
    // category options at all.
    return categories
        .mapNotNull { category ->
            val countsByCategory =
                preview.countsByCategory[category.id]

            countsByCategory?.let {
                Selectable(
                    item = category.copy(storiesCount = it),
                    selected = selected(category)
                )
            }
        }
        .let { selectables -> FilterOption.Categories(selectables) }
}

fun contentTypes(
    preview: StoryCountPreview,
    selected: (FilterOption.ContentType.MediaType) -> Boolean
): FilterOption.ContentType =
    listOf(
        FilterOption.ContentType.CountableContentType(
            FilterOption.ContentType.MediaType.AUDIO,
            preview.audioCount
        ),
        FilterOption.ContentType.CountableContentType(
            FilterOption.ContentType.MediaType.VIDEO,
            preview.videoCount
        ),
        FilterOption.ContentType.CountableContentType(
            FilterOption.ContentType.MediaType.TEXT,
            preview.textCount
        )
    ).map {
        Selectable(it, selected(it.type))
    }
        .let { selectables -> FilterOption.ContentType(selectables) }

fun durations(
    preview: StoryCountPreview,
    settings: GeneralSettings,
    selected: (FilterOption.Duration.DurationType) -> Boolean
): FilterOption.Duration {
    // These three types, in this order, give the order of the duration options.
    return listOf(
        FilterOption.Duration.DurationType.SHORT,
        FilterOption.Duration.DurationType.MEDIUM,
        FilterOption.Duration.DurationType.LONG
    )
        .map {
            Selectable(
                item = FilterOption.Duration.CountableDurationType(
                    type = it,
                    count = countFor(it, preview),
                    from = when (it) {
                        // A null bound leaves that side of the range open.
                        FilterOption.Duration.DurationType.SHORT -> null
                        FilterOption.Duration.DurationType.MEDIUM -> settings.filter.shortMax
                        FilterOption.Duration.DurationType.LONG -> settings.filter.mediumMax
                    },
                    to = when (it) {
                        FilterOption.Duration.DurationType.SHORT -> settings.filter.shortMax
                        FilterOption.Duration.DurationType.MEDIUM -> settings.filter.mediumMax
                        FilterOption.Duration.DurationType.LONG -> null
                    }
                ),
                selected = selected(it)
            )
        }
        .let {
            FilterOption.Duration(options = it)
        }
}

/**
 * With the default selector nothing starts selected, and unlike sorts no default is forced.
 */
fun toggles(
    selected: (FilterOption.Toggles.ToggleOption) -> Boolean = { false }
): FilterOption.Toggles =
    listOf(
        FilterOption.Toggles.ToggleOption.HIDE_LISTENED,
        FilterOption.Toggles.ToggleOption.HIDE_READ,
        FilterOption.Toggles.ToggleOption.PREMIUM_CONTENT_ONLY
    ).map {
        Selectable(
            item = it,
            selected = selected(it)
        )
    }
        .let { FilterOption.Toggles(it) }

fun sorts(
    selected: (FilterOption.Sort.SortOrder) -> Boolean = { false }
): FilterOption.Sort =
    listOf(
        FilterOption.Sort.SortOrder.BY_RELEVANCE,
        FilterOption.Sort.SortOrder.NEWEST_FIRST,
        FilterOption.Sort.SortOrder.BY_RATING
    ).map {
        Selectable(
            item = it,
            selected = selected(it)
        )
    }
        .ensureSelection()
        .let { FilterOption.Sort(it) }

fun voiceGenders(
    selected: (VoiceGender) -> Boolean = { false }
): FilterOption.VoiceGenders =
    listOf(
        VoiceGender.MALE,
        VoiceGender.FEMALE
    ).map {
        Selectable(it, selected(it))
    }.let {
        FilterOption.VoiceGenders(it)
    }

// Marks the first sort order as selected when none is.
private fun List<Selectable<FilterOption.Sort.SortOrder>>.ensureSelection():
    List<Selectable<FilterOption.Sort.SortOrder>> {
    // With nothing selected, the first entry in list order (BY_RELEVANCE here) becomes selected,
    // so the sort list always ends with one choice. An empty list would throw on first().
    return if (this.none { it.isSelected() }) {
        this.toMutableList().apply {
            set(
                0,
                this@ensureSelection.first().copy(selected = true)
            )
        }
    } else {
        this
    }
}

/**
 * Maps each duration type to its count in the preview.
 */
private fun countFor(
    type: FilterOption.Duration.DurationType,
    preview: StoryCountPreview
): Int =
    when (type) {
        FilterOption.Duration.DurationType.SHORT -> preview.shortDuration
        FilterOption.Duration.DurationType.MEDIUM -> preview.mediumDuration
        FilterOption.Duration.DurationType.LONG -> preview.longDuration
    }

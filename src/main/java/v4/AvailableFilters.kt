/*
 * Immutable model of the filter groups offered to the user, where a group is null when it is
 * absent, plus a favourites flag. Every select and reset method returns a new copy instead of
 * changing this one, so callers must keep the returned value. An absent group stays null through
 * all of these methods.
 */
package v4

import app.catalog.Category
import app.download2.VoiceGender
import app.filter2.FilterOption

data class AvailableFilters(
    val sort: FilterOption.Sort? = null,
    val duration: FilterOption.Duration? = null,
    val contentType: FilterOption.ContentType? = null,
    val categories: FilterOption.Categories? = null,
    val voiceGenders: FilterOption.VoiceGenders? = null,
    val misc: FilterOption.Toggles? = null,
    val showFavorites: Boolean = false,
) {
    /**
     * True when any option in any present group is selected. Null groups count as having no
     * selection, and showFavorites is not consulted.
     */
    fun hasSelectedOption() = sort?.options?.any { it.isSelected } == true
            || duration?.options?.any { it.isSelected } == true
            || contentType?.options?.any { it.isSelected } == true
            || categories?.options?.any { it.isSelected } == true
            || voiceGenders?.options?.any { it.isSelected } == true
            || misc?.options?.any { it.isSelected } == true

    // Selects the first sort option and clears every other filter
    fun withDefaultSelections(): AvailableFilters {
        // Builds a new instance rather than calling copy(), so showFavorites falls back to its
        // default of false. For example, a sort with three options becomes selected, unselected,
        // unselected, while an empty sort list ends up with nothing selected.
        return AvailableFilters(
            sort = sort?.copy(
                options = sort.options.mapIndexed { index, option ->
                    option.copy(isSelected = index == 0)
                }
            ),
            duration = duration?.copy(options = deselectAll(duration.options)),
            contentType = contentType?.copy(options = deselectAll(contentType.options)),
            categories = categories?.copy(options = deselectAll(categories.options)),
            voiceGenders = voiceGenders?.copy(options = deselectAll(voiceGenders.options)),
            misc = misc?.copy(options = deselectAll(misc.options))
        )
    }

    fun selectSort(option: FilterOption.Sort.SortOrder): AvailableFilters {
        // Marks every option whose value equals the given order and clears all the others. An
        // order that is not in the list therefore leaves no sort option selected.
        return copy(sort = sort?.copy(
            options = sort.options.map { it.copy(isSelected = option == it.value) }
        ))
    }

    fun selectDuration(option: FilterOption.Duration.CountableDurationType): AvailableFilters {
        // Unlike sort, these groups pass the chosen value to toggleItem, and every other group is
        // carried over unchanged by copy.
        return copy(duration = duration?.copy(options = duration.options.toggleItem(option)))
    }

    fun selectContentType(option: FilterOption.ContentType.CountableContentType): AvailableFilters {
        return copy(contentType = contentType?.copy(options = contentType.options.toggleItem(option)))
    }

    fun selectCategory(option: Category): AvailableFilters {
        return copy(categories = categories?.copy(options = categories.options.toggleItem(option)))
    }

    fun selectVoiceGender(option: VoiceGender): AvailableFilters {
        return copy(voiceGenders = voiceGenders?.copy(options = voiceGenders.options.toggleItem(option)))
    }

    fun selectMisc(option: FilterOption.Toggles.ToggleOption): AvailableFilters {
        return copy(misc = misc?.copy(options = misc.options.toggleItem(option)))
    }
}

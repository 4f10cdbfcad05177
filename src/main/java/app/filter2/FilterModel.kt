package app.filter2

import app.catalog.Category
import app.download2.VoiceGender

/**
 * The chosen story filter: each section lists its options with their selection; a null section is
 * not offered for that filter type.
 */
data class FilterModel(
    val sort: FilterOption.Sort? = null,
    val duration: FilterOption.Duration? = null,
    val categories: FilterOption.Categories? = null,
    val contentType: FilterOption.ContentType? = null,
    val voiceGenders: FilterOption.VoiceGenders? = null,
    val toggles: FilterOption.Toggles? = null,
    val favoritesOnly: Boolean = false,
) {
    fun toggleOption(option: FilterOption.Toggles.ToggleOption) =
        copy(toggles = toggles?.copy(options = toggles.options.toggle(option)))

    fun toggleCategory(option: Category) =
        copy(categories = categories?.copy(options = categories.options.toggle(option)))

    fun toggleVoiceGender(option: VoiceGender) =
        copy(voiceGenders = voiceGenders?.copy(options = voiceGenders.options.toggle(option)))

    fun toggleContentType(option: FilterOption.ContentType.CountableContentType) =
        copy(contentType = contentType?.copy(options = contentType.options.toggle(option)))

    fun toggleDuration(option: FilterOption.Duration.CountableDurationType) =
        copy(duration = duration?.copy(options = duration.options.toggle(option)))

    /** Picks the given sort order in place of the selected one. */
    fun resetSortOrder(option: FilterOption.Sort.SortOrder) =
        copy(sort = sort?.copy(options = sort.options.map { it.copy(isSelected = it.value == option) }))

    /** Clears every selection; the sort goes back to its first order. */
    fun reset() = copy(
        sort = sort?.copy(options = sort.options.mapIndexed { i, it -> it.copy(isSelected = i == 0) }),
        duration = duration?.copy(options = duration.options.deselectAll()),
        categories = categories?.copy(options = categories.options.deselectAll()),
        contentType = contentType?.copy(options = contentType.options.deselectAll()),
        voiceGenders = voiceGenders?.copy(options = voiceGenders.options.deselectAll()),
        toggles = toggles?.copy(options = toggles.options.deselectAll()),
    )

    /** True when anything differs from what reset gives. */
    fun hasSelection() = this != reset()
}

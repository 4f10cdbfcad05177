/*
 * Gives AvailableFilters the names its users call it by: a factory function with defaults, two
 * read-only properties and a set of one-line wrappers. Each wrapper forwards to one
 * AvailableFilters member.
 */
package app.filter2

import app.catalog.Category
import app.download2.VoiceGender
import v4.AvailableFilters

/**
 * The chosen story filter is the first commit's [AvailableFilters]; its users name it FilterModel,
 * its misc options toggles and its favorites flag favoritesOnly.
 */
typealias FilterModel = AvailableFilters

/**
 * Only toggles has no default, so every call must pass it, null included. toggles is passed on as
 * misc, and favoritesOnly as showFavorites.
 */
fun FilterModel(
    sort: FilterOption.Sort? = null,
    duration: FilterOption.Duration? = null,
    categories: FilterOption.Categories? = null,
    contentType: FilterOption.ContentType? = null,
    voiceGenders: FilterOption.VoiceGenders? = null,
    toggles: FilterOption.Toggles?,
    favoritesOnly: Boolean = false,
) = AvailableFilters(
    sort = sort, duration = duration, contentType = contentType, categories = categories,
    voiceGenders = voiceGenders, misc = toggles, showFavorites = favoritesOnly,
)

val FilterModel.toggles get() = misc
val FilterModel.favoritesOnly get() = showFavorites
/**
 * Calls the copy that takes showFavorites, so this extension does not call itself.
 */
fun FilterModel.copy(favoritesOnly: Boolean) = copy(showFavorites = favoritesOnly)

/**
 * Each toggle forwards its option to the matching select member, and that member decides what a
 * repeated choice does.
 */
fun FilterModel.toggleOption(option: FilterOption.Toggles.ToggleOption) = selectMisc(option)
fun FilterModel.toggleCategory(option: Category) = selectCategory(option)
fun FilterModel.toggleVoiceGender(option: VoiceGender) = selectVoiceGender(option)
fun FilterModel.toggleContentType(option: FilterOption.ContentType.CountableContentType) = selectContentType(option)
fun FilterModel.toggleDuration(option: FilterOption.Duration.CountableDurationType) = selectDuration(option)
fun FilterModel.resetSortOrder(option: FilterOption.Sort.SortOrder) = selectSort(option)
fun FilterModel.reset() = withDefaultSelections()
fun FilterModel.hasSelection() = hasSelectedOption()

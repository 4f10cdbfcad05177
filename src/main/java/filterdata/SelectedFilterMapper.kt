/*
 * Converts between the stored selection and the FilterModel. toFilter rebuilds every option group
 * through OptionBuilder and marks an option selected when its value is in the stored list.
 * toSelectedFilter goes the other way and keeps only the values of selected options. The filter
 * type decides which groups exist.
 */
package filterdata

import app.fenrania.mobile.feature.filters.api.FiltersInteractor
import app.catalog.Category
import app.filter2.FilterModel
import app.filter2.OptionBuilder
import app.settings.GeneralSettings
import filter.StoryCountPreview
import app.filter2.favoritesOnly
import app.filter2.toggles

/**
 * If a stored list is null, no option in its group is selected, because each isSelected check
 * falls back to false.
 */
fun InternalSelectedFilter.toFilter(
    filterType: FiltersInteractor.FilterType,
    categories: List<Category>,
    storyCountPreview: StoryCountPreview,
    generalSettings: GeneralSettings
): FilterModel = FilterModel(
    favoritesOnly = showFavorites,
    sort = OptionBuilder.sorts(
        isSelected = { sort?.contains(it) ?: false },
    ),
    duration = OptionBuilder.durations(
        storyCountPreview = storyCountPreview,
        settings = generalSettings,
        isSelected = { duration?.contains(it) ?: false },
    ),
    contentType = OptionBuilder.contentTypes(
        storyCountPreview = storyCountPreview,
        isSelected = { contentType?.contains(it) ?: false },
    ),
    // Categories are only offered for feed stories and author filters
    categories = if (filterType == FiltersInteractor.FilterType.FEED_STORIES || filterType == FiltersInteractor.FilterType.AUTHOR) OptionBuilder.categories(
        categories = categories,
        storyCountPreview = storyCountPreview,
        isSelected = { categoryIds?.contains(it.id) ?: false },
    ) else null,
    // Voice genders are not offered for author filters
    voiceGenders = if (filterType != FiltersInteractor.FilterType.AUTHOR)
        OptionBuilder.voiceGenders(
            isSelected = { voiceGenders?.contains(it) ?: false },
    ) else null,
    toggles = OptionBuilder.toggles(
        isSelected = { misc?.contains(it) ?: false },
    )
)

/**
 * A group that is null in the model, such as categories outside feed and author filters, stays
 * null here, while a group with nothing selected becomes an empty list.
 */
fun FilterModel.toSelectedFilter(): InternalSelectedFilter = InternalSelectedFilter(
    showFavorites = favoritesOnly,
    sort = sort?.options?.filter { it.isSelected }?.map { it.value },
    duration = duration?.options?.filter { it.isSelected }?.map { it.value.type },
    contentType = contentType?.options?.filter { it.isSelected }?.map { it.value.type },
    categoryIds = categories?.options?.filter { it.isSelected }?.map { it.value.id },
    voiceGenders = voiceGenders?.options?.filter { it.isSelected }?.map { it.value },
    misc = toggles?.options?.filter { it.isSelected }?.map { it.value },
)

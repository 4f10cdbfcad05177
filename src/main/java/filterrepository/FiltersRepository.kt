/*
 * Keeps the selected filter for each filter type in an in-memory state flow and can mirror the
 * whole map into a preference store under one key. Observers get the value for one type and, on
 * each new collection, either reload the stored map into memory or erase the stored copy first.
 * updateFilter always publishes a new map and saves it only when asked, while persistFilters saves
 * whatever the current map holds.
 */
package filterrepository

import app.fenrania.mobile.feature.filters.api.FiltersInteractor.FilterType
import app.flow.DispatcherProvider
import app.filter2.FilterModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import app.preferences.PreferenceStore
import filterdata.InternalSelectedFilter
import filterdata.toSelectedFilter

class FiltersRepository(private val storage: PreferenceStore) {

    /**
     * Holds the single shared map that every observer reads from and every update replaces; it
     * starts empty until a restorable observer loads the stored map.
     */
    private val filtersState = MutableStateFlow<Map<FilterType, InternalSelectedFilter>>(mapOf())

    private suspend fun clearFiltersFromStorage() {
        withContext(DispatcherProvider.io) {
            storage.remove(STORAGE_KEY_FILTERS_MAP)
        }
    }

    private suspend fun getFiltersFromStorage(): Map<FilterType, InternalSelectedFilter> =
        withContext(DispatcherProvider.io) {
            // A missing stored entry comes back as null and is turned into an empty map, so
            // callers never see null here.
            storage.getSerializable<Map<FilterType, InternalSelectedFilter>>(
                key = FiltersRepository.STORAGE_KEY_FILTERS_MAP,
                serializer = MapSerializer(FilterType.serializer(), InternalSelectedFilter.serializer())
            ) ?: emptyMap()
        }

    private fun saveFiltersToStorage(filters: Map<FilterType, InternalSelectedFilter>) {
        storage.putSerializable(FiltersRepository.STORAGE_KEY_FILTERS_MAP, filters, MapSerializer(FilterType.serializer(), InternalSelectedFilter.serializer()))
    }

    fun observeSelectedFilter(filterType: FilterType, isRestorable: Boolean): Flow<InternalSelectedFilter?> {
        return filtersState
            .map { it[filterType] }
            .onStart {
                // Before the first value, either restore the stored filters or wipe them
                if (!isRestorable) {
                    // Only the stored copy is removed; filters already held in memory keep being
                    // emitted.
                    clearFiltersFromStorage()
                } else {
                    // The whole in-memory map is replaced by the stored one, so updates made
                    // earlier in this session and never saved are lost when a restorable observer
                    // starts.
                    filtersState.value = getFiltersFromStorage()
                }
            }
    }

    fun persistFilters() {
        saveFiltersToStorage(filtersState.value)
    }

    fun updateFilter(filterType: FilterType, filter: FilterModel, shouldSave: Boolean) {
        // A copy is edited rather than the live map; for example {A: x} updated with B and y
        // becomes {A: x, B: y}.
        val newState = filtersState.value
            .toMutableMap()
            .apply { set(filterType, filter.toSelectedFilter()) }

        // The save runs before the new map is published.
        if (shouldSave) {
            saveFiltersToStorage(newState)
        }

        filtersState.value = newState
    }

    companion object {
        private const val STORAGE_KEY_FILTERS_MAP = "STORAGE_KEY_FILTERS_MAP"
    }
}

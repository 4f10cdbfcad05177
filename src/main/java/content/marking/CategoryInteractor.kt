/*
 * Serves categories to ContentSeriesRepository callers by forwarding every call to a
 * CategoryRepository, and holds no state beyond that reference. Observation goes through
 * repository flows, while getAllSeries reads only locally stored categories.
 */
package content.marking

import app.catalog.Category
import app.catalog.ContentItem
import app.content.authors.CategoryRepository
import app.filter.CategoryFilterRequest
import app.pagination.Page
import content.interactor.ContentSeriesRepository
import filter.FilterCounts
import data.LoadState
import data.RefreshStrategy
import kotlinx.coroutines.flow.Flow

class CategoryInteractor(private val categoryRepository: CategoryRepository) :
    ContentSeriesRepository {
    override fun observeSeries(): Flow<Category?> {
        return categoryRepository.categoriesFlow
    }

    /**
     * If update returns null, the original category is passed back instead, so a null result
     * leaves the category as it was rather than reaching the repository.
     */
    override suspend fun updateSeries(
        seriesId: String,
        update: (Category) -> Category?
    ) {
        categoryRepository.updateCategory(seriesId) { update(it) ?: it }
    }

    override fun observeSeriesList(): Flow<LoadState<List<Category>>> {
        return categoryRepository.observeCategoriesState()
    }

    override fun observeSeriesByQuery(
        id: String,
        refreshStrategy: RefreshStrategy
    ): Flow<LoadState<Category?>> {
        return categoryRepository.observeCategory(id, refreshStrategy = refreshStrategy)
    }

    override suspend fun getAllSeries(): List<Category> {
        return categoryRepository.getAllLocalCategories()
    }

    override fun observeSeriesFiltered(
        request: CategoryFilterRequest,
        refreshStrategy: RefreshStrategy
    ): Flow<Page<ContentItem, FilterCounts>> {
        return categoryRepository.observeCategoriesPaged(request, refreshStrategy = refreshStrategy)
    }

    override suspend fun deleteSeries(seriesIds: Set<String>) {
        categoryRepository.removeCategories(seriesIds)
    }

    /**
     * Clearing is done by asking the repository to refresh its categories; no removal call is made
     * here.
     */
    override suspend fun clearSeries() {
        categoryRepository.refreshCategories()
    }

}

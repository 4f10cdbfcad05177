/*
 * Converts network DTOs or database entities into domain stories by first loading the author and
 * category lists concurrently, then passing both lists to a per-item conversion for every element.
 */
package app.content.mappers

import app.content.authors.AuthorsRepository
import app.content.authors.CategoryRepository
import app.content.mapping.toStoryFromDto
import app.content.mapping.toStoryFromEntity
import app.flow.DispatcherProvider
import app.fenrania.common.models.content.story.StoryDto
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryEntity
import app.story.model.Story
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class StoriesMapper(
    private val authorsRepository: AuthorsRepository,
    private val categoriesRepository: CategoryRepository,
) {

    suspend fun mapStoryDtosToDomain(dtos: List<StoryDto>): List<Story> = coroutineScope {
        // Both loads start before either is awaited, so they overlap; if one fails, coroutineScope
        // cancels the other and rethrows.
        val authorsDeferred = async(DispatcherProvider.io) {
            authorsRepository.getAuthors()
        }

        val categoriesDeferred = async(DispatcherProvider.io) {
            categoriesRepository.getCategories()
        }

        val authors = authorsDeferred.await()
        val categories = categoriesDeferred.await()
        // Output keeps input order and size; an empty input still triggers both repository loads.
        dtos.map { dto ->
            dto.toStoryFromDto(authors, categories)
        }
    }

    suspend fun mapStoryEntitiesToDomain(entities: List<StoryEntity>): List<Story> = coroutineScope {
        // Unlike the DTO path, these loads run on the caller's dispatcher.
        val authorsDeferred = async {
            authorsRepository.getAuthors()
        }

        val categoriesDeferred = async {
            categoriesRepository.getCategories()
        }

        val authors = authorsDeferred.await()
        val categories = categoriesDeferred.await()

        entities.map { entity ->
            entity.toStoryFromEntity(authors, categories)
            }
    }
}

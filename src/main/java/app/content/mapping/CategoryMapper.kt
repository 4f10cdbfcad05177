/*
 * Converts categories from the network DTO and from the stored entity into the Category model, and
 * from the model back to an entity.
 */
package app.content.mapping

import app.catalog.Category
import app.fenrania.common.models.content.category.CategoryDto
import app.fenrania.mobile.feature.content_data.data.database.entities.CategoryEntity
import app.subscription.SubscriptionLevel
import app.util.findKeyByValue
import app.util.getMappedValue

/**
 * The two read paths differ only in how languages are decoded. DTO languages go through toLanguage
 * on each element, while entity languages are codes looked up in languageByCode. Writing looks
 * those codes up again with findKeyByValue, so a category read from the network can be stored and
 * read back through the same table.
 */
object CategoryMapper {
    fun dtoToCategoryModel(dto: CategoryDto): Category = with(dto) {
        Category(
            id = id,
            slug = slug,
            title = title,
            image = image,
            date = date,
            dateAdded = dateAdded,
            isFavorite = isFavorite,
            languages = languages.map { it.toLanguage() }.toSet(),
            storiesCount = storiesCount,
            description = description,
            subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) },
            viewsCount = viewsCount,
        )
    }

    /**
     * dateCreated and serverOrder on the entity are not copied into the model, so the model
     * carries no ordering.
     */
    fun entityToCategoryModel(entity: CategoryEntity): Category = with(entity) {
        Category(
            id = id,
            slug = slug,
            title = title,
            image = image,
            date = date,
            dateAdded = dateAdded,
            isFavorite = isFavorite,
            languages = languages.map { it.getMappedValue(languageByCode) }.toSet(),
            storiesCount = storiesCount,
            description = description,
            subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) },
            viewsCount = viewsCount,
        )
    }

    /** The position is the category's place in the server's order. */
    fun categoryModelToEntity(category: Category, position: Int?) = with(category) {
        // dateCreated is set to the current time on every conversion, so each entity built here
        // carries the time it was mapped, not the time the category was first saved.
        CategoryEntity(
            id = id,
            slug = slug,
            title = title,
            image = image,
            date = date,
            dateAdded = dateAdded,
            dateCreated = System.currentTimeMillis(),
            isFavorite = isFavorite,
            languages = languages.map { it.findKeyByValue(languageByCode) }.toSet(),
            storiesCount = storiesCount,
            description = description,
            subscriptionLevels = subscriptionLevels.map { it.id },
            viewsCount = viewsCount,
            serverOrder = position,
        )
    }
}

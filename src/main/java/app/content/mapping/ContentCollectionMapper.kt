/*
 * Converts content collections between the stored entity and the ContentCollection model. Language
 * codes go through languageByCode in both directions, and subscription levels are wrapped on
 * reading and unwrapped to ids on writing. Rating uses the shared rating converters.
 */
package app.content.mapping

import app.catalog.ContentCollection
import app.fenrania.mobile.feature.content_data.data.database.entities.ContentCollectionEntity
import app.subscription.SubscriptionLevel
import app.util.findKeyByValue
import app.util.getMappedValue

/**
 * Reading drops the entity's serverOrder and dateCreated. Writing needs the position passed in and
 * stamps a fresh creation time.
 */
object ContentCollectionMapper {
    /**
     * storyIds are copied as they are, keeping their order. A null rating stays null.
     */
    fun entityToContentCollectionModel(entity: ContentCollectionEntity): ContentCollection = with(entity) {
        ContentCollection(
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
            userRating = userRating,
            viewsCount = viewsCount,
            rating = rating?.toRatingFromEntity(),
            storyIds = storyIds,
        )
    }

    /** The position is the collection's place in the server's order. */
    fun contentCollectionModelToEntity(collection: ContentCollection, position: Int?) = with(collection) {
        // Each call sets dateCreated to the current time, so saving the same collection twice
        // gives two different creation times. The position becomes serverOrder.
        ContentCollectionEntity(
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
            userRating = userRating,
            viewsCount = viewsCount,
            storyIds = storyIds,
            rating = rating?.toRatingEntity(),
            serverOrder = position,
        )
    }
}

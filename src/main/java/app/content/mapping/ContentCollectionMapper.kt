package app.content.mapping

import app.catalog.ContentCollection
import app.fenrania.mobile.feature.content_data.data.database.entities.ContentCollectionEntity
import app.subscription.SubscriptionLevel
import app.util.findKeyByValue
import app.util.getMappedValue

/**
 * The stored imageUrl becomes subtitle, and languages are mapped from stored codes through
 * languageByCode.
 */
fun ContentCollectionEntity.entityToContentCollectionModel(): ContentCollection =
    ContentCollection(
        id = id,
        slug = slug,
        title = title,
        duration = duration,
        date = date,
        dateAdded = dateAdded,
        subtitle = imageUrl,
        isPremium = isPremium,
        description = description,
        languages = this.languages.map { it.getMappedValue(languageByCode) }.toSet(),
        storyIds = storyIds,
        childCounter = childCounter,
        position = position,
        rating = rating?.toRatingFromEntity(),
        subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) },
    )

/**
 * The reverse of entityToContentCollectionModel: subtitle is saved as imageUrl, and rowId is taken
 * from the parameter.
 */
fun ContentCollection.contentCollectionModelToEntity(id: Int?) =
    ContentCollectionEntity(
        id = this.id,
        slug = slug,
        title = title,
        imageUrl = subtitle,
        languages = this.languages.map { it.findKeyByValue(languageByCode) }.toSet(),
        storyIds = storyIds,
        date = date,
        dateAdded = dateAdded,
        lastUpdateDate = System.currentTimeMillis(),
        isPremium = isPremium,
        subscriptionLevels = this.subscriptionLevels.map { it.value },
        childCounter = childCounter,
        position = position,
        duration = duration,
        description = description,
        rating = rating?.toRatingEntity(),
        rowId = id
    )

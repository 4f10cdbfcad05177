package app.content.mapping

import app.catalog.Author
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorEntity
import app.subscription.SubscriptionLevel
import app.util.findKeyByValue
import app.util.getMappedValue

/**
 * Gender and languages are turned from stored keys into models by reverse lookup in the shared
 * tables.
 */
fun AuthorEntity.toAuthorModel(): Author =
    Author(
        id = id,
        slug = slug,
        title = title,
        imageUrl = imageUrl,
        date = date,
        dateAdded = dateAdded,
        subscriptionLevels = subscriptionLevels.map { SubscriptionLevel(it) },
        duration = duration,
        description = description,
        isHideFromList = isHideFromList,
        isPremium = isPremium,
        gender = gender.getMappedValue(gendersByName),
        languages = languages.map { it.getMappedValue(languageByCode) }.toSet(),
        childCounter = childCounter,
        position = position,
        rating = rating?.toRating(),
        social = social.map { it.entityToSocialModel() },
        meta = meta.toAuthorMetaModel(),
    )

/**
 * The id parameter becomes rowId, while the model's own id stays in id; the update time is always
 * set to now.
 */
fun Author.toAuthorEntity(id: Int?) =
    AuthorEntity(
        id = this.id,
        slug = slug,
        title = title,
        imageUrl = imageUrl,
        date = date,
        dateAdded = dateAdded,
        lastUpdateDate = System.currentTimeMillis(),
        isPremium = isPremium,
        languages = this.languages.map { it.findKeyByValue(languageByCode) }.toSet(),
        duration = duration,
        description = description,
        gender = gender.findKeyByValue(gendersByName),
        social = this.social.map { it.socialModelToEntity() },
        subscriptionLevels = this.subscriptionLevels.map { it.value },
        childCounter = childCounter,
        position = position,
        rating = rating?.toRatingEntity(),
        isHideFromList = isHideFromList,
        meta = meta.toAuthorMetaEntity(),
        rowId = id
    )

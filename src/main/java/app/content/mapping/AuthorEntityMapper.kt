/*
 * Converts between the stored author record and the catalog Author model in both directions.
 * Reading turns language codes and the voice gender name into model values through the
 * languageByCode and gendersByName tables with getMappedValue, and wraps each subscription level
 * id in SubscriptionLevel. Writing reverses each lookup with findKeyByValue and unwraps the level
 * ids. Social links, meta and rating go through their own mappers. toAuthorModel does not read
 * serverOrder or dateCreated, so code that saves an author again must pass its order back in.
 */
package app.content.mapping

import app.catalog.Author
import app.fenrania.mobile.feature.content_data.data.database.entities.AuthorEntity
import app.subscription.SubscriptionLevel
import app.util.findKeyByValue
import app.util.getMappedValue

/**
 * Languages are gathered into a set, so two codes that map to the same language leave one entry. A
 * null rating stays null instead of being converted.
 */
fun AuthorEntity.toAuthorModel(): Author =
    Author(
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
        voiceGender = voiceGender.getMappedValue(gendersByName),
        social = social.map { it.entityToSocialModel() },
        meta = meta.toAuthorMetaModel(),
        hideFromList = hideFromList,
    )

/**
 * The id parameter becomes the server order, while the model's own id stays in id; the creation
 * time is always set to now.
 */
fun Author.toAuthorEntity(id: Int?) =
    AuthorEntity(
        id = this.id,
        slug = slug,
        title = title,
        image = image,
        date = date,
        dateAdded = dateAdded,
        dateCreated = System.currentTimeMillis(),
        isFavorite = isFavorite,
        languages = this.languages.map { it.findKeyByValue(languageByCode) }.toSet(),
        storiesCount = storiesCount,
        description = description,
        voiceGender = voiceGender.findKeyByValue(gendersByName),
        social = this.social.map { it.socialModelToEntity() },
        subscriptionLevels = this.subscriptionLevels.map { it.id },
        userRating = userRating,
        viewsCount = viewsCount,
        hideFromList = hideFromList,
        meta = meta.toAuthorMetaEntity(),
        rating = rating?.toRatingEntity(),
        serverOrder = id
    )

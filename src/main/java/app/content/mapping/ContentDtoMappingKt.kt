/*
 * Converts network DTOs for content collections, authors, author metadata, highlighting and
 * ratings into catalog domain models. Null DTO fields are replaced with defaults during
 * conversion. Both top-level converters share helpers: languages go through toLanguage,
 * subscription levels through the SubscriptionLevel constructor, and ratings through
 * toContentRating. Every `when` here lists each case and has no else branch, so adding a badge or
 * highlighting variant stops compilation until it is mapped.
 */
package app.content.mapping

import app.catalog.Author
import app.catalog.AuthorMeta
import app.catalog.ContentCollection
import app.download2.Rating
import app.fenrania.common.models.content.ContentRatingDto
import app.fenrania.common.models.content.author.AuthorDto
import app.fenrania.common.models.content.author.AuthorSocialDto
import app.fenrania.common.models.content.author.meta.AuthorMetaDto
import app.fenrania.common.models.content.contentcollection.ContentCollectionDto
import app.fenrania.common.models.content.story.meta.StoryMetaHighlightingDto
import app.subscription.SubscriptionLevel
import content.kind.AuthorBadge
import content.kind.MetaHighlightingType
import content.meta.badge.ContentMetaBadge
import content.meta.badge.FireBadge
import content.meta.badge.PromoBadge

/**
 * The rating stays null when the DTO has none, and a null userRating becomes 0. Languages are
 * collected into a set, so a list with Ru twice yields a single RU. The DTO's dateUpdated becomes
 * the model's date, and dateAdded is kept separately.
 */
internal fun ContentCollectionDto.toContentCollection(): ContentCollection {
    return ContentCollection(
        id = id,
        slug = slug,
        title = title,
        image = image,
        dateAdded = dateAdded,
        date = dateUpdated,
        isFavorite = isFavorite,
        languages = languages.map { it.toLanguage() }.toSet(),
        storiesCount = storiesCount,
        description = description,
        rating = rating?.toContentRating(),
        subscriptionLevels = subscriptionLevels.map(::SubscriptionLevel),
        userRating = userRating ?: 0,
        viewsCount = viewsCount,
        storyIds = storyIds
    )
}

/**
 * Unlike the collection converter, rating is converted without a safe call, so the author DTO
 * always carries one. A null hideFromList becomes false, and social links are mapped one by one in
 * order.
 */
internal fun AuthorDto.toAuthor(): Author {
    return Author(
        id = id,
        slug = slug,
        title = title,
        image = image,
        dateAdded = dateAdded,
        date = dateUpdated,
        isFavorite = isFavorite,
        languages = languages.map { it.toLanguage() }.toSet(),
        storiesCount = storiesCount,
        description = description,
        subscriptionLevels = subscriptionLevels.map(::SubscriptionLevel),
        userRating = userRating ?: 0,
        viewsCount = viewsCount,
        rating = rating.toContentRating(),
        voiceGender = voiceGender.toDomain(),
        social = social.map(AuthorSocialDto::toAuthorSocial),
        hideFromList = hideFromList ?: false,
        meta = meta.toAuthorMeta()
    )
}

/**
 * Defined on a nullable receiver, so a missing meta or a missing badge gives an AuthorMeta with a
 * null badge instead of failing.
 */
fun AuthorMetaDto?.toAuthorMeta(): AuthorMeta = AuthorMeta(
    badge = this?.badge?.toOptionKind()
)

/**
 * With no else branch, this `when` compiles only while FireBadge and PromoBadge are the only
 * ContentMetaBadge subtypes. Content meta links reuse it for their badges.
 */
fun ContentMetaBadge.toOptionKind(): AuthorBadge =
    when (this) {
        is FireBadge -> AuthorBadge.AuthorBadgeFire
        is PromoBadge -> AuthorBadge.AuthorBadgePromo
    }

/**
 * Promo is the only highlighting value, and it maps one to one.
 */
fun StoryMetaHighlightingDto.toPromoHighlight(): MetaHighlightingType =
    when (this) {
        StoryMetaHighlightingDto.Promo -> MetaHighlightingType.Promo
    }

/**
 * The DTO's result becomes ratingAverage and its count becomes ratingCount.
 */
internal fun ContentRatingDto.toContentRating(): Rating {
    return Rating(
        ratingAverage = result,
        ratingCount = count,
    )
}

/*
 * Converts stories between three shapes: the DTO, the domain Story and the database entity. Each
 * direction has one top-level function that hands the nested meta, rating and highlighting parts
 * to helper converters. The DTO and the entity carry only author and category ids, so the caller
 * passes full Author and Category lists and the result keeps only the entries whose ids the story
 * lists. Authors or categories missing from those lists are left out without error. Entity
 * languages are codes looked up in languageByCode in both directions. toStoryEntity stamps
 * dateCreated with the current time on every call, and a null userRating from the DTO becomes 0.
 */
package app.content.mapping

import app.catalog.Author
import app.catalog.Category
import app.download2.Rating
import app.fenrania.common.models.content.story.StoryDto
import app.fenrania.common.models.content.story.meta.StoryMetaDto
import app.fenrania.mobile.feature.content_data.data.database.entities.RatingEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryEntity
import app.fenrania.mobile.feature.content_data.data.database.entities.StoryMetaEntity
import app.promo.type.PromoBannerType
import app.story.model.Story
import app.story.model.StoryMeta
import app.subscription.SubscriptionLevel
import app.util.findKeyByValue
import app.util.getMappedValue
import content.kind.ContentType
import content.kind.MetaHighlightingType

// =================================================================================================
// StoryDto -> Story Domain
// =================================================================================================
fun StoryDto.toStoryFromDto(authors: List<Author>, categories: List<Category>): Story = Story(
  id = id,
  slug = slug,
  images = image,
  date = date,
  dateUpdated = date_updated,
  isFavorite = is_favorite,
  languages = languages.map { lang -> lang.toLanguage() },
  authors = authors.filter { it.id in authorIds },
  categories = categories.filter { it.id in categoryIds },
  trackPrimaryAudio = trackPrimaryAudio?.toDomain(authors),
  trackPrimaryAudioOverride = trackPrimaryAudioOverride?.toDomain(authors),
  rating = rating.toContentRating(),
  title = title,
  meta = story_meta?.toStoryMetaFromDto(),
  isUnsafe = isUnsafe,
  userRating = userRating ?: 0,
  subscriptionLevels = subscriptionLevels.map(::SubscriptionLevel),
  viewsCount = viewsCount,
)

// Helper extension for nested mapping
internal fun StoryMetaDto.toStoryMetaFromDto(): StoryMeta = StoryMeta(
  relatedStories = relatedStories ?: emptyList(),
  highlighting = highlighting?.toPromoHighlight(),
  detailsPromo = detailsPromo?.map { it.toLinkItem(ContentType.STORY) },
)

// =================================================================================================
// StoryEntity -> Story Domain
// =================================================================================================

fun StoryEntity.toStoryFromEntity(authors: List<Author>, categories: List<Category>): Story = Story(
  id = id,
  slug = slug,
  title = title,
  images = image,
  date = date,
  dateUpdated = dateUpdated,
  isFavorite = isFavorite,
  languages = languages.map { it.getMappedValue(languageByCode) },
  authors = authors.filter { it.id in this.authors },
  categories = categories.filter { it.id in categoryIds },
  trackPrimaryAudio = trackPrimaryAudio?.toDomain(authors),
  trackPrimaryAudioOverride = trackPrimaryAudioOverride?.toDomain(authors),
  rating = rating?.toRatingFromEntity(),
  viewsCount = viewsCount,
  subscriptionLevels = subscriptionLevels.map(::SubscriptionLevel),
  userRating = userRating,
  meta = storyMeta?.toStoryMetaFromEntity(),
  isUnsafe = isUnsafe,
)

// Helper extension for nested mapping
internal fun StoryMetaEntity.toStoryMetaFromEntity(): StoryMeta = StoryMeta(
  relatedStories = relatedStories,
  highlighting = highlighting?.toHighlightingType(),
  detailsPromo = detailsPromo?.map { it.toLinkItem(ContentType.STORY) },
)

// Helper extension for rating
internal fun RatingEntity.toRatingFromEntity(): Rating = Rating(
  ratingAverage = ratingAverage,
  ratingCount = ratingCount,
)

// =================================================================================================
// Story Domain -> StoryEntity
// =================================================================================================
fun Story.toStoryEntity(): StoryEntity = StoryEntity(
  id = id,
  slug = slug,
  title = title,
  image = images,
  date = date,
  dateUpdated = dateUpdated,
  languages = languages.map { it.findKeyByValue(languageByCode) },
  authors = authors.map { it.id },
  categoryIds = categories.map { it.id },
  trackPrimaryAudio = trackPrimaryAudio?.toEntity(),
  trackPrimaryAudioOverride = trackPrimaryAudioOverride?.toEntity(),
  rating = rating?.toRatingEntity(),
  isUnsafe = isUnsafe,
  subscriptionLevels = subscriptionLevels.map { it.id },
  viewsCount = viewsCount,
  userRating = userRating,
  storyMeta = meta?.toStoryMetaEntity(),
  isFavorite = isFavorite,
  dateCreated = System.currentTimeMillis(),
)

// Helper extensions for nested mapping
internal fun Rating.toRatingEntity(): RatingEntity = RatingEntity(
  ratingAverage = ratingAverage,
  ratingCount = ratingCount,
)
/**
 * This reverses toStoryMetaFromEntity. relatedStories is copied unchanged, highlighting goes
 * through toHighlightingEntityType below, and a null highlighting or detailsPromo stays null in
 * the entity.
 */
internal fun StoryMeta.toStoryMetaEntity(): StoryMetaEntity = StoryMetaEntity(
  relatedStories = relatedStories,
  highlighting = highlighting?.toHighlightingEntityType(),
  detailsPromo = detailsPromo?.map { it.toLinkItem() },
)

/**
 * The when covers the one enum value exhaustively, so a new MetaHighlightingType won't compile
 * until it is mapped here. toHighlightingType needs a matching branch so the
 * entity-to-domain-to-entity round trip keeps the same value.
 */
internal fun MetaHighlightingType.toHighlightingEntityType(): PromoBannerType {
  return when (this) {
    MetaHighlightingType.Promo -> PromoBannerType.PROMO
  }
}

/**
 * This is the inverse of toHighlightingEntityType and is used by toStoryMetaFromEntity. A new
 * PromoBannerType entry must be mapped here before the code compiles.
 */
internal fun PromoBannerType.toHighlightingType(): MetaHighlightingType {
  return when (this) {
    PromoBannerType.PROMO -> MetaHighlightingType.Promo
  }
}

/*
 * Converts a domain story filter request into its request DTO. toStoryFilterRequestDto assembles
 * the result and passes the source, filter types and duration ranges through the smaller
 * converters here, and other fields through converters defined elsewhere.
 */
package app.content.mapping

import app.fenrania.common.models.content.story.request.StoryAudioDurationRangeDto
import app.fenrania.common.models.content.story.request.StoryFilterRequestDto
import app.fenrania.common.models.content.story.request.StoryFilterRequestSourceDto
import app.fenrania.common.models.content.story.request.StoryFilterTypeDto
import app.story.model.AuthorScreen
import app.story.model.FilterOption
import app.story.model.StoryAudioDurationRange
import app.story.model.StoryFilterRequest

/**
 * The bounds are copied across unchanged and their order is not checked.
 */
internal fun StoryAudioDurationRange.toAudioDurationRangeDto(): StoryAudioDurationRangeDto = StoryAudioDurationRangeDto(
  from = minDuration,
  to = maxDuration,
)

/**
 * The when expression must cover every AuthorScreen value, so adding a screen won't compile until
 * it is mapped here.
 */
internal fun AuthorScreen.toStoryFilterRequestSourceDto(): StoryFilterRequestSourceDto = when (this) {
  AuthorScreen.AUTHOR_DETAILS -> StoryFilterRequestSourceDto.AuthorDetails
}

internal fun FilterOption.toStoryFilterTypeDto(): StoryFilterTypeDto = when (this) {
  FilterOption.FAVORITE -> StoryFilterTypeDto.Favorite
  FilterOption.LISTENED -> StoryFilterTypeDto.Listened
  FilterOption.NOT_LISTENED -> StoryFilterTypeDto.NotListened
  FilterOption.READ -> StoryFilterTypeDto.Read
  FilterOption.UNREAD -> StoryFilterTypeDto.Unread
  FilterOption.AUDIO -> StoryFilterTypeDto.HasAudio
  FilterOption.TEXT -> StoryFilterTypeDto.HasText
  FilterOption.VIDEO -> StoryFilterTypeDto.HasVideo
  // error() throws IllegalStateException, so any types set passed to toStoryFilterRequestDto that
  // contains PREMIUM_CONTENT_ONLY makes the whole conversion fail.
  FilterOption.PREMIUM_CONTENT_ONLY -> error("Premium content is a toggle but separate filter")
}

/**
 * A count of 999 becomes a null size and any other count, such as 20, is passed as is. Null
 * collections stay null rather than becoming empty, and collections turned into sets lose
 * duplicates.
 */
internal fun StoryFilterRequest.toStoryFilterRequestDto(): StoryFilterRequestDto =
  StoryFilterRequestDto(
    ids = ids,
    slugs = slugs,
    languages = languages?.map { it.toLanguageDto() }?.toSet(),
    size = if (count == 999) null else count, // 999 is sent as no size
    page = offset,
    subscriptions = subscriptionLevels,
    source = source?.toStoryFilterRequestSourceDto(),
    authors = authors,
    categories = categories,
    contentCollections = contentCollections,
    sort = sort?.toStorySortPair(),
    types = types?.map(FilterOption::toStoryFilterTypeDto)?.toSet(),
    duration = duration?.map(StoryAudioDurationRange::toAudioDurationRangeDto),
    voiceGenders = voiceGenders?.map { it.toDto() }?.toSet(),
  )

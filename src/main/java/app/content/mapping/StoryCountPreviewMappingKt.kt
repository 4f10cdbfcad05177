package app.content.mapping

import filter.StoryCountPreview
import app.fenrania.common.models.content.story.response.StoryCountPreviewResponseDto

/**
 * The DTO's storiesDurationMedium goes to storiesDurationMid. Everything else is copied under the
 * same name.
 */
fun StoryCountPreviewResponseDto.toStoryCountPreview(): StoryCountPreview {
    return StoryCountPreview(
        storiesDurationShort = storiesDurationShort,
        storiesDurationMedium = storiesDurationMedium,
        storiesDurationLong = storiesDurationLong,
        storiesWithAudio = storiesWithAudio,
        storiesWithVideo = storiesWithVideo,
        storiesWithText = storiesWithText,
        categories = categories
    )
}

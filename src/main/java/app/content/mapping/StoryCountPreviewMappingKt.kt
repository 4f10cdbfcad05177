/*
 * Converts the story count preview response into the filter model. It carries story counts by
 * short, medium and long duration and by audio, video and text, plus the categories, with no
 * defaults applied.
 */
package app.content.mapping

import filter.StoryCountPreview
import app.fenrania.common.models.content.story.response.StoryCountPreviewResponseDto

/**
 * Every field is copied under the same name.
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

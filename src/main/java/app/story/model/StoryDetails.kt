package app.story.model

import content.kind.Titled
import data.LoadState

/** A story page's content: the story, its tracks and the stories listed in its meta. */
data class StoryDetails(
    val story: Story,
    val relatedTracks: LoadState<StoryTracks?>,
    val relatedStories: LoadState<List<Story>?>,
) : Titled by story {
    override fun toggleFavorite(): StoryDetails = copy(story = story.toggleFavorite())
}

package content.rating.mark

import app.common.result.Result
import app.story.model.Story
import app.text.Clause
import kotlinx.coroutines.flow.Flow

/** Marks a story's audio track as listened, or takes the mark off. */
interface MarkTrackAction {
    fun doAction(story: Story, type: MarkType): Flow<Result<MarkTrackState>>

    fun doAction(storyId: String, type: MarkType): Flow<Result<MarkTrackState>>

    enum class MarkType { MARK, UNMARK }

    data class MarkTrackState(val clause: Clause)
}

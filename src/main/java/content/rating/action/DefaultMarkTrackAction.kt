/*
 * Marks or unmarks a story's track remotely, then mirrors the listened state into the locally
 * stored story. Both public entry points wrap the shared internal routine in a flow that emits
 * Loading first, then exactly one outcome, turning any thrown exception into Failure. The internal
 * routine runs in a fixed order: access check, then the remote call, then the local update. An
 * early failure therefore returns before anything local is changed.
 */
package content.rating.action

import account.domain.ContentAccess
import app.common.result.Result
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import app.story.model.Story
import app.story.model.StoryFilterRequest
import app.text.Clause
import app.text.Clause.IconClause
import app.text.Clause.TextLocalisedClause
import app.ui.ext.combine
import content.interactor.AnalyticsSyncApi
import content.interactor.StoryRepository
import content.rating.mark.MarkTrackAction
import content.rating.mark.MarkTrackAction.MarkType
import content.rating.mark.MarkTrackAction.MarkTrackState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

internal class DefaultMarkTrackAction(
	private val actionAvailabilityChecker: ContentAccess,
	private val contentMarkingRepository: AnalyticsSyncApi,
	private val storyInteractor: StoryRepository,
) : MarkTrackAction {

	/**
	 * Builds the state's display clause: the mark icon followed by either the marked or the
	 * unmarked label, joined into one Clause.
	 */
	private fun createRatingOptions(
		isMarked: Boolean,
	): Clause {
		val options = listOf(
			IconClause(
				drawableRes = ResourceIdsTwo.markTrackIcon,
			),
			if (isMarked) TextLocalisedClause(
				resId = ResourceIdsFour.trackMarked,
			) else TextLocalisedClause(
				resId = ResourceIdsFour.trackUnmarked,
			),
		)
		return combine(options)
	}

	/**
	 * An access denial yields Empty rather than Failure, so callers can tell a blocked action
	 * apart from an error.
	 */
	private fun failureResult(
		error: Throwable,
	): Result<MarkTrackState> {
		return when (error) {
			is ContentAccess.AccessException -> Result.Empty()
			else -> Result.Failure(error)
		}
	}

	private suspend fun doActionInternal(
		story: Story,
		type: MarkType,
	): Result<MarkTrackState> {
		// Only a failed access result stops the action here; a successful result carries nothing
		// this method uses.
		actionAvailabilityChecker.observeBilling()
			.exceptionOrNull()
			?.let { cause -> return failureResult(cause) }

		// A story without an effective audio throws here, and the surrounding flow's catch emits
		// that as Failure.
		val audio = requireNotNull(story.effectiveTrackPrimaryAudio)

		// MARK sends a mark and UNMARK sends an event, for the same story and audio ids.
		when (type) {
			MarkType.MARK -> {
				contentMarkingRepository.sendItemMark(
					storyId = story.id,
					audioId = audio.id,
				).exceptionOrNull()?.let { cause ->
					return failureResult(cause)
				}
			}

			MarkType.UNMARK -> {
				contentMarkingRepository.sendItemEvent(
					storyId = story.id,
					audioId = audio.id,
				).exceptionOrNull()?.let { cause ->
					return failureResult(cause)
				}
			}
		}

		val isMarked = type == MarkType.MARK
		val markTrackState = MarkTrackState(
			clause = createRatingOptions(
				isMarked = isMarked,
			),
		)

		// Sets the listened flag to the requested state on whichever audio slot the original story uses
		storyInteractor.updateStory(
			story.id,
			{ storyToUpdate ->
				val audio = requireNotNull(story.effectiveTrackPrimaryAudio)
				val updated = audio.copy(
					isListened = isMarked,
				)
				// The override slot is written whenever the passed-in story has one; otherwise the
				// primary slot is.
				if (story.trackPrimaryAudioOverride != null) {
					storyToUpdate.copy(
						trackPrimaryAudioOverride = updated,
					)
				} else {
					storyToUpdate.copy(
						trackPrimaryAudio = updated,
					)
				}
			}
		)

		return Result.Completed(
			result = markTrackState,
		)
	}

	/**
	 * Fetches by a one-id filter and takes the first story returned.
	 */
	private suspend fun getStory(
		storyId: String,
	): Story {
		val request = StoryFilterRequest(ids = setOf(storyId))
		return storyInteractor.getStoriesFor(request).first()
	}

	override fun doAction(
		story: Story,
		type: MarkType,
	): Flow<Result<MarkTrackState>> {
		return flow {
			emit(doActionInternal(story, type))
		}.onStart {
			emit(Result.Loading())
		}.catch {
			emit(Result.Failure(it))
		}
	}

	/**
	 * Same as the story overload, except that the lookup also runs inside the flow, so lookup
	 * errors are emitted as Failure too.
	 */
	override fun doAction(
		storyId: String,
		type: MarkType,
	): Flow<Result<MarkTrackState>> {
		return flow {
			val story = getStory(storyId)
			emit(doActionInternal(story, type))
		}.onStart {
			emit(Result.Loading())
		}.catch {
			emit(Result.Failure(it))
		}
	}
}

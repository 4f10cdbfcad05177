/*
 * Marks or unmarks a piece of content and reports progress as a stream of results. An availability
 * check runs first, and only if it passes is the marking event sent. After success, the favorite
 * state is toggled locally. If the toggled item is a favorited story with a primary audio track, a
 * download may be started, depending on the account's favorites-download setting. The final result
 * carries an icon-and-text clause describing the new state.
 */
package content.rating.action

import account.domain.AccountSettingsRepository
import account.domain.ContentAccess
import app.resources.R.string as ResourceIdsFour
import app.resources.R.drawable as ResourceIdsTwo
import app.story.model.Story
import app.text.Clause
import app.text.Clause.IconClause
import app.text.Clause.TextLocalisedClause
import app.ui.ext.combine
import app.util.Optional
import content.interactor.AnalyticsSyncApi
import content.kind.AuthorInfo
import data.LoadState
import data.RefreshStrategy
import itemsource.TrackDownloader as DownloadTrackAction
import download.model.DownloadRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import logging.Logger
import rating.MarkContentAction
import settings.AccountSettings

class DefaultMarkContentAction(
    private val accountInteractor: AccountSettingsRepository,
    private val actionAvailabilityChecker: ContentAccess,
    private val contentMarkingRepository: AnalyticsSyncApi,
    private val downloadTrackAction: DownloadTrackAction
) : MarkContentAction {

    /**
     * Emits Loading first, then exactly one of Empty, Failure or Completed.
     */
    override fun doAction(content: AuthorInfo): Flow<app.common.result.Result<MarkContentAction.Output>> {
        return flow {
            val contentFlaggingActions = actionAvailabilityChecker.observeBilling()

            // A failed availability check skips the marking request and is handled as its failure
            (contentFlaggingActions.exceptionOrNull()
                ?.let { Result.failure<Unit>(it) }
                ?: contentMarkingRepository.sendFlaggedEvent(
                    content.reference, content.isFavorite
                )).onFailure { throwable ->
                    if (throwable is ContentAccess.AccessException) {
                        // An access exception, from the availability check or from sending, ends
                        // the flow quietly as Empty rather than as a failure.
                        emit(app.common.result.Result.Empty())
                    } else {
                        emit(app.common.result.Result.Failure(throwable))
                    }
                    // Returning here skips the toggle, the download and the Completed emission.
                    return@flow
                }

            // The event above is sent with the pre-toggle isFavorite; the toggled copy decides
            // both the download and the emitted state.
            val feedContent = content.toggleFavorite()
            // Only a story that becomes favorite is considered; a null trackPrimaryAudio yields no
            // request.
            if (feedContent is Story && feedContent.isFavorite) {
                feedContent.trackPrimaryAudio?.let {
                    DownloadRequest(it.id, feedContent.id, feedContent.title)
                }.let { downloadRequest ->
                    downloadRequest?.let { maybeRequestDownload(it) }
                }
            }

            // For example, toggling to favorite emits a clause with the mark icon and the
            // contentMarked text.
            emit(app.common.result.Result.Completed(MarkContentAction.Output(createRatingState(feedContent.isFavorite))))
        }.onStart {
            emit(app.common.result.Result.Loading())
        }.catch {
            emit(app.common.result.Result.Failure(it))
        }
    }

    private fun createRatingState(flagged: Boolean): Clause = combine(
        listOf(
            IconClause(ResourceIdsTwo.markIcon),
            TextLocalisedClause(if (flagged) ResourceIdsFour.contentMarked else ResourceIdsFour.contentUnmarked)
        )
    )

    private suspend fun maybeRequestDownload(downloadRequest: DownloadRequest) {
        // first() suspends until a load state actually carrying settings arrives, so states
        // without settings do not stop the wait.
        val accountSettings = DownloadTrackFlow(
            accountInteractor.observeAccountSettings(RefreshStrategy.NoRefresh)
        ).first()

        if (!accountSettings.downloadFavorites) return

        val trackAction = downloadTrackAction.startTrackDownload(downloadRequest, false, false)

        // A download error is only logged, so marking still completes.
        if (trackAction is DownloadTrackAction.DownloadResult.Error) {
            Logger.error(trackAction.error, "")
        }
    }

    // Emits only the account settings that a load state actually carries
    private class DownloadTrackFlow(
        private val upstream: Flow<LoadState<Optional<AccountSettings>>>
    ) : kotlinx.coroutines.flow.Flow<AccountSettings> {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<AccountSettings>) {
            upstream.collect(
                DownloadTrackFlowCollector(collector)
            )
        }

        private class DownloadTrackFlowCollector(
            private val collector: kotlinx.coroutines.flow.FlowCollector<AccountSettings>
        ) : kotlinx.coroutines.flow.FlowCollector<LoadState<Optional<AccountSettings>>> {
            override suspend fun emit(value: LoadState<Optional<AccountSettings>>) {
                // States whose value or unwrapped settings are null are dropped instead of
                // emitted.
                value.value?.requireValue()?.let { collector.emit(it) }
            }
        }
    }
}

package app.reader.actions

import account.domain.ContentAccess
import app.common.result.Result
import app.text.Clause
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import reader.ReaderInteractor
import resources.R
import track.TrackText

/** Marks a text track as read (or as unread when it already is) for a signed-in user, as marking a track listened does. */
class MarkAsReadAction(private val readerInteractor: ReaderInteractor, private val contentAccess: ContentAccess) {
    fun markAsRead(track: TrackText): Flow<Result<Output>> = flow {
        if (contentAccess.observeBilling().isFailure) return@flow
        val result = if (track.isRead) readerInteractor.markTrackAsUnread(track.parentId, track.id)
        else readerInteractor.markTrackAsRead(track.parentId, track.id)
        val text = if (track.isRead) R.string.reader_marked_unread else R.string.reader_marked_read
        emit(result.fold({ Result.Completed(Output(Clause.TextLocalisedClause(text))) }, { Result.Failure(it) }))
    }

    data class Output(val successMessage: Clause)
}

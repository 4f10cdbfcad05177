package app.reader.actions

import account.domain.ContentAccess
import app.common.result.Result
import app.text.Clause
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import reader.ReaderInteractor
import resources.R
import track.TrackText

/** Marks a text track as read (or as unread when it already is) once the access check passes. */
class MarkAsReadAction(private val readerInteractor: ReaderInteractor, private val contentAccess: ContentAccess) {
    fun markAsRead(track: TrackText): Flow<Result<Output>> = flow {
        if (contentAccess.checkAccess(showPopups = true) != ContentAccess.AccessResult.AccessSuccess) return@flow
        val result = if (track.isRead) readerInteractor.markTrackAsUnread(track.parentId, track.id)
        else readerInteractor.markTrackAsRead(track.parentId, track.id)
        val text = if (track.isRead) R.string.markAsUnreadText else R.string.markAsReadText
        emit(result.fold({ Result.Completed(Output(Clause.TextLocalisedClause(text))) }, { Result.Failure(it) }))
    }

    data class Output(val successMessage: Clause)
}

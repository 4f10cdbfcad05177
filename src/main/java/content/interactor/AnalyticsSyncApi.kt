/*
 * Declares six suspend calls that each send one item event, action, state, mark, flag or rating
 * batch, each returning Result<Unit> with no payload on success.
 */
package content.interactor

import app.rating.request.RatingRequest
import content.kind.ContentRef

/** Kotlin form of AnalyticsSyncApi.java (its suspend methods written out with Continuation). */
interface AnalyticsSyncApi {
    suspend fun sendItemEvent(storyId: String, audioId: String): Result<Unit>

    suspend fun sendItemAction(id: String, value: String): Result<Unit>

    suspend fun sendItemState(id: String, value: String): Result<Unit>

    suspend fun sendItemMark(storyId: String, audioId: String): Result<Unit>

    suspend fun sendFlaggedEvent(ref: ContentRef, flag: Boolean): Result<Unit>

    suspend fun sendBatch(ratingRequest: RatingRequest): Result<Unit>
}

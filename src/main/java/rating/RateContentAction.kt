package rating

import app.common.result.Result
import app.text.Clause
import content.kind.ContentType
import kotlinx.coroutines.flow.Flow

/** Sends the user's rating of a content item. */
interface RateContentAction {
    fun doAction(params: Params): Flow<Result<Output>>

    data class Params(val contentType: ContentType, val contentId: String, val rating: Int)

    data class Output(val buttons: Clause)
}

package rating

import app.common.result.Result
import app.text.Clause
import content.kind.AuthorInfo
import kotlinx.coroutines.flow.Flow

/** Adds content to, or removes it from, the user's favorites (by its isFlagged state). */
interface MarkContentAction {
    fun doAction(content: AuthorInfo): Flow<Result<Output>>

    data class Output(val message: Clause)
}

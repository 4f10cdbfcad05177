/*
 * Posts user feedback as progress; the Result carries only success or failure.
 */
package content.interactor


import feedback.UserFeedback

interface ProgressApi {
    suspend fun postProgress(request: UserFeedback): Result<Unit>
}

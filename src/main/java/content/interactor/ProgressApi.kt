package content.interactor

import feedback.UserFeedback

/** Kotlin form of ProgressApi.java: sends a user's feedback (a report) on content. */
interface ProgressApi {
    suspend fun postProgress(request: UserFeedback): Result<Unit>
}

/*
 * Wraps one feedback post in a Flow that emits Loading first, then either Completed or Failure.
 */
package app.session

import app.common.result.Result
import content.interactor.ProgressApi
import feedback.UserFeedback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class SendUserFeedbackAction(private val reportInteractor: ProgressApi) {

    fun doAction(params: UserFeedback): Flow<Result<Unit>> {
        return flow {
            val result = reportInteractor.postProgress(params)
            // A failed post is reported through the returned result and read here, not thrown.
            val throwable = result.exceptionOrNull()

            if (throwable == null) {
                emit(Result.Completed(Unit))
            } else {
                emit(Result.Failure(throwable))
            }
        }.onStart {
            emit(Result.Loading())
        }.catch {
            emit(Result.Failure(it))
        }
    }

}

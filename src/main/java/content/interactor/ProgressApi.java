package content.interactor;

import kotlin.Unit;
import kotlin.Result;

import feedback.UserFeedback;
import kotlin.coroutines.Continuation;

/**
 * Posts one UserFeedback and yields a response with no body.
 */
public interface ProgressApi {
    Object postProgress(UserFeedback request, Continuation<? super Result<Unit>> continuation);
}

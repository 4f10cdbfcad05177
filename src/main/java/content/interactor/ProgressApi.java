package content.interactor;

import ij.i0_2;
import ij.s_2;

import feedback.UserFeedback;
import coroutine.core.d_2;

/**
 * Posts one UserFeedback and yields a response with no body.
 */
public interface ProgressApi {
    Object postProgress(UserFeedback request, d_2<? super s_2<i0_2>> continuation);
}

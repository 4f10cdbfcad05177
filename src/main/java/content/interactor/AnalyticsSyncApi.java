/*
 * Declares suspending calls that report string values for items, a flag for a ContentRef, or a
 * RatingRequest batch. Each takes a Continuation, returns Object and completes with Result of
 * Unit, so a failure can come back inside the Result.
 */
package content.interactor;

import kotlin.Unit;
import kotlin.Result;

import content.kind.ContentRef;
import kotlin.coroutines.Continuation;
import rating.RatingRequest;

public interface AnalyticsSyncApi {
    Object sendItemEvent(String id, String value, Continuation<? super Result<Unit>> continuation);

    Object sendItemAction(String id, String value, Continuation<? super Result<Unit>> continuation);

    Object sendItemState(String id, String value, Continuation<? super Result<Unit>> continuation);

    Object sendItemMark(String id, String value, Continuation<? super Result<Unit>> continuation);

    Object sendFlaggedEvent(ContentRef ref, boolean flag, Continuation<? super Result<Unit>> continuation);

    Object sendBatch(RatingRequest ratingRequest, Continuation<? super Result<Unit>> continuation);
}

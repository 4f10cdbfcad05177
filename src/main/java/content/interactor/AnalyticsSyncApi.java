package content.interactor;

import ij.i0_2;
import ij.s_2;

import content.kind.ContentRef;
import coroutine.core.d_2;
import rating.RatingRequest;

/**
 * Each send* method suspends and returns a wrapped response with no payload; the four string
 * variants differ only in what they post.
 */
public interface AnalyticsSyncApi {
    Object sendItemEvent(String id, String value, d_2<? super s_2<i0_2>> continuation);

    Object sendItemAction(String id, String value, d_2<? super s_2<i0_2>> continuation);

    Object sendItemState(String id, String value, d_2<? super s_2<i0_2>> continuation);

    Object sendItemMark(String id, String value, d_2<? super s_2<i0_2>> continuation);

    /**
     * Targets a content reference rather than a raw id.
     */
    Object sendFlaggedEvent(ContentRef ref, boolean flag, d_2<? super s_2<i0_2>> continuation);

    Object sendBatch(RatingRequest ratingRequest, d_2<? super s_2<i0_2>> continuation);
}

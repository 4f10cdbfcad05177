/*
 * Declares five fetch operations keyed by an id string, each following the Kotlin coroutine
 * calling convention: the Continuation receives a Unit result and the returned Object is that
 * result or a suspension marker.
 */
package analytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ContentApi {
    Object fetchAuthors(String id, Continuation<? super Unit> continuation);

    Object fetchCategories(String id, Continuation<? super Unit> continuation);

    Object fetchCollections(String id, Continuation<? super Unit> continuation);

    Object fetchDetails(String id, ContentType contentType, String name, Continuation<? super Unit> continuation);

    Object fetchStories(String id, Continuation<? super Unit> continuation);
}

/*
 * Streams ContentMeta for a given ContentType, each emission wrapped in LoadState.
 */
package content.interactor;

import app.content2.ContentMeta;
import content.kind.ContentType;
import data.LoadState;

public interface ContentDetailSource {
    kotlinx.coroutines.flow.Flow<LoadState<ContentMeta>> observeDetail(ContentType localType);
}

/*
 * Streams legal info for a country code, wrapped in LoadState.
 */
package content.interactor;

import app.legal.ContentLegalInfo;
import data.LoadState;

public interface ContentBundleSource {
    kotlinx.coroutines.flow.Flow<LoadState<ContentLegalInfo>> observeBundle(String country);
}

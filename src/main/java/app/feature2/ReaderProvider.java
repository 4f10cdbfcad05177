/*
 * Exposes the single ApiHolder keyed by PlayerUiApiKey for the reader graph.
 */
package app.feature2;

import lazy.ApiHolder;

public interface ReaderProvider {

	ApiHolder<PlayerUiApiKey> getApiHolder();

}

package app.feature2;

import featureapi.ApiHolder;

/**
 * Exposes the holder for the player UI API.
 */
public interface ReaderProvider {

	ApiHolder<PlayerUiApiKey> getApiHolder();

}

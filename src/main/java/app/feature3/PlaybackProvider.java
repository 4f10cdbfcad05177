package app.feature3;

import data.config.Api;
import holder.ApiHolder;

/**
 * Exposes the shared holder for the data-config Api.
 */
public interface PlaybackProvider {
  ApiHolder<Api> getApiHolder();
}

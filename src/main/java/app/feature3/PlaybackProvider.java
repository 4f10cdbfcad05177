/*
 * Exposes one accessor for the ApiHolder<Api> that playback components supply.
 */
package app.feature3;

import data.config.Api;
import lazy.ApiHolder;

public interface PlaybackProvider {
  ApiHolder<Api> getApiHolder();
}

/*
 * Exposes one accessor that returns an ApiHolder of Details.
 */
package feature.provider;

import lazy.ApiHolder;

public interface DetailsProvider {
  ApiHolder<Details> detailsProvider();
}

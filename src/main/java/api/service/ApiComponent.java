/*
 * Component contract that exposes the FeatureApi bindings; its Builder needs a Downloader2 to
 * build one.
 */
package api.service;

import featureapi.FeatureApi;
import network2.Downloader2;

public interface ApiComponent extends FeatureApi {

  interface Builder {
    ApiComponent build(Downloader2 downloader2);
  }
}

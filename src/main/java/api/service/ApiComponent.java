package api.service;

import analytics.api.AnalyticsFeatureApi;
import network2.Downloader2;

/**
 * Component exposing analytics features, built from a Downloader2.
 */
public interface ApiComponent extends AnalyticsFeatureApi {

  interface Builder {
    ApiComponent build(Downloader2 downloader2);
  }
}

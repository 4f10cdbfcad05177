/*
 * Provides the FeatureService: each get() reads the downloader from its provider and passes it to
 * FeatureAccess.createFeature, whose result is returned as is.
 */
package featureapi;

import javax.inject.Provider;
import network2.Downloader2;

public final class FeatureServiceFactory implements dagger.internal.Factory<FeatureService> {
  private final Provider<Downloader2> downloader;

  private FeatureServiceFactory(Provider<Downloader2> downloader) {
    this.downloader = downloader;
  }

  public static FeatureServiceFactory create(Provider<Downloader2> downloader) {
    return new FeatureServiceFactory(downloader);
  }

  @Override
  public FeatureService get() {
    return FeatureAccess.createFeature(downloader.get());
  }
}

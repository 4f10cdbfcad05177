package app.component;

import network2.Downloader2;

public final class ComponentProvider implements li.d_2<ServicesSource> {
  private final hj.a_2<Downloader2> provider;
  
  public ComponentProvider(hj.a_2<Downloader2> provider) {
    this.provider = provider;
  }
  
  public static ComponentProvider create(hj.a_2<Downloader2> provider) {
    return new ComponentProvider(provider);
  }
  
  /**
   * Builds the feature component from the downloader; li.g.e checks the result before it is
   * returned.
   */
  public static ServicesSource newInstance(Downloader2 downloader) {
    return li.g.e(FeatureApis.createFeature(downloader));
  }
  
  @Override
  public ServicesSource get() {
    return newInstance(provider.get());
  }
}

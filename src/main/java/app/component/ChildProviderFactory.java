package app.component;

import holder.ApiHolder;

/**
 * Bridges a ServicesSource to its ApiHolder, resolving the source again on every get().
 */
public final class ChildProviderFactory implements li.d_2<ApiHolder<Services>> {
  private final hj.a_2<ServicesSource> componentProvider;
  
  public ChildProviderFactory(hj.a_2<ServicesSource> componentProvider) {
    this.componentProvider = componentProvider;
  }
  
  public static ChildProviderFactory create(hj.a_2<ServicesSource> componentProvider) {
    return new ChildProviderFactory(componentProvider);
  }
  
  /**
   * The holder comes from FeatureApis.apiHolderOf and is checked by li.g.e before it is returned.
   */
  public static ApiHolder<Services> newInstance(ServicesSource servicesSource) {
    return li.g.e(FeatureApis.apiHolderOf(servicesSource));
  }
  
  @Override
  public ApiHolder<Services> get() {
    return newInstance(componentProvider.get());
  }
}

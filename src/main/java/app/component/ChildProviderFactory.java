/*
 * Supplies an ApiHolder of Services by resolving a ServicesSource from the wrapped provider on
 * each get() and passing it to FeatureApis.apiHolderOf. A null result throws a
 * NullPointerException from checkNotNullFromProvides. Nothing is cached here, so any scoping
 * belongs to the caller.
 */
package app.component;

import lazy.ApiHolder;

public final class ChildProviderFactory implements dagger.internal.Factory<ApiHolder<Services>> {
  private final javax.inject.Provider<ServicesSource> componentProvider;
  
  public ChildProviderFactory(javax.inject.Provider<ServicesSource> componentProvider) {
    this.componentProvider = componentProvider;
  }
  
  public static ChildProviderFactory create(javax.inject.Provider<ServicesSource> componentProvider) {
    return new ChildProviderFactory(componentProvider);
  }
  
  public static ApiHolder<Services> newInstance(ServicesSource servicesSource) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureApis.apiHolderOf(servicesSource));
  }
  
  @Override
  public ApiHolder<Services> get() {
    return newInstance(componentProvider.get());
  }
}

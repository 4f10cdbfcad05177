/*
 * Builds the Component. factory() returns a creator that null-checks the Downloader2 and
 * constructs ComponentImpl. Its init wires the downloader into EntryFactory and memoizes the
 * result, so childProvider hands back one shared object.
 */
package app.component;

import lazy.ApiHolder;

import network2.Downloader2;

public final class ComponentModule {
  public static Component.Factory factory() {
    return new ComponentFactoryImpl();
  }
  
  private static final class ComponentFactoryImpl implements Component.Factory {
    @Override
    public Component create(Downloader2 downloader) {
      dagger.internal.Preconditions.checkNotNull(downloader);
      return new ComponentImpl(downloader);
    }
  }
  
  private static final class ComponentImpl implements Component {
    private final ComponentImpl self;
    
    private javax.inject.Provider<Downloader2> configProvider;
    
    private javax.inject.Provider<ApiServiceProvider> entryProvider;
    
    private javax.inject.Provider<ApiHolder<Services>> lazyServicesProvider;
    
    private ComponentImpl(Downloader2 downloader) {
      this.self = this;
      init(downloader);
    }
    
    private void init(Downloader2 downloader) {
      this.configProvider = dagger.internal.InstanceFactory.create(downloader);
      this.entryProvider = EntryFactory.create(this.configProvider);
      // DoubleCheck runs EntryFactory at most once, under a lock, so every childProvider call
      // after the first returns the same object. The raw cast lets that object be served under the
      // ApiHolder type.
      this.lazyServicesProvider = dagger.internal.DoubleCheck.provider((javax.inject.Provider) this.entryProvider);
    }
    
    @Override
    public ApiHolder<Services> childProvider() {
      return this.lazyServicesProvider.get();
    }
  }
}

/*
 * Turns a Presenter into the dashboard ApiHolder through FeatureModule.toProvider. Each get call
 * reads the Presenter provider once, and a null result from toProvider fails with
 * NullPointerException instead of being returned.
 */
package dashboard;

public final class LazyFactory implements dagger.internal.Factory<lazy.ApiHolder<DashboardApi>> {
  private final javax.inject.Provider<Presenter> componentProvider;

  public LazyFactory(javax.inject.Provider<Presenter> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static LazyFactory create(javax.inject.Provider<Presenter> componentProvider) {
    return new LazyFactory(componentProvider);
  }

  public static lazy.ApiHolder<DashboardApi> newInstance(Presenter component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureModule.toProvider(component));
  }

  @Override
  public lazy.ApiHolder<DashboardApi> get() {
    return newInstance(componentProvider.get());
  }
}

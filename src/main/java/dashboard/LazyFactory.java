package dashboard;

/**
 * Turns a Presenter into its items holder through FeatureModule.toProvider.
 */
public final class LazyFactory implements dagger.internal.Factory<i.ApiHolder<DashboardItems>> {
  private final javax.inject.Provider<Presenter> componentProvider;

  public LazyFactory(javax.inject.Provider<Presenter> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static LazyFactory create(javax.inject.Provider<Presenter> componentProvider) {
    return new LazyFactory(componentProvider);
  }

  public static i.ApiHolder<DashboardItems> newInstance(Presenter component) {
    // The result passes through li.Preconditions.e before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(FeatureModule.toProvider(component));
  }

  @Override
  public i.ApiHolder<DashboardItems> get() {
    return newInstance(componentProvider.get());
  }
}

package dashboard;

/**
 * Turns a Presenter into its items holder through FeatureModule.toProvider.
 */
public final class LazyFactory implements li.Factory<i.ApiHolder<DashboardItems>> {
  private final hj.Provider<Presenter> componentProvider;

  public LazyFactory(hj.Provider<Presenter> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static LazyFactory create(hj.Provider<Presenter> componentProvider) {
    return new LazyFactory(componentProvider);
  }

  public static i.ApiHolder<DashboardItems> newInstance(Presenter component) {
    // The result passes through li.Preconditions.e before it is returned.
    return li.Preconditions.e(FeatureModule.toProvider(component));
  }

  @Override
  public i.ApiHolder<DashboardItems> get() {
    return newInstance(componentProvider.get());
  }
}

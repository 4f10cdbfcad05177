/*
 * Builds a DefaultFiltersInteractor for Dagger from six providers. create stores the providers,
 * and each get() reads every provider and passes the six values to the constructor in a fixed
 * order. Nothing is cached here, so each get() constructs a new interactor. Whether the
 * repositories it receives are shared depends on how their providers are scoped.
 */
package app.filters.interactor;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import content.interactor.ContentSeriesRepository;
import content.interactor.StoryRepository;
import data.config.DataSourceSet;
import filterrepository.FiltersRepository;
import filters.DefaultFiltersInteractor;
import javax.inject.Provider;

public final class DefaultFiltersInteractorFactory implements dagger.internal.Factory<DefaultFiltersInteractor> {
  private final Provider<AccountSettingsRepository> accounts;
  private final Provider<SubscriptionRepository> subscriptions;
  private final Provider<FiltersRepository> filters;
  private final Provider<ContentSeriesRepository> series;
  private final Provider<StoryRepository> stories;
  private final Provider<DataSourceSet> config;

  private DefaultFiltersInteractorFactory(Provider<AccountSettingsRepository> accounts, Provider<SubscriptionRepository> subscriptions, Provider<FiltersRepository> filters,
      Provider<ContentSeriesRepository> series, Provider<StoryRepository> stories, Provider<DataSourceSet> config) {
    this.accounts = accounts;
    this.subscriptions = subscriptions;
    this.filters = filters;
    this.series = series;
    this.stories = stories;
    this.config = config;
  }

  public static DefaultFiltersInteractorFactory create(Provider<AccountSettingsRepository> accounts, Provider<SubscriptionRepository> subscriptions, Provider<FiltersRepository> filters,
      Provider<ContentSeriesRepository> series, Provider<StoryRepository> stories, Provider<DataSourceSet> config) {
    return new DefaultFiltersInteractorFactory(accounts, subscriptions, filters, series, stories, config);
  }

  @Override
  public DefaultFiltersInteractor get() {
    // The argument order must match the constructor: accounts, subscriptions, filters, series,
    // stories, config. The providers are read only here, so no repository is requested before the
    // first get().
    return new DefaultFiltersInteractor(accounts.get(), subscriptions.get(), filters.get(), series.get(), stories.get(), config.get());
  }
}

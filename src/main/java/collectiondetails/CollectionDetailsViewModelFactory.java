package collectiondetails;

import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination;
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsPresenter;

import factories.ContentItemMapper;
import factories.ContentSectionLoadingMapper;
import factories.FilterMenu;
import factories.ListItemFactory;
import factories.StatusItemMapper;
import spacing.BoxFactory;

/**
 * Builds a CollectionDetailsPresenter from seven injected dependencies. The field names do not
 * match the types they hold, so go by the types.
 */
public final class CollectionDetailsViewModelFactory implements li.d_2<CollectionDetailsPresenter> {
  private final hj.a_2<StatusItemMapper> repositoryProvider;

  private final hj.a_2<FilterMenu> stateProvider;

  private final hj.a_2<ListItemFactory> navigationProvider;

  private final hj.a_2<ContentItemMapper> analyticsProvider;

  private final hj.a_2<ContentSectionLoadingMapper> resourcesProvider;

  private final hj.a_2<BoxFactory> feedbackProvider;

  private final hj.a_2<CollectionDetailsDestination.Configuration> configurationProvider;

  /**
   * Keeps the seven holders exactly as given, and fetches nothing at construction time.
   */
  public CollectionDetailsViewModelFactory(hj.a_2<StatusItemMapper> repositoryProvider,
      hj.a_2<FilterMenu> stateProvider, hj.a_2<ListItemFactory> navigationProvider,
      hj.a_2<ContentItemMapper> analyticsProvider,
      hj.a_2<ContentSectionLoadingMapper> resourcesProvider,
      hj.a_2<BoxFactory> feedbackProvider,
      hj.a_2<CollectionDetailsDestination.Configuration> configurationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateProvider = stateProvider;
    this.navigationProvider = navigationProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
    this.feedbackProvider = feedbackProvider;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Fetches every dependency again on each call, so each call builds a new presenter.
   */
  @Override
  public CollectionDetailsPresenter get() {
    // The argument order must match newInstance and the presenter constructor. Several parameters
    // differ only by type, so a swap fails to compile rather than silently misbinding.
    return newInstance(repositoryProvider.get(), stateProvider.get(), navigationProvider.get(), analyticsProvider.get(), resourcesProvider.get(), feedbackProvider.get(), configurationProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, used when wiring the graph.
   */
  public static CollectionDetailsViewModelFactory create(
      hj.a_2<StatusItemMapper> repositoryProvider, hj.a_2<FilterMenu> stateProvider,
      hj.a_2<ListItemFactory> navigationProvider,
      hj.a_2<ContentItemMapper> analyticsProvider,
      hj.a_2<ContentSectionLoadingMapper> resourcesProvider,
      hj.a_2<BoxFactory> feedbackProvider,
      hj.a_2<CollectionDetailsDestination.Configuration> configurationProvider) {
    return new CollectionDetailsViewModelFactory(repositoryProvider, stateProvider, navigationProvider, analyticsProvider, resourcesProvider, feedbackProvider, configurationProvider);
  }

  /**
   * Builds the presenter directly from already-resolved values, skipping the holders.
   */
  public static CollectionDetailsPresenter newInstance(StatusItemMapper repository,
      FilterMenu state, ListItemFactory navigation, ContentItemMapper analytics,
      ContentSectionLoadingMapper resources, BoxFactory feedback,
      CollectionDetailsDestination.Configuration configuration) {
    return new CollectionDetailsPresenter(repository, state, navigation, analytics, resources, feedback, configuration);
  }
}

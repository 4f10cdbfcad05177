/*
 * Dagger factory that creates a new CollectionDetailsPresenter on each get() from seven providers.
 * Six supply mappers and factories, and the seventh supplies a
 * CollectionDetailsDestination.Configuration. get() resolves the providers in a fixed order and
 * passes the values straight to the static newInstance, which calls the presenter constructor. No
 * instance is cached and no argument is null-checked here.
 */
package collectiondetails;

import app.fenrania.mobile.feature.collection_details.api.CollectionDetailsDestination;
import app.fenrania.mobile.feature.collection_details.ui.CollectionDetailsPresenter;

import factories.ContentItemMapper;
import factories.ContentSectionLoadingMapper;
import factories.ContentMetaMapper;
import factories.ListItemFactory;
import factories.StatusItemMapper;
import spacing.BoxFactory;

public final class CollectionDetailsViewModelFactory implements dagger.internal.Factory<CollectionDetailsPresenter> {
  /**
   * Field names follow the presenter's parameter names, not the types held. For example,
   * repositoryProvider supplies a StatusItemMapper and navigationProvider a ListItemFactory.
   */
  private final javax.inject.Provider<StatusItemMapper> repositoryProvider;

  private final javax.inject.Provider<ContentMetaMapper> stateProvider;

  private final javax.inject.Provider<ListItemFactory> navigationProvider;

  private final javax.inject.Provider<ContentItemMapper> analyticsProvider;

  private final javax.inject.Provider<ContentSectionLoadingMapper> resourcesProvider;

  private final javax.inject.Provider<BoxFactory> feedbackProvider;

  /**
   * Supplies the Configuration, which is passed last to the presenter. Like the other six, it is
   * fetched anew on each get() call.
   */
  private final javax.inject.Provider<CollectionDetailsDestination.Configuration> configurationProvider;

  public CollectionDetailsViewModelFactory(javax.inject.Provider<StatusItemMapper> repositoryProvider,
      javax.inject.Provider<ContentMetaMapper> stateProvider, javax.inject.Provider<ListItemFactory> navigationProvider,
      javax.inject.Provider<ContentItemMapper> analyticsProvider,
      javax.inject.Provider<ContentSectionLoadingMapper> resourcesProvider,
      javax.inject.Provider<BoxFactory> feedbackProvider,
      javax.inject.Provider<CollectionDetailsDestination.Configuration> configurationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.stateProvider = stateProvider;
    this.navigationProvider = navigationProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
    this.feedbackProvider = feedbackProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CollectionDetailsPresenter get() {
    // The get() calls follow the parameter list: StatusItemMapper, ContentMetaMapper,
    // ListItemFactory, ContentItemMapper, ContentSectionLoadingMapper, BoxFactory, Configuration.
    // A provider that throws stops the later ones.
    return newInstance(repositoryProvider.get(), stateProvider.get(), navigationProvider.get(), analyticsProvider.get(), resourcesProvider.get(), feedbackProvider.get(), configurationProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static CollectionDetailsViewModelFactory create(
      javax.inject.Provider<StatusItemMapper> repositoryProvider, javax.inject.Provider<ContentMetaMapper> stateProvider,
      javax.inject.Provider<ListItemFactory> navigationProvider,
      javax.inject.Provider<ContentItemMapper> analyticsProvider,
      javax.inject.Provider<ContentSectionLoadingMapper> resourcesProvider,
      javax.inject.Provider<BoxFactory> feedbackProvider,
      javax.inject.Provider<CollectionDetailsDestination.Configuration> configurationProvider) {
    return new CollectionDetailsViewModelFactory(repositoryProvider, stateProvider, navigationProvider, analyticsProvider, resourcesProvider, feedbackProvider, configurationProvider);
  }

  /**
   * Can be used directly with resolved objects. The seven values go to the presenter in the same
   * order they arrive.
   */
  public static CollectionDetailsPresenter newInstance(StatusItemMapper repository,
      ContentMetaMapper state, ListItemFactory navigation, ContentItemMapper analytics,
      ContentSectionLoadingMapper resources, BoxFactory feedback,
      CollectionDetailsDestination.Configuration configuration) {
    return new CollectionDetailsPresenter(repository, state, navigation, analytics, resources, feedback, configuration);
  }
}

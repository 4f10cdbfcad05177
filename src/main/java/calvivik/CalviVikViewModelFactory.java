/*
 * Dagger factory that builds a new CalviVikPresenter on each get() from four providers. They
 * supply a ListItemFactory, a BoxFactory, a StatusItemMapper and a ContentSectionLoadingMapper,
 * resolved in that order.
 */
package calvivik;

import app.fenrania.mobile.feature.calvivik.ui.CalviVikPresenter;

import factories.ContentSectionLoadingMapper;
import factories.ListItemFactory;
import factories.StatusItemMapper;
import spacing.BoxFactory;

/**
 * Builds a CalviVikPresenter. The field names do not describe the held types.
 */
public final class CalviVikViewModelFactory implements dagger.internal.Factory<CalviVikPresenter> {
  /**
   * Field order matches the presenter constructor's parameter order: ListItemFactory, BoxFactory,
   * StatusItemMapper, ContentSectionLoadingMapper.
   */
  private final javax.inject.Provider<ListItemFactory> repositoryProvider;

  private final javax.inject.Provider<BoxFactory> feedbackProvider;

  private final javax.inject.Provider<StatusItemMapper> stateProvider;

  private final javax.inject.Provider<ContentSectionLoadingMapper> resourcesProvider;

  public CalviVikViewModelFactory(javax.inject.Provider<ListItemFactory> repositoryProvider,
      javax.inject.Provider<BoxFactory> feedbackProvider, javax.inject.Provider<StatusItemMapper> stateProvider,
      javax.inject.Provider<ContentSectionLoadingMapper> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.feedbackProvider = feedbackProvider;
    this.stateProvider = stateProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CalviVikPresenter get() {
    // Fetches all four dependencies on every call. Whether they are shared between presenters
    // depends on the providers passed in, since nothing is cached here.
    return newInstance(repositoryProvider.get(), feedbackProvider.get(), stateProvider.get(), resourcesProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static CalviVikViewModelFactory create(
      javax.inject.Provider<ListItemFactory> repositoryProvider, javax.inject.Provider<BoxFactory> feedbackProvider,
      javax.inject.Provider<StatusItemMapper> stateProvider,
      javax.inject.Provider<ContentSectionLoadingMapper> resourcesProvider) {
    return new CalviVikViewModelFactory(repositoryProvider, feedbackProvider, stateProvider, resourcesProvider);
  }

  /**
   * Builds the presenter directly from resolved objects without any null check, so callers can use
   * it without going through providers.
   */
  public static CalviVikPresenter newInstance(ListItemFactory repository,
      BoxFactory feedback, StatusItemMapper state, ContentSectionLoadingMapper resources) {
    return new CalviVikPresenter(repository, feedback, state, resources);
  }
}

/*
 * Builds ContentDetailsInteractor objects from six repository and source providers, in the shape
 * of a Dagger factory. The constructor or create() stores the providers. get() pulls one value
 * from each provider and hands the values to newInstance, which calls the interactor constructor.
 * Nothing is cached, so every get() yields a new interactor.
 */
package app.contentdetails;

import content.interactor.ContentDetailSource;
import content.interactor.ContentItemRepository;
import content.interactor.CollectionRepository;
import content.interactor.ContentSeriesRepository;
import content.interactor.StoryRepository;
import content.interactor.UserContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentFactory implements Factory<ContentDetailsInteractor> {
  private final Provider<ContentItemRepository> repositoryProvider;

  private final Provider<ContentSeriesRepository> storageProvider;

  private final Provider<CollectionRepository> cacheProvider;

  private final Provider<StoryRepository> clientProvider;

  private final Provider<UserContentRepository> sessionProvider;

  private final Provider<ContentDetailSource> configProvider;

  public ComponentFactory(Provider<ContentItemRepository> repositoryProvider,
      Provider<ContentSeriesRepository> storageProvider,
      Provider<CollectionRepository> cacheProvider, Provider<StoryRepository> clientProvider,
      Provider<UserContentRepository> sessionProvider, Provider<ContentDetailSource> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.cacheProvider = cacheProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  /**
   * Same as the constructor; newInstance is the counterpart that takes already-resolved values
   * instead of providers.
   */
  public static ComponentFactory create(Provider<ContentItemRepository> repositoryProvider,
      Provider<ContentSeriesRepository> storageProvider,
      Provider<CollectionRepository> cacheProvider, Provider<StoryRepository> clientProvider,
      Provider<UserContentRepository> sessionProvider,
      Provider<ContentDetailSource> configProvider) {
    return new ComponentFactory(repositoryProvider, storageProvider, cacheProvider, clientProvider, sessionProvider, configProvider);
  }

  /**
   * Argument order must match the ContentDetailsInteractor constructor: item, series, collection,
   * story, user content, then detail source.
   */
  public static ContentDetailsInteractor newInstance(ContentItemRepository repository,
      ContentSeriesRepository storage, CollectionRepository cache, StoryRepository client,
      UserContentRepository session, ContentDetailSource config) {
    return new ContentDetailsInteractor(repository, storage, cache, client, session, config);
  }

  @Override
  public ContentDetailsInteractor get() {
    // Each provider's get() is called on every invocation, left to right; whether dependencies are
    // shared between interactors depends on those providers.
    return newInstance(repositoryProvider.get(), storageProvider.get(), cacheProvider.get(), clientProvider.get(), sessionProvider.get(), configProvider.get());
  }
}

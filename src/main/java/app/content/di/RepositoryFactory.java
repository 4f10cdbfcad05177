/*
 * Dagger factory for FeedInteractor, which takes five content sources: item, series, collection
 * and story repositories plus a detail source. The constructor and create() only store the
 * providers, so nothing is resolved until get(). get() pulls one instance from each provider and
 * hands them to newInstance in constructor order, so each call yields a new FeedInteractor.
 */
package app.content.di;

import content.interactor.CollectionRepository;
import content.interactor.ContentDetailSource;
import content.interactor.ContentItemRepository;
import content.interactor.ContentSeriesRepository;
import content.interactor.StoryRepository;

public final class RepositoryFactory implements dagger.internal.Factory<FeedInteractor> {
  /**
   * The fields are named by position, and first through fifth match the order of FeedInteractor's
   * constructor parameters; keep them aligned when adding or reordering a dependency.
   */
  private final javax.inject.Provider<ContentItemRepository> firstProvider;

  private final javax.inject.Provider<ContentSeriesRepository> secondProvider;

  private final javax.inject.Provider<CollectionRepository> thirdProvider;

  private final javax.inject.Provider<StoryRepository> fourthProvider;

  private final javax.inject.Provider<ContentDetailSource> fifthProvider;

  /**
   * Only assigns the fields and calls no provider, so building the factory cannot fail because a
   * dependency is unavailable.
   */
  public RepositoryFactory(javax.inject.Provider<ContentItemRepository> firstProvider2, javax.inject.Provider<ContentSeriesRepository> secondProvider2, javax.inject.Provider<CollectionRepository> thirdProvider2, javax.inject.Provider<StoryRepository> fourthProvider2, javax.inject.Provider<ContentDetailSource> fifthProvider2) {
    this.firstProvider = firstProvider2;
    this.secondProvider = secondProvider2;
    this.thirdProvider = thirdProvider2;
    this.fourthProvider = fourthProvider2;
    this.fifthProvider = fifthProvider2;
  }

  public static RepositoryFactory create(javax.inject.Provider<ContentItemRepository> firstProvider2, javax.inject.Provider<ContentSeriesRepository> secondProvider2, javax.inject.Provider<CollectionRepository> thirdProvider2, javax.inject.Provider<StoryRepository> fourthProvider2, javax.inject.Provider<ContentDetailSource> fifthProvider2) {
    return new RepositoryFactory(firstProvider2, secondProvider2, thirdProvider2, fourthProvider2, fifthProvider2);
  }

  /**
   * Builds the interactor from repositories that are already resolved, bypassing the providers
   * entirely.
   */
  public static FeedInteractor newInstance(ContentItemRepository contentItemRepository, ContentSeriesRepository contentSeriesRepository, CollectionRepository collectionRepository, StoryRepository storyRepository, ContentDetailSource contentDetailSource) {
    return new FeedInteractor(contentItemRepository, contentSeriesRepository, collectionRepository, storyRepository, contentDetailSource);
  }

  @Override
  public FeedInteractor get() {
    // Providers are called in order, first through fifth. If one throws, the later ones are not
    // called and no FeedInteractor is built.
    return newInstance(this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get());
  }
}

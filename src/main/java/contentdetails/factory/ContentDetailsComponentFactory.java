/*
 * A Dagger factory that builds a ContentDetailsInputs from a destination configuration and four
 * filter delegates. get takes one value from each of the five providers and passes them to
 * newInstance. newInstance delegates to ContentDetailsFactory.factory.create.
 */
package contentdetails.factory;

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination;
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsInputs;

import app.contentdetails.filter.AuthorFilterDelegate;
import app.contentdetails.filter.CategoryFilterDelegate;
import app.contentdetails.filter.CollectionFilterDelegate;
import app.contentdetails.filter.StoryParentDelegate;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentDetailsComponentFactory implements Factory<ContentDetailsInputs> {
  /**
   * Providers are stored unresolved, and nothing is fetched until get runs. Each get call asks
   * every provider again.
   */
  private final Provider<ContentDetailsDestination.Configuration> configurationProvider;

  /**
   * Field names do not match their types: sourceProvider supplies the author filter, cacheProvider
   * the category filter, analyticsProvider the collection filter and storeProvider the story
   * parent delegate.
   */
  private final Provider<AuthorFilterDelegate> sourceProvider;

  private final Provider<CategoryFilterDelegate> cacheProvider;

  private final Provider<CollectionFilterDelegate> analyticsProvider;

  private final Provider<StoryParentDelegate> storeProvider;

  public ContentDetailsComponentFactory(
      Provider<ContentDetailsDestination.Configuration> configurationProvider,
      Provider<AuthorFilterDelegate> sourceProvider,
      Provider<CategoryFilterDelegate> cacheProvider,
      Provider<CollectionFilterDelegate> analyticsProvider,
      Provider<StoryParentDelegate> storeProvider) {
    this.configurationProvider = configurationProvider;
    this.sourceProvider = sourceProvider;
    this.cacheProvider = cacheProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeProvider = storeProvider;
  }

  public static ContentDetailsComponentFactory create(
      Provider<ContentDetailsDestination.Configuration> configurationProvider,
      Provider<AuthorFilterDelegate> sourceProvider,
      Provider<CategoryFilterDelegate> cacheProvider,
      Provider<CollectionFilterDelegate> analyticsProvider,
      Provider<StoryParentDelegate> storeProvider) {
    return new ContentDetailsComponentFactory(configurationProvider, sourceProvider, cacheProvider, analyticsProvider, storeProvider);
  }

  /**
   * Lets callers that already hold all five values skip the providers. Arguments go to create in
   * the same order they arrive.
   */
  public static ContentDetailsInputs newInstance(ContentDetailsDestination.Configuration configuration,
      AuthorFilterDelegate source, CategoryFilterDelegate cache,
      CollectionFilterDelegate analytics, StoryParentDelegate store) {
    // checkNotNullFromProvides throws if create returns null, so neither this method nor get
    // returns null.
    return Preconditions.checkNotNullFromProvides(ContentDetailsFactory.factory.create(configuration, source, cache, analytics, store));
  }

  @Override
  public ContentDetailsInputs get() {
    return newInstance(configurationProvider.get(), sourceProvider.get(), cacheProvider.get(), analyticsProvider.get(), storeProvider.get());
  }
}

package contentdetails.factory;

import app.fenrania.mobile.feature.content_details.api.ContentDetailsDestination;
import app.fenrania.mobile.feature.content_details.ui.ContentDetailsContract.ContentDetailsInputs;

import app.contentdetails.filter.AuthorFilterDelegate;
import app.contentdetails.filter.CategoryFilterDelegate;
import app.contentdetails.filter.CollectionFilterDelegate;
import app.contentdetails.filter.StoryParentDelegate;

import hj.a_2;

import li.d_2;
import li.g;

/**
 * Makes screen inputs from five delegates; the field names do not match the delegate types they
 * hold.
 */
public final class ContentDetailsComponentFactory implements d_2<ContentDetailsInputs> {
  private final a_2<ContentDetailsDestination.Configuration> configurationProvider;

  private final a_2<AuthorFilterDelegate> sourceProvider;

  private final a_2<CategoryFilterDelegate> cacheProvider;

  private final a_2<CollectionFilterDelegate> analyticsProvider;

  private final a_2<StoryParentDelegate> storeProvider;

  public ContentDetailsComponentFactory(
      a_2<ContentDetailsDestination.Configuration> configurationProvider,
      a_2<AuthorFilterDelegate> sourceProvider,
      a_2<CategoryFilterDelegate> cacheProvider,
      a_2<CollectionFilterDelegate> analyticsProvider,
      a_2<StoryParentDelegate> storeProvider) {
    this.configurationProvider = configurationProvider;
    this.sourceProvider = sourceProvider;
    this.cacheProvider = cacheProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeProvider = storeProvider;
  }

  public static ContentDetailsComponentFactory create(
      a_2<ContentDetailsDestination.Configuration> configurationProvider,
      a_2<AuthorFilterDelegate> sourceProvider,
      a_2<CategoryFilterDelegate> cacheProvider,
      a_2<CollectionFilterDelegate> analyticsProvider,
      a_2<StoryParentDelegate> storeProvider) {
    return new ContentDetailsComponentFactory(configurationProvider, sourceProvider, cacheProvider, analyticsProvider, storeProvider);
  }

  /**
   * Argument order must match ContentDetailsFactory.factory.create exactly, since nearby types are
   * easy to swap.
   */
  public static ContentDetailsInputs newInstance(ContentDetailsDestination.Configuration configuration,
      AuthorFilterDelegate source, CategoryFilterDelegate cache,
      CollectionFilterDelegate analytics, StoryParentDelegate store) {
    // g.e checks the created value before it is returned, so get never hands back an unchecked
    // value.
    return g.e(ContentDetailsFactory.factory.create(configuration, source, cache, analytics, store));
  }

  @Override
  public ContentDetailsInputs get() {
    // Every provider is queried on each call, so each result is built from fresh dependencies.
    return newInstance(configurationProvider.get(), sourceProvider.get(), cacheProvider.get(), analyticsProvider.get(), storeProvider.get());
  }
}

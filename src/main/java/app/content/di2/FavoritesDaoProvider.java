/*
 * Gets the StoryDao for a ContentDatabase through ContentDatabaseModule.providers and throws when
 * that lookup gives null.
 */
package app.content.di2;

import app.data.dao.StoryDao;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesDaoProvider implements Factory<StoryDao> {
  private final Provider<ContentDatabase> databaseProvider;

  public FavoritesDaoProvider(Provider<ContentDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StoryDao get() {
    // The database is requested on each get; the component caches this DAO by wrapping the factory
    // in DoubleCheck.
    return provideFavoritesDao(databaseProvider.get());
  }

  public static StoryDao provideFavoritesDao(ContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.provideStoryDao(database));
  }

  public static FavoritesDaoProvider create(Provider<ContentDatabase> databaseProvider) {
    return new FavoritesDaoProvider(databaseProvider);
  }
}

/*
 * Provides the StoryTracksDao from a ContentDatabase via ContentDatabaseModule.providers, throwing
 * on a null result.
 */
package app.content.di2;

import app.data.dao.StoryTracksDao;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDaoProvider implements Factory<StoryTracksDao> {
  private final Provider<ContentDatabase> databaseProvider;

  public SessionDaoProvider(Provider<ContentDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StoryTracksDao get() {
    // Fetches the database on each get; the component's DoubleCheck makes this the single DAO
    // handed to TrackRepository.
    return provideSessionDao(databaseProvider.get());
  }

  public static StoryTracksDao provideSessionDao(ContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.provideStoryTracksDao(database));
  }

  public static SessionDaoProvider create(Provider<ContentDatabase> databaseProvider) {
    return new SessionDaoProvider(databaseProvider);
  }
}

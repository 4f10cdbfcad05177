/*
 * Yields the DownloadStateDao belonging to a ContentDatabase, using
 * ContentDatabaseModule.providers and rejecting a null DAO.
 */
package app.content.di2;

import app.data.dao.DownloadStateDao;
import app.fenrania.mobile.feature.content_data.data.database.ContentDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressDaoProvider implements Factory<DownloadStateDao> {
  private final Provider<ContentDatabase> databaseProvider;

  public ProgressDaoProvider(Provider<ContentDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DownloadStateDao get() {
    // Fetches the database on each call; the component's DoubleCheck keeps one DAO, which feeds
    // both StoryRepository and DownloadStateRepository.
    return provideProgressDao(databaseProvider.get());
  }

  public static DownloadStateDao provideProgressDao(ContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.providers.provideDownloadStateDao(database));
  }

  public static ProgressDaoProvider create(Provider<ContentDatabase> databaseProvider) {
    return new ProgressDaoProvider(databaseProvider);
  }
}

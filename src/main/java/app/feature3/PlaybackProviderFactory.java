/*
 * Dagger-style factory that yields a PlaybackProvider: get pulls a context, database and
 * downloader from the three injected providers and passes them to provide, which delegates to
 * FeatureApis.createFeature. checkNotNullFromProvides throws on a null result, so callers never
 * receive null. The constructor and create only store the providers; nothing is fetched until get
 * runs, and each get calls createFeature again with no caching.
 */
package app.feature3;

import android.content.Context;

import api.Database2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network2.Downloader2;

public final class PlaybackProviderFactory implements Factory<PlaybackProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Database2> databaseProvider;

  private final Provider<Downloader2> downloaderProvider;

  public PlaybackProviderFactory(Provider<Context> contextProvider,
      Provider<Database2> databaseProvider, Provider<Downloader2> downloaderProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public PlaybackProvider get() {
    return provide(contextProvider.get(), databaseProvider.get(), downloaderProvider.get());
  }

  public static PlaybackProviderFactory create(
      Provider<Context> contextProvider, Provider<Database2> databaseProvider,
      Provider<Downloader2> downloaderProvider) {
    return new PlaybackProviderFactory(contextProvider, databaseProvider, downloaderProvider);
  }

  public static PlaybackProvider provide(Context context, Database2 database,
      Downloader2 downloader) {
    return Preconditions.checkNotNullFromProvides(FeatureApis.createFeature(context, database, downloader));
  }
}

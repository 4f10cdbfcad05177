/*
 * Builds the playback subcomponent in Dagger's generated style. factory() hands out a factory
 * whose create rejects a null context, database or downloader and then constructs the
 * implementation. That implementation wraps each input in an instance provider, feeds the three
 * into DataSourceFactory, and wraps the resulting provider in DoubleCheck, so getApiHolder returns
 * the object that provider creates on first use.
 */
package app.feature3;

import android.content.Context;

import api.Database2;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import data.config.Api;
import data.config.DataSourceFactory;
import data.config.DataSourceImpl;
import lazy.ApiHolder;
import javax.inject.Provider;
import network2.Downloader2;

public final class PlaybackComponentModule {

  public static PlaybackSubcomponent.PlaybackSubcomponentFactory factory() {
    return new PlaybackComponentFactory();
  }

  private static final class PlaybackComponentFactory implements PlaybackSubcomponent.PlaybackSubcomponentFactory {
    @Override
    public PlaybackSubcomponent create(Context context, Database2 database2, Downloader2 downloader2) {
      // A null argument throws NullPointerException here, before any provider exists, so the
      // component is never built half-wired.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(database2);
      Preconditions.checkNotNull(downloader2);
      return new PlaybackComponentImpl(context, database2, downloader2);
    }
  }

  private static final class PlaybackComponentImpl implements PlaybackSubcomponent {
    private final PlaybackComponentImpl self = this;

    private Provider<Context> contextProvider;

    private Provider<Database2> databaseProvider;

    private Provider<Downloader2> downloaderProvider;

    private Provider<DataSourceImpl> dataSourceImplProvider;

    private Provider<ApiHolder<Api>> apiHolderProvider;

    private PlaybackComponentImpl(Context context, Database2 database2, Downloader2 downloader2) {

      initialize(context, database2, downloader2);
    }

    private void initialize(Context context, Database2 database2, Downloader2 downloader2) {

      this.contextProvider = InstanceFactory.create(context);
      this.databaseProvider = InstanceFactory.create(database2);
      this.downloaderProvider = InstanceFactory.create(downloader2);
      this.dataSourceImplProvider = DataSourceFactory.create(contextProvider, databaseProvider, (Factory) downloaderProvider);
      // DoubleCheck memoizes: the first get builds the data source and every later call returns
      // that same object, so repeated getApiHolder calls agree; the raw cast types that object as
      // ApiHolder<Api>.
      this.apiHolderProvider = DoubleCheck.provider((Provider) dataSourceImplProvider);
    }

    @Override
    public ApiHolder<Api> getApiHolder() {
      return apiHolderProvider.get();
    }
  }
}

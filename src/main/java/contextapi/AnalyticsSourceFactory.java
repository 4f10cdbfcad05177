/*
 * Dagger factory for AnalyticsSource. It keeps four providers unresolved and, on each get(),
 * resolves all of them and passes the values to ContextFeatureAccess.createFeature.
 */
package contextapi;

import android.content.Context;
import api.Database2;
import app.feature.AnalyticsTracker;
import javax.inject.Provider;
import network2.Downloader2;

public final class AnalyticsSourceFactory implements dagger.internal.Factory<AnalyticsSource> {
  private final Provider<Context> context;
  private final Provider<Database2> database;
  private final Provider<Downloader2> downloader;
  private final Provider<AnalyticsTracker> analytics;

  private AnalyticsSourceFactory(Provider<Context> context, Provider<Database2> database, Provider<Downloader2> downloader, Provider<AnalyticsTracker> analytics) {
    this.context = context;
    this.database = database;
    this.downloader = downloader;
    this.analytics = analytics;
  }

  public static AnalyticsSourceFactory create(Provider<Context> context, Provider<Database2> database, Provider<Downloader2> downloader, Provider<AnalyticsTracker> analytics) {
    return new AnalyticsSourceFactory(context, database, downloader, analytics);
  }

  @Override
  public AnalyticsSource get() {
    // Providers resolve left to right before the call, so one that throws stops the build before
    // createFeature runs; nothing is cached, so each get() returns a new createFeature result.
    return ContextFeatureAccess.createFeature(context.get(), database.get(), downloader.get(), analytics.get());
  }
}

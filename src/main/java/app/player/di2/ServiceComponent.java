/*
 * Contract for a service-level component that is also an AppDependencies: beyond what it inherits,
 * it offers builders for the force-download dialog and player service components and a set of
 * CacheLayer objects. Its nested factory takes eight inputs, including a Database2, a Downloader2,
 * a DownloadApi and an AnalyticsTracker.
 */
package app.player.di2;

import android.content.Context;

import api.Database2;
import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import app.cache.CacheLayer;
import app.fenrania.mobile.feature.player.action.force_download.ForceDownloadComponent;
import java.util.Set;
import playerservice.PlayerServiceComponent;
import contextapi.Analytics;
import network.DownloadApi;
import network2.Downloader2;

public interface ServiceComponent extends AppDependencies {
    ForceDownloadComponent.Builder forceDownloadDialogBuilder();
    PlayerServiceComponent.Builder serviceComponentBuilder();
    Set<CacheLayer> clearables();

    interface ServiceComponentFactory {
        ServiceComponent create(Context context, Router router, AppComponent appComponent, Analytics contextApi, Database2 database2, Downloader2 downloader2, DownloadApi downloadApi, AnalyticsTracker analytics);
    }
}

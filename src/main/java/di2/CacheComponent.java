/*
 * Declares the download and cache component: its Factory takes five external dependencies, and the
 * component exposes the DownloadApi accessors plus a builder for worker injection.
 */
package di2;

import android.content.Context;

import contextapi.Analytics;
import app.di.graph.AppComponent;
import api.Database2;
import app.feature.AnalyticsTracker;
import network.DownloadApi;

public interface CacheComponent extends DownloadApi, WorkerComponent.ParentComponent {
    interface Factory {
        CacheComponent create(Context context, Analytics analytics, AppComponent appComponent, Database2 databaseComponent, AnalyticsTracker analyticsTracker);
    }
}

/*
 * Declares the content-data component as the union of the Analytics and CacheLayers interfaces.
 */
package app.content.di2;

import android.content.Context;

import api.Database2;
import app.feature.AnalyticsTracker;
import app.cache.CacheLayers;
import contextapi.Analytics;
import network2.Downloader2;

public interface ContentDataComponent extends Analytics, CacheLayers {
    interface Factory {
        /**
         * All four inputs are required; the implementation checks each for null before building
         * the graph.
         */
        ContentDataComponent create(Context context, Database2 database2, Downloader2 downloader2, AnalyticsTracker analyticsTracker);
    }
}

/*
 * Declares the component that exposes getApiHolder through DependenciesProvider, together with the
 * eight-argument factory signature that ComponentFactory's Factory implements.
 */
package app.feature2;

import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.navigation.fragment.Router;
import api.Database2;
import contextapi.Analytics;
import network.DownloadApi;
import network2.Downloader2;

public interface DependencyComponent extends DependenciesProvider {
	
	interface Factory {
		
		DependencyComponent create(
				Context context,
				Router router,
				AppComponent appComponent,
				Analytics analytics,
				Database2 database,
				Downloader2 downloader,
				DownloadApi downloadApi,
				AnalyticsTracker analyticsTracker
		);
	}
	
}

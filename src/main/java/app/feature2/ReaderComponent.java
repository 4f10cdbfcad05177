/*
 * Declares the reader component, which exposes getApiHolder through ReaderProvider. It also
 * declares the eight-argument factory signature, including an AppDependencies, that
 * PlaybackComponentFactory's Factory implements.
 */
package app.feature2;

import android.content.Context;

import app.analytics.AnalyticsSubcomponent;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import app.rating.RateDialogComponent;
import contextapi.Analytics;
import data.config.Api;

public interface ReaderComponent extends ReaderProvider {
	
	interface Factory {
		
		ReaderComponent create(
				Context context,
				Router router,
				AppComponent appComponent,
				Analytics analytics,
				RateDialogComponent rateDialogComponent,
				AppDependencies appDependencies,
				Api api,
				AnalyticsSubcomponent analyticsSubcomponent
		);
	}
}

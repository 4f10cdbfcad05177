/*
 * Declares the parent filters component as a FilterApi that can also hand out builders for the
 * child component, plus the creator interface used to build it.
 */
package app.filters.di;

import android.content.Context;

import api.Database2;
import app.di.filters.FilterApi;
import app.di.graph.AppComponent;
import z4.FiltersComponent;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import data.config.Api;
import network2.Downloader2;

public interface FiltersComponentContract extends FilterApi, FiltersComponent.FiltersComponentBuilderProvider {
	
	interface FiltersComponentCreator {
		
		/**
		 * The parameter names differ from the implementation's: there the Database2 argument is
		 * clientComponent and the Downloader2 one is configComponent. Match arguments by type and
		 * position.
		 */
		FiltersComponentContract create(final Context context,
		                                final Router router,
		                                final AppComponent appComponent,
		                                final Analytics contentConfigComponent,
		                                final Database2 filterProvider,
		                                final Downloader2 clientComponent,
		                                final Api analyticsComponent);
	}
}

package app.di.filters;

import android.content.Context;

import api.Database2;
import app.component.Services;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import data.config.Api;

/**
 * Subcomponent contract; instances come from Factory.create with all seven dependencies.
 */
public interface FilterSubcomponent extends FilterProvider {

    interface Factory {
        FilterSubcomponent create(Context context, Router api, AppComponent session, Analytics cache, Database2 analytics, Services dispatcher, Api logger);
    }
}

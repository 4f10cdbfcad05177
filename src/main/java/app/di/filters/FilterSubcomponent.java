/*
 * Filters subcomponent whose nested Factory takes the seven fixed inputs; FilterComponent.factory
 * supplies the implementation, which checks them for null and builds the component.
 */
package app.di.filters;

import android.content.Context;

import api.Database2;
import network2.Downloader2;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import data.config.Api;

public interface FilterSubcomponent extends FilterComponentProvider {

    interface Factory {
        FilterSubcomponent create(Context context, Router api, AppComponent session, Analytics cache, Database2 analytics, Downloader2 dispatcher, Api logger);
    }
}

/*
 * Builds the filters subcomponent. factory returns a FactoryImpl, and its create checks each of
 * the seven inputs for null before building a FilterComponentImpl. That component wraps each input
 * in an InstanceFactory, passes the providers to FilterRepositoryFactory and keeps the result
 * behind a DoubleCheck. getFilterFactory then hands out that one cached holder.
 */
package app.di.filters;

import android.content.Context;

import api.Database2;
import network2.Downloader2;
import app.di.graph.AppComponent;
import app.navigation.fragment.Router;
import contextapi.Analytics;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import data.config.Api;
import lazy.ApiHolder;
import javax.inject.Provider;

public final class FilterComponent {

    /**
     * Returns a new FactoryImpl on each call; the factory holds no state, so separate instances
     * behave the same.
     */
    public static FilterSubcomponent.Factory factory() {
        return new FactoryImpl();
    }

    private static final class FactoryImpl implements FilterSubcomponent.Factory {
        @Override
        public FilterSubcomponent create(Context context, Router api, AppComponent session, Analytics cache, Database2 analytics, Downloader2 dispatcher, Api logger) {
            // Dagger's checkNotNull throws NullPointerException, so a null input fails here,
            // before any provider is built.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(api);
            Preconditions.checkNotNull(session);
            Preconditions.checkNotNull(cache);
            Preconditions.checkNotNull(analytics);
            Preconditions.checkNotNull(dispatcher);
            Preconditions.checkNotNull(logger);
            return new FilterComponentImpl(context, api, session, cache, analytics, dispatcher, logger);
        }
    }

    private static final class FilterComponentImpl implements FilterSubcomponent {
        private Provider<Context> contextProvider;
        private Provider<Router> apiProvider;
        private Provider<AppComponent> sessionProvider;
        private Provider<Analytics> cacheProvider;
        private Provider<Database2> analyticsProvider;
        private Provider<Downloader2> dispatcherProvider;
        private Provider<Api> loggerProvider;
        private Provider<FeatureApiProvider> filterRepositoryProvider;
        private Provider<ApiHolder<FilterApi>> filterFactoryProvider;
        private final FilterComponentImpl filterComponentImpl = this;

        private FilterComponentImpl(Context context, Router router, AppComponent appComponent, Analytics cache, Database2 analytics, Downloader2 dispatcher, Api logger) {
            initialize(context, router, appComponent, cache, analytics, dispatcher, logger);
        }

        /**
         * Each InstanceFactory provider returns the same object every time. The providers, not the
         * values, go to FilterRepositoryFactory, so no FeatureApiProvider is built during
         * initialize.
         */
        private void initialize(Context context, Router api, AppComponent session, Analytics cache, Database2 analytics, Downloader2 dispatcher, Api logger) {
            this.contextProvider = InstanceFactory.create(context);
            this.apiProvider = InstanceFactory.create(api);
            this.sessionProvider = InstanceFactory.create(session);
            this.cacheProvider = InstanceFactory.create(cache);
            this.analyticsProvider = InstanceFactory.create(analytics);
            this.dispatcherProvider = InstanceFactory.create(dispatcher);
            this.loggerProvider = InstanceFactory.create(logger);
            this.filterRepositoryProvider = FilterRepositoryFactory.create(this.contextProvider, this.apiProvider, this.sessionProvider, this.cacheProvider, this.analyticsProvider, this.dispatcherProvider, this.loggerProvider);
            // the repository provider is bound as the filter api holder
            this.filterFactoryProvider = DoubleCheck.provider((Provider) this.filterRepositoryProvider);
        }

        @Override // app.di.filters.FilterComponentProvider
        public ApiHolder<FilterApi> getFilterFactory() {
            // The first call runs FilterRepositoryFactory.get and builds a FeatureApiProvider.
            // DoubleCheck stores it, so later calls on this component return that same instance.
            return this.filterFactoryProvider.get();
        }
    }
}

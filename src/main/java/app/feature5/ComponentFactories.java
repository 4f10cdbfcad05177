/*
 * Builds ProcessorComponent objects that each serve one lazily created feature API. factory()
 * returns a stateless FactoryImpl whose create() rejects any null argument and constructs a
 * ComponentImpl. That component wraps the seven given objects in fixed-value providers and feeds
 * them to ImplProvider. It caches ImplProvider's result behind DoubleCheck, so lazyProcessor()
 * builds the feature API on the first call and returns the same object afterward.
 */
package app.feature5;

import lazy.ApiHolder;
import android.content.Context;

import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import app.feature2.AppDependencies;
import app.navigation.fragment.Router;
import talmemex.RootDependencies;
import contextapi.Analytics;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates {@code ProcessorComponent} instances through {@link #factory()}.
 */
public final class ComponentFactories {

    /**
     * All seven checks run before construction, so a null argument fails at create() rather than
     * inside the component.
     */
    private static final class FactoryImpl implements ProcessorComponent.Factory {
        @Override
        public ProcessorComponent create(Context context, Router router, Analytics logger,
                                         AppDependencies storage, RootDependencies session, AppComponent network, AnalyticsTracker analytics) {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(router);
            Preconditions.checkNotNull(logger);
            Preconditions.checkNotNull(storage);
            Preconditions.checkNotNull(session);
            Preconditions.checkNotNull(network);
            Preconditions.checkNotNull(analytics);
            return new ComponentImpl(context, router, logger, storage, session, network, analytics);
        }
    }

    /**
     * Returns a new factory on each call; it holds no state, so separate instances behave the
     * same.
     */
    public static ProcessorComponent.Factory factory() {
        return new FactoryImpl();
    }

    /**
     * Each instance has its own DoubleCheck, so the cached feature API is shared only within one
     * component, not across components.
     */
    private static final class ComponentImpl implements ProcessorComponent {

        private Provider<Context> contextProvider;

        private Provider<Router> configProvider;

        private Provider<Analytics> loggerProvider;

        private Provider<AppDependencies> analyticsProvider;

        private Provider<RootDependencies> storageProvider;

        private Provider<AppComponent> networkProvider;

        /**
         * Holds the constructor's clock argument, an AnalyticsTracker; field names here do not
         * follow their types.
         */
        private Provider<AnalyticsTracker> clockProvider;

        private Provider<FeatureApiProvider> processorFactory;

        private Provider<ApiHolder<ProcessorProvider>> lazyProcessor;

        private final ComponentImpl self = this;

        private ComponentImpl(Context context, Router router, Analytics logger,
                              AppDependencies storage, RootDependencies session, AppComponent network, AnalyticsTracker clock) {

            initialize(context, router, logger, storage, session, network, clock);
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                final Context context,
                final Router router,
                final Analytics logger,
                final AppDependencies storage,
                final RootDependencies session,
                final AppComponent network,
                final AnalyticsTracker clock) {
            this.contextProvider = InstanceFactory.create(context);
            this.configProvider = InstanceFactory.create(router);
            this.loggerProvider = InstanceFactory.create(logger);
            this.analyticsProvider = InstanceFactory.create(storage);
            this.storageProvider = InstanceFactory.create(session);
            this.networkProvider = InstanceFactory.create(network);
            this.clockProvider = InstanceFactory.create(clock);
            // Needs the seven providers above to be assigned already; ImplProvider receives the
            // providers themselves rather than their values.
            this.processorFactory = ImplProvider.create(
                    contextProvider, configProvider, loggerProvider, analyticsProvider,
                    storageProvider, networkProvider, clockProvider);
            // The feature API provider itself serves as the lazily created holder, cached once built.
            this.lazyProcessor = DoubleCheck.provider((Provider) this.processorFactory);
        }

        /**
         * The first call runs ImplProvider.get() under DoubleCheck's lock; later calls return the
         * cached instance.
         */
        @Override
        public ApiHolder<ProcessorProvider> lazyProcessor() {
            return lazyProcessor.get();
        }
    }
}

/*
 * Builds the work component: factory returns a ComponentFactory whose create rejects any null
 * input and then constructs ComponentImpl. That constructor runs initialize at once, which wraps
 * each of the five inputs in an InstanceFactory, builds one NetworkFactory from those five
 * providers, wraps it as a provider in turn and puts a DoubleCheck around that. getWorkerProvider
 * only reads the DoubleCheck provider, so all wiring is done by the time the component is
 * returned.
 */
package app.download.work;

import android.content.Context;

import lazy.ApiHolder;
import app.di.graph.AppComponent;
import app.feature.AnalyticsTracker;
import api.Database2;
import contextapi.Analytics;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import network.DownloadApi;
import network.NetworkFactory;

import javax.inject.Provider;

public final class DaggerWorkComponent {

    public static WorkComponent.ComponentFactory factory() {
        return new ComponentFactory();
    }

    private static final class ComponentFactory implements WorkComponent.ComponentFactory {
        @Override
        public WorkComponent create(Context context, Analytics dependency, AppComponent analytics, Database2 logger, AnalyticsTracker settings) {
            // Preconditions.checkNotNull throws NullPointerException, so a null input fails here
            // instead of later inside a provider.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(dependency);
            Preconditions.checkNotNull(analytics);
            Preconditions.checkNotNull(logger);
            Preconditions.checkNotNull(settings);
            return new ComponentImpl(context, dependency, analytics, logger, settings);
        }
    }

    private static final class ComponentImpl implements WorkComponent {
        private final ComponentImpl self;
        private Provider<Context> contextProvider;
        private Provider<Analytics> dependencyProvider;
        private Provider<AppComponent> analyticsProvider;
        private Provider<Database2> loggerProvider;
        private Provider<AnalyticsTracker> settingsProvider;
        private Provider<NetworkFactory> workRepository;
        private Provider<ApiHolder<DownloadApi>> workerFactoryProvider;

        private ComponentImpl(Context context, Analytics dependency, AppComponent analytics, Database2 logger, AnalyticsTracker settings) {
            this.self = this;
            // initialize has to finish here because getWorkerProvider dereferences
            // workerFactoryProvider with no null check.
            this.initialize(context, dependency, analytics, logger, settings);
        }

        @Override
        public ApiHolder<DownloadApi> getWorkerProvider() {
            // Each call goes through the DoubleCheck wrapper set up in initialize.
            return this.workerFactoryProvider.get();
        }

        private void initialize(Context context, Analytics dependency, AppComponent analytics, Database2 logger, AnalyticsTracker settings) {
            this.contextProvider = InstanceFactory.create(context);
            this.dependencyProvider = InstanceFactory.create(dependency);
            this.analyticsProvider = InstanceFactory.create(analytics);
            this.loggerProvider = InstanceFactory.create(logger);
            this.settingsProvider = InstanceFactory.create(settings);
            // NetworkFactory receives the five providers rather than their values;
            // settingsProvider is passed through a raw Factory cast.
            this.workRepository = InstanceFactory.create(new NetworkFactory(this.contextProvider, this.dependencyProvider, this.analyticsProvider, this.loggerProvider, (Factory) this.settingsProvider));
            // The worker provider is created once and then reused
            this.workerFactoryProvider = DoubleCheck.provider((Provider) this.workRepository);
        }
    }
}

/*
 * Builds the root dependency graph that ends in a single SettingsListener. The factory null-checks
 * all eight create arguments, then the implementation wraps each needed dependency in a small
 * Provider adapter that reads it from one of the passed-in holder objects only when get() is
 * called. Ten such adapters plus the router factory go into SettingsFactory.create, and the result
 * is scoped with DoubleCheck. getDependencies() returns that scoped listener, which is created on
 * the first call.
 */
package app.di.root;

import android.content.Context;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import connectivity.ConnectivityRepository;
import analytics.ContentApi;
import contextapi.Analytics;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import app.feature2.AppDependencies;
import app.feature.AnalyticsTracker;
import featureapi.FeatureApi;
import app.di.graph.AppComponent;
import content.interactor.AnalyticsSyncApi;
import content.interactor.StoryRepository;
import javax.inject.Provider;
import app.navigation.fragment.Router;
import network.AudioFileUrlFetcher;
import network.DownloadApi;
import network.DownloadManager;
import app.player.global.GlobalPlayer;
import player.premium.GlobalPlayerPremiumDelegateImpl;
import player.premium.SettingsFactory;
import player.premium.SettingsListener;
import kotlinx.coroutines.CoroutineScope;

public final class RootComponents {
    public static RootComponent.RootComponentBuilder builder() {
        return new RootComponentFactory();
    }

    private static final class RootComponentFactory implements RootComponent.RootComponentBuilder {
        @Override
        public RootComponent create(Context context, Router router, Analytics analytics, AppComponent appComponent, AnalyticsTracker analyticsTracker, DownloadApi downloadApi, AppDependencies appDependencies, FeatureApi featureApi) {
            // All eight arguments are checked before any object is built, so a null fails here
            // rather than later inside some adapter's get().
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(router);
            Preconditions.checkNotNull(analytics);
            Preconditions.checkNotNull(appComponent);
            Preconditions.checkNotNull(analyticsTracker);
            Preconditions.checkNotNull(downloadApi);
            Preconditions.checkNotNull(appDependencies);
            Preconditions.checkNotNull(featureApi);
            // Argument order differs from create's: context and router move to the end, matching
            // the implementation constructor's parameter order.
            return new RootComponentImpl(analytics, appComponent, analyticsTracker, downloadApi, appDependencies, featureApi, context, router);
        }
    }

    /**
     * Holds one provider per SettingsFactory input; every field is assigned once in initialize,
     * which the constructor calls before the component is returned.
     */
    private static final class RootComponentImpl implements RootComponent {
        private Provider<CoroutineScope> coroutineScopeProvider;
        private Provider<GlobalPlayer> globalPlayerProvider;
        private Provider<SubscriptionRepository> subscriptionRepositoryProvider;
        private Provider<AudioFileUrlFetcher> audioFileUrlFetcherProvider;
        private Provider<ConnectivityRepository> connectivityRepositoryProvider;
        private Provider<DownloadManager> downloadManagerProvider;
        private Provider<AnalyticsSyncApi> analyticsSyncApiProvider;
        private Provider<StoryRepository> storyRepositoryProvider;
        private Provider<AccountSettingsRepository> accountSettingsRepositoryProvider;
        private Provider<ContentApi> contentApiProvider;
        private Provider<Router> routerProvider;
        private Provider<GlobalPlayerPremiumDelegateImpl> premiumDelegateProvider;
        private Provider<SettingsListener> settingsListenerProvider;
        private final RootComponentImpl component = this;

        private RootComponentImpl(Analytics analytics, AppComponent appComponent, AnalyticsTracker analyticsTracker, DownloadApi downloadApi, AppDependencies appDependencies, FeatureApi featureApi, Context context, Router router) {
            initialize(analytics, appComponent, analyticsTracker, downloadApi, appDependencies, featureApi, context, router);
        }

        private void initialize(Analytics analytics, AppComponent appComponent, AnalyticsTracker analyticsTracker, DownloadApi downloadApi, AppDependencies appDependencies, FeatureApi featureApi, Context context, Router router) {
            // Each adapter only stores its holder and calls the holder's getter inside get(), so
            // holders are queried lazily and once per get() call, not at construction.
            coroutineScopeProvider = new ConfigProvider(appDependencies);
            globalPlayerProvider = new ClockProvider(appDependencies);
            subscriptionRepositoryProvider = new PrefsProvider(appComponent);
            audioFileUrlFetcherProvider = new SessionProvider(downloadApi);
            connectivityRepositoryProvider = new TokenProvider(analyticsTracker);
            downloadManagerProvider = new NetworkProvider(downloadApi);
            analyticsSyncApiProvider = new ApiProvider(analytics);
            storyRepositoryProvider = new RetrofitProvider(analytics);
            accountSettingsRepositoryProvider = new ClientProvider(appComponent);
            contentApiProvider = new StorageProvider(featureApi);
            // The router is already a concrete instance, so InstanceFactory wraps it directly; the
            // raw cast to Factory is what SettingsFactory.create receives as its last argument.
            Factory routerFactory = (Factory) (routerProvider = InstanceFactory.create(router));
            // premiumDelegateProvider keeps the unscoped factory from SettingsFactory, while
            // settingsListenerProvider wraps that same factory in DoubleCheck; only the wrapped
            // provider caches its first result.
            settingsListenerProvider = DoubleCheck.provider((Provider) (premiumDelegateProvider = SettingsFactory.create(coroutineScopeProvider, globalPlayerProvider, subscriptionRepositoryProvider, audioFileUrlFetcherProvider, connectivityRepositoryProvider, downloadManagerProvider, analyticsSyncApiProvider, storyRepositoryProvider, accountSettingsRepositoryProvider, contentApiProvider, routerFactory)));
        }

        @Override
        public SettingsListener getDependencies() {
            // The first call builds the listener and pulls every input through the adapters; later
            // calls return the cached instance without touching the holders again.
            return settingsListenerProvider.get();
        }

        /**
         * Adapts AppDependencies into the CoroutineScope input; the scope comes from
         * getNavigator() and is read on every get() call with no caching.
         */
        private static final class ConfigProvider implements Provider<CoroutineScope> {
            private final AppDependencies appDependencies;

            ConfigProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public CoroutineScope get() {
                // A null from the holder becomes an exception here; each adapter below uses the
                // same guard, so none of these inputs reaches SettingsFactory as null.
                return Preconditions.checkNotNullFromComponent(appDependencies.getNavigator());
            }
        }

        /**
         * GlobalPlayer input, taken from AppDependencies.getAnalytics(); it shares its holder with
         * the CoroutineScope adapter but resolves independently.
         */
        private static final class ClockProvider implements Provider<GlobalPlayer> {
            private final AppDependencies appDependencies;

            ClockProvider(AppDependencies appDependencies) {
                this.appDependencies = appDependencies;
            }

            @Override
            public GlobalPlayer get() {
                return Preconditions.checkNotNullFromComponent(appDependencies.getAnalytics());
            }
        }

        /**
         * SubscriptionRepository input, read from AppComponent.getSessionStore() each time get()
         * runs.
         */
        private static final class PrefsProvider implements Provider<SubscriptionRepository> {
            private final AppComponent appComponent;

            PrefsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public SubscriptionRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getSessionStore());
            }
        }

        /**
         * AudioFileUrlFetcher input, read from the DownloadApi passed to create.
         */
        private static final class SessionProvider implements Provider<AudioFileUrlFetcher> {
            private final DownloadApi downloadApi;

            SessionProvider(DownloadApi downloadApi) {
                this.downloadApi = downloadApi;
            }

            @Override
            public AudioFileUrlFetcher get() {
                return Preconditions.checkNotNullFromComponent(downloadApi.getAudioFileUrlFetcher());
            }
        }

        /**
         * Only consumer of the AnalyticsTracker argument: the ConnectivityRepository comes from
         * its getConnectivityRepository().
         */
        private static final class TokenProvider implements Provider<ConnectivityRepository> {
            private final AnalyticsTracker analyticsTracker;

            TokenProvider(AnalyticsTracker analyticsTracker) {
                this.analyticsTracker = analyticsTracker;
            }

            @Override
            public ConnectivityRepository get() {
                return Preconditions.checkNotNullFromComponent(analyticsTracker.getConnectivityRepository());
            }
        }

        /**
         * DownloadManager input; it uses the same DownloadApi holder as the fetcher adapter, each
         * calling its own getter.
         */
        private static final class NetworkProvider implements Provider<DownloadManager> {
            private final DownloadApi downloadApi;

            NetworkProvider(DownloadApi downloadApi) {
                this.downloadApi = downloadApi;
            }

            @Override
            public DownloadManager get() {
                return Preconditions.checkNotNullFromComponent(downloadApi.getDownloadManager());
            }
        }

        /**
         * AnalyticsSyncApi input, read from Analytics.getAnalyticsSyncApi().
         */
        private static final class ApiProvider implements Provider<AnalyticsSyncApi> {
            private final Analytics analytics;

            ApiProvider(Analytics analytics) {
                this.analytics = analytics;
            }

            @Override
            public AnalyticsSyncApi get() {
                return Preconditions.checkNotNullFromComponent(analytics.getAnalyticsSyncApi());
            }
        }

        /**
         * StoryRepository input, also drawn from the Analytics holder, which thus backs two of the
         * ten adapters.
         */
        private static final class RetrofitProvider implements Provider<StoryRepository> {
            private final Analytics analytics;

            RetrofitProvider(Analytics analytics) {
                this.analytics = analytics;
            }

            @Override
            public StoryRepository get() {
                return Preconditions.checkNotNullFromComponent(analytics.getStoryRepository());
            }
        }

        /**
         * AccountSettingsRepository input, from AppComponent.getAnalytics(); AppComponent backs
         * both this and the subscription adapter.
         */
        private static final class ClientProvider implements Provider<AccountSettingsRepository> {
            private final AppComponent appComponent;

            ClientProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountSettingsRepository get() {
                return Preconditions.checkNotNullFromComponent(appComponent.getAnalytics());
            }
        }

        /**
         * Only consumer of the FeatureApi argument, supplying the ContentApi input through
         * getContentApi().
         */
        private static final class StorageProvider implements Provider<ContentApi> {
            private final FeatureApi featureApi;

            StorageProvider(FeatureApi featureApi) {
                this.featureApi = featureApi;
            }

            @Override
            public ContentApi get() {
                return Preconditions.checkNotNullFromComponent(featureApi.getContentApi());
            }
        }
    }
}

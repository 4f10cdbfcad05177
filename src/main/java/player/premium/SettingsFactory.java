/*
 * Dagger-style factory for GlobalPlayerPremiumDelegateImpl, which depends on eleven collaborators:
 * a coroutine scope, the global player, subscription, connectivity, story and account-settings
 * repositories, an audio URL fetcher, a download manager, an analytics sync API, a content API and
 * a router. The constructor and create() only store one provider per dependency, and nothing is
 * resolved until get() runs. Each get() call then resolves all eleven providers and hands the
 * values to newInstance, which builds a new delegate. The argument order is identical across the
 * constructor, create(), get() and newInstance().
 */
package player.premium;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;

import analytics.ContentApi;

import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;

import connectivity.ConnectivityRepository;

import content.interactor.AnalyticsSyncApi;
import content.interactor.StoryRepository;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import dagger.internal.Factory;

import network.AudioFileUrlFetcher;
import network.DownloadManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFactory implements Factory<GlobalPlayerPremiumDelegateImpl> {
  // Provider for the coroutine scope given to the delegate. Like the other ten provider fields, it
  // is final and is set only in the constructor.
  private final Provider<CoroutineScope> playerCoroutineScopeProvider;

  private final Provider<GlobalPlayer> playerProvider;

  private final Provider<SubscriptionRepository> subscriptionsInteractorProvider;

  private final Provider<AudioFileUrlFetcher> audioUrlFetcherProvider;

  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<AnalyticsSyncApi> analyticsSyncApiProvider;

  private final Provider<StoryRepository> storiesInteractorProvider;

  private final Provider<AccountSettingsRepository> accountInteractorProvider;

  private final Provider<ContentApi> contentApiProvider;

  private final Provider<Router> routerProvider;

  // Stores the providers without calling them, so building the factory creates no dependencies. A
  // null provider is not rejected here; it surfaces as a NullPointerException when get() calls it.
  public SettingsFactory(Provider<CoroutineScope> playerCoroutineScopeProvider,
      Provider<GlobalPlayer> playerProvider,
      Provider<SubscriptionRepository> subscriptionsInteractorProvider,
      Provider<AudioFileUrlFetcher> audioUrlFetcherProvider,
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<AnalyticsSyncApi> analyticsSyncApiProvider,
      Provider<StoryRepository> storiesInteractorProvider,
      Provider<AccountSettingsRepository> accountInteractorProvider,
      Provider<ContentApi> contentApiProvider, Provider<Router> routerProvider) {
    this.playerCoroutineScopeProvider = playerCoroutineScopeProvider;
    this.playerProvider = playerProvider;
    this.subscriptionsInteractorProvider = subscriptionsInteractorProvider;
    this.audioUrlFetcherProvider = audioUrlFetcherProvider;
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.analyticsSyncApiProvider = analyticsSyncApiProvider;
    this.storiesInteractorProvider = storiesInteractorProvider;
    this.accountInteractorProvider = accountInteractorProvider;
    this.contentApiProvider = contentApiProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public GlobalPlayerPremiumDelegateImpl get() {
    // Resolves the providers left to right in declared order. If one throws, the later ones are
    // never called and no delegate is built; otherwise every call returns a new delegate instance.
    return newInstance(playerCoroutineScopeProvider.get(), playerProvider.get(), subscriptionsInteractorProvider.get(), audioUrlFetcherProvider.get(), connectivityRepositoryProvider.get(), downloadManagerProvider.get(), analyticsSyncApiProvider.get(), storiesInteractorProvider.get(), accountInteractorProvider.get(), contentApiProvider.get(), routerProvider.get());
  }

  // Static entry point that does exactly what the constructor does.
  public static SettingsFactory create(Provider<CoroutineScope> playerCoroutineScopeProvider,
      Provider<GlobalPlayer> playerProvider,
      Provider<SubscriptionRepository> subscriptionsInteractorProvider,
      Provider<AudioFileUrlFetcher> audioUrlFetcherProvider,
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<AnalyticsSyncApi> analyticsSyncApiProvider,
      Provider<StoryRepository> storiesInteractorProvider,
      Provider<AccountSettingsRepository> accountInteractorProvider,
      Provider<ContentApi> contentApiProvider, Provider<Router> routerProvider) {
    return new SettingsFactory(playerCoroutineScopeProvider, playerProvider, subscriptionsInteractorProvider, audioUrlFetcherProvider, connectivityRepositoryProvider, downloadManagerProvider, analyticsSyncApiProvider, storiesInteractorProvider, accountInteractorProvider, contentApiProvider, routerProvider);
  }

  // Builds the delegate directly from values that are already resolved, without touching any
  // provider.
  public static GlobalPlayerPremiumDelegateImpl newInstance(CoroutineScope playerCoroutineScope,
      GlobalPlayer player, SubscriptionRepository subscriptionsInteractor,
      AudioFileUrlFetcher audioUrlFetcher, ConnectivityRepository connectivityRepository,
      DownloadManager downloadManager, AnalyticsSyncApi analyticsSyncApi,
      StoryRepository storiesInteractor, AccountSettingsRepository accountInteractor,
      ContentApi contentApi, Router router) {
    return new GlobalPlayerPremiumDelegateImpl(playerCoroutineScope, player, subscriptionsInteractor, audioUrlFetcher, connectivityRepository, downloadManager, analyticsSyncApi, storiesInteractor, accountInteractor, contentApi, router);
  }
}

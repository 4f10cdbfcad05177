/*
 * Dagger factory for PlayerViewModel, which takes twenty collaborators: a UI state mapper, dialog
 * and player-control delegates, the global player, navigation, content and account repositories,
 * and more. The constructor and create() only store the twenty providers, so nothing is resolved
 * until get(). get() asks every provider for an instance and passes them positionally to
 * newInstance, which calls the PlayerViewModel constructor. Each get() therefore builds a new view
 * model, while whether its dependencies are shared depends on how each provider is scoped.
 */
package app.player.state;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import rating.MarkContentAction;
import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.feature.player.ui.player.PlayerDialogFactory;
import app.fenrania.mobile.feature.player.ui.player.PlayerViewModel;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import callback.ScreenView;
import content.interactor.ContentBundleSource;
import content.interactor.StoryRepository;
import content.interactor.UserContentRepository;
import data.config.DataSourceSet;
import factories.FeatureState;
import display.MessageDisplayer;
import player.delegates.DialogActionsDelegate;
import player.delegates.PlayerControlsDelegate;
import itemsource.TrackDownloader;

/**
 * As a dagger.internal.Factory, this object is itself a Provider of PlayerViewModel, so a
 * component can wrap or pass it like any other provider.
 */
public final class PlayerViewModelProvider implements dagger.internal.Factory<PlayerViewModel> {
  /**
   * Supplies the DomainState-to-UiState mapper declared by PlayerUiSource, which is the first
   * argument in every parameter list here.
   */
  private final javax.inject.Provider<PlayerUiSource> playerUiSourceProvider;

  private final javax.inject.Provider<BottomDialog> bottomDialogProvider;

  private final javax.inject.Provider<DialogActionsDelegate> dialogActionsDelegateProvider;

  private final javax.inject.Provider<GlobalPlayer> globalPlayerProvider;

  private final javax.inject.Provider<MessageDisplayer> messageDisplayerProvider;

  private final javax.inject.Provider<MarkContentAction> markContentActionProvider;

  private final javax.inject.Provider<PlayerControlsDelegate> playerControlsDelegateProvider;

  /**
   * PlayerViewModelFactory in this package builds PlayerDialogFactory instances with no
   * dependencies, so it can back this provider.
   */
  private final javax.inject.Provider<PlayerDialogFactory> playerDialogFactoryProvider;

  private final javax.inject.Provider<ScreenView> screenViewProvider;

  /**
   * Router is the same type ServiceFactory passes to PremiumDeeplinkHandler; if the graph scopes
   * it, both receive one shared instance.
   */
  private final javax.inject.Provider<Router> routerProvider;

  private final javax.inject.Provider<DataSourceSet> dataSourceSetProvider;

  private final javax.inject.Provider<ShowRateDialogAction> showRateDialogActionProvider;

  /**
   * Yields a TrackDownloader, which newInstance passes as the thirteenth PlayerViewModel argument.
   */
  private final javax.inject.Provider<TrackDownloader> playerSleepTimerProvider;

  private final javax.inject.Provider<ContentBundleSource> contentBundleSourceProvider;

  private final javax.inject.Provider<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider;

  private final javax.inject.Provider<FeatureState> featureStateProvider;

  /**
   * This and the next provider come from account.domain and are passed as the seventeenth and
   * eighteenth arguments.
   */
  private final javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final javax.inject.Provider<AccountSettingsRepository> accountSettingsRepositoryProvider;

  private final javax.inject.Provider<UserContentRepository> userContentRepositoryProvider;

  /**
   * StoryRepository is also one of the five inputs that RepositoryFactory gives to FeedInteractor.
   */
  private final javax.inject.Provider<StoryRepository> storyRepositoryProvider;

  /**
   * Stores the providers without calling get() on any of them, so building the factory has no side
   * effects. A failure or cycle in a dependency shows up only when get() runs.
   */
  public PlayerViewModelProvider(javax.inject.Provider<PlayerUiSource> playerUiSourceProvider, javax.inject.Provider<BottomDialog> bottomDialogProvider, javax.inject.Provider<DialogActionsDelegate> dialogActionsDelegateProvider, javax.inject.Provider<GlobalPlayer> globalPlayerProvider, javax.inject.Provider<MessageDisplayer> messageDisplayerProvider, javax.inject.Provider<MarkContentAction> markContentActionProvider, javax.inject.Provider<PlayerControlsDelegate> playerControlsDelegateProvider, javax.inject.Provider<PlayerDialogFactory> playerDialogFactoryProvider, javax.inject.Provider<ScreenView> screenViewProvider, javax.inject.Provider<Router> routerProvider, javax.inject.Provider<DataSourceSet> dataSourceSetProvider, javax.inject.Provider<ShowRateDialogAction> showRateDialogActionProvider, javax.inject.Provider<TrackDownloader> playerSleepTimerProvider, javax.inject.Provider<ContentBundleSource> contentBundleSourceProvider, javax.inject.Provider<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider, javax.inject.Provider<FeatureState> featureStateProvider, javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider, javax.inject.Provider<AccountSettingsRepository> accountSettingsRepositoryProvider, javax.inject.Provider<UserContentRepository> userContentRepositoryProvider, javax.inject.Provider<StoryRepository> storyRepositoryProvider) {
    this.playerUiSourceProvider = playerUiSourceProvider;
    this.bottomDialogProvider = bottomDialogProvider;
    this.dialogActionsDelegateProvider = dialogActionsDelegateProvider;
    this.globalPlayerProvider = globalPlayerProvider;
    this.messageDisplayerProvider = messageDisplayerProvider;
    this.markContentActionProvider = markContentActionProvider;
    this.playerControlsDelegateProvider = playerControlsDelegateProvider;
    this.playerDialogFactoryProvider = playerDialogFactoryProvider;
    this.screenViewProvider = screenViewProvider;
    this.routerProvider = routerProvider;
    this.dataSourceSetProvider = dataSourceSetProvider;
    this.showRateDialogActionProvider = showRateDialogActionProvider;
    this.playerSleepTimerProvider = playerSleepTimerProvider;
    this.contentBundleSourceProvider = contentBundleSourceProvider;
    this.externalDestinationCommandsFactoryProvider = externalDestinationCommandsFactoryProvider;
    this.featureStateProvider = featureStateProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.accountSettingsRepositoryProvider = accountSettingsRepositoryProvider;
    this.userContentRepositoryProvider = userContentRepositoryProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
  }

  /**
   * Same effect as the constructor, offered as a static create() in the form the other factories
   * in this document use.
   */
  public static PlayerViewModelProvider create(javax.inject.Provider<PlayerUiSource> playerUiSourceProvider, javax.inject.Provider<BottomDialog> bottomDialogProvider, javax.inject.Provider<DialogActionsDelegate> dialogActionsDelegateProvider, javax.inject.Provider<GlobalPlayer> globalPlayerProvider, javax.inject.Provider<MessageDisplayer> messageDisplayerProvider, javax.inject.Provider<MarkContentAction> markContentActionProvider, javax.inject.Provider<PlayerControlsDelegate> playerControlsDelegateProvider, javax.inject.Provider<PlayerDialogFactory> playerDialogFactoryProvider, javax.inject.Provider<ScreenView> screenViewProvider, javax.inject.Provider<Router> routerProvider, javax.inject.Provider<DataSourceSet> dataSourceSetProvider, javax.inject.Provider<ShowRateDialogAction> showRateDialogActionProvider, javax.inject.Provider<TrackDownloader> playerSleepTimerProvider, javax.inject.Provider<ContentBundleSource> contentBundleSourceProvider, javax.inject.Provider<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider, javax.inject.Provider<FeatureState> featureStateProvider, javax.inject.Provider<SubscriptionRepository> subscriptionRepositoryProvider, javax.inject.Provider<AccountSettingsRepository> accountSettingsRepositoryProvider, javax.inject.Provider<UserContentRepository> userContentRepositoryProvider, javax.inject.Provider<StoryRepository> storyRepositoryProvider) {
    return new PlayerViewModelProvider(playerUiSourceProvider, bottomDialogProvider, dialogActionsDelegateProvider, globalPlayerProvider, messageDisplayerProvider, markContentActionProvider, playerControlsDelegateProvider, playerDialogFactoryProvider, screenViewProvider, routerProvider, dataSourceSetProvider, showRateDialogActionProvider, playerSleepTimerProvider, contentBundleSourceProvider, externalDestinationCommandsFactoryProvider, featureStateProvider, subscriptionRepositoryProvider, accountSettingsRepositoryProvider, userContentRepositoryProvider, storyRepositoryProvider);
  }

  /**
   * Builds a view model from dependencies that are already resolved, bypassing the providers.
   * Argument order must mirror the PlayerViewModel constructor; the twenty types all differ, so
   * swapping two unrelated ones fails to compile instead of silently miswiring.
   */
  public static PlayerViewModel newInstance(PlayerUiSource playerUiSource, BottomDialog bottomDialog, DialogActionsDelegate dialogActionsDelegate, GlobalPlayer globalPlayer, MessageDisplayer messageDisplayer, MarkContentAction markContentAction, PlayerControlsDelegate playerControlsDelegate, PlayerDialogFactory playerDialogFactory, ScreenView screenView, Router router, DataSourceSet dataSourceSet, ShowRateDialogAction showRateDialogAction, TrackDownloader playerSleepTimer, ContentBundleSource contentBundleSource, ExternalDestinationCommandsFactory externalDestinationCommandsFactory, FeatureState featureState, SubscriptionRepository subscriptionRepository, AccountSettingsRepository accountSettingsRepository, UserContentRepository userContentRepository, StoryRepository storyRepository) {
    return new PlayerViewModel(playerUiSource, bottomDialog, dialogActionsDelegate, globalPlayer, messageDisplayer, markContentAction, playerControlsDelegate, playerDialogFactory, screenView, router, dataSourceSet, showRateDialogAction, playerSleepTimer, contentBundleSource, externalDestinationCommandsFactory, featureState, subscriptionRepository, accountSettingsRepository, userContentRepository, storyRepository);
  }

  @Override
  public PlayerViewModel get() {
    // Providers are called left to right, from playerUiSourceProvider to storyRepositoryProvider.
    // If one throws, the later ones are not called and no view model is returned. A null from a
    // provider is passed straight to the constructor, since no check is made here.
    return newInstance(this.playerUiSourceProvider.get(), this.bottomDialogProvider.get(), this.dialogActionsDelegateProvider.get(), this.globalPlayerProvider.get(), this.messageDisplayerProvider.get(), this.markContentActionProvider.get(), this.playerControlsDelegateProvider.get(), this.playerDialogFactoryProvider.get(), this.screenViewProvider.get(), this.routerProvider.get(), this.dataSourceSetProvider.get(), this.showRateDialogActionProvider.get(), this.playerSleepTimerProvider.get(), this.contentBundleSourceProvider.get(), this.externalDestinationCommandsFactoryProvider.get(), this.featureStateProvider.get(), this.subscriptionRepositoryProvider.get(), this.accountSettingsRepositoryProvider.get(), this.userContentRepositoryProvider.get(), this.storyRepositoryProvider.get());
  }
}

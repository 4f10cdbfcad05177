package app.player.state;

import account.domain.AccountSettingsRepository;
import account.domain.SubscriptionRepository;
import actions.MarkContentAction;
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
import messages.MessageDisplayer;
import player.delegates.DialogActionsDelegate;
import player.delegates.PlayerControlsDelegate;
import player.timer.PlayerSleepTimer;

/**
 * Builds a new PlayerViewModel per get from twenty providers, each resolved at call time.
 */
public final class PlayerViewModelProvider implements li.d_2<PlayerViewModel> {
  private final hj.a_2<PlayerUiSource> playerUiSourceProvider;

  private final hj.a_2<BottomDialog> bottomDialogProvider;

  private final hj.a_2<DialogActionsDelegate> dialogActionsDelegateProvider;

  private final hj.a_2<GlobalPlayer> globalPlayerProvider;

  private final hj.a_2<MessageDisplayer> messageDisplayerProvider;

  private final hj.a_2<MarkContentAction> markContentActionProvider;

  private final hj.a_2<PlayerControlsDelegate> playerControlsDelegateProvider;

  private final hj.a_2<PlayerDialogFactory> playerDialogFactoryProvider;

  private final hj.a_2<ScreenView> screenViewProvider;

  private final hj.a_2<Router> routerProvider;

  private final hj.a_2<DataSourceSet> dataSourceSetProvider;

  private final hj.a_2<ShowRateDialogAction> showRateDialogActionProvider;

  private final hj.a_2<PlayerSleepTimer> playerSleepTimerProvider;

  private final hj.a_2<ContentBundleSource> contentBundleSourceProvider;

  private final hj.a_2<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider;

  private final hj.a_2<FeatureState> featureStateProvider;

  private final hj.a_2<SubscriptionRepository> subscriptionRepositoryProvider;

  private final hj.a_2<AccountSettingsRepository> accountSettingsRepositoryProvider;

  private final hj.a_2<UserContentRepository> userContentRepositoryProvider;

  private final hj.a_2<StoryRepository> storyRepositoryProvider;

  /**
   * The twenty providers are stored as given; the same order is used in create, newInstance and
   * get.
   */
  public PlayerViewModelProvider(hj.a_2<PlayerUiSource> playerUiSourceProvider, hj.a_2<BottomDialog> bottomDialogProvider, hj.a_2<DialogActionsDelegate> dialogActionsDelegateProvider, hj.a_2<GlobalPlayer> globalPlayerProvider, hj.a_2<MessageDisplayer> messageDisplayerProvider, hj.a_2<MarkContentAction> markContentActionProvider, hj.a_2<PlayerControlsDelegate> playerControlsDelegateProvider, hj.a_2<PlayerDialogFactory> playerDialogFactoryProvider, hj.a_2<ScreenView> screenViewProvider, hj.a_2<Router> routerProvider, hj.a_2<DataSourceSet> dataSourceSetProvider, hj.a_2<ShowRateDialogAction> showRateDialogActionProvider, hj.a_2<PlayerSleepTimer> playerSleepTimerProvider, hj.a_2<ContentBundleSource> contentBundleSourceProvider, hj.a_2<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider, hj.a_2<FeatureState> featureStateProvider, hj.a_2<SubscriptionRepository> subscriptionRepositoryProvider, hj.a_2<AccountSettingsRepository> accountSettingsRepositoryProvider, hj.a_2<UserContentRepository> userContentRepositoryProvider, hj.a_2<StoryRepository> storyRepositoryProvider) {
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

  public static PlayerViewModelProvider create(hj.a_2<PlayerUiSource> playerUiSourceProvider, hj.a_2<BottomDialog> bottomDialogProvider, hj.a_2<DialogActionsDelegate> dialogActionsDelegateProvider, hj.a_2<GlobalPlayer> globalPlayerProvider, hj.a_2<MessageDisplayer> messageDisplayerProvider, hj.a_2<MarkContentAction> markContentActionProvider, hj.a_2<PlayerControlsDelegate> playerControlsDelegateProvider, hj.a_2<PlayerDialogFactory> playerDialogFactoryProvider, hj.a_2<ScreenView> screenViewProvider, hj.a_2<Router> routerProvider, hj.a_2<DataSourceSet> dataSourceSetProvider, hj.a_2<ShowRateDialogAction> showRateDialogActionProvider, hj.a_2<PlayerSleepTimer> playerSleepTimerProvider, hj.a_2<ContentBundleSource> contentBundleSourceProvider, hj.a_2<ExternalDestinationCommandsFactory> externalDestinationCommandsFactoryProvider, hj.a_2<FeatureState> featureStateProvider, hj.a_2<SubscriptionRepository> subscriptionRepositoryProvider, hj.a_2<AccountSettingsRepository> accountSettingsRepositoryProvider, hj.a_2<UserContentRepository> userContentRepositoryProvider, hj.a_2<StoryRepository> storyRepositoryProvider) {
    return new PlayerViewModelProvider(playerUiSourceProvider, bottomDialogProvider, dialogActionsDelegateProvider, globalPlayerProvider, messageDisplayerProvider, markContentActionProvider, playerControlsDelegateProvider, playerDialogFactoryProvider, screenViewProvider, routerProvider, dataSourceSetProvider, showRateDialogActionProvider, playerSleepTimerProvider, contentBundleSourceProvider, externalDestinationCommandsFactoryProvider, featureStateProvider, subscriptionRepositoryProvider, accountSettingsRepositoryProvider, userContentRepositoryProvider, storyRepositoryProvider);
  }

  /**
   * Argument order must match the PlayerViewModel constructor; swapping same-typed arguments would
   * compile but wire wrongly.
   */
  public static PlayerViewModel newInstance(PlayerUiSource playerUiSource, BottomDialog bottomDialog, DialogActionsDelegate dialogActionsDelegate, GlobalPlayer globalPlayer, MessageDisplayer messageDisplayer, MarkContentAction markContentAction, PlayerControlsDelegate playerControlsDelegate, PlayerDialogFactory playerDialogFactory, ScreenView screenView, Router router, DataSourceSet dataSourceSet, ShowRateDialogAction showRateDialogAction, PlayerSleepTimer playerSleepTimer, ContentBundleSource contentBundleSource, ExternalDestinationCommandsFactory externalDestinationCommandsFactory, FeatureState featureState, SubscriptionRepository subscriptionRepository, AccountSettingsRepository accountSettingsRepository, UserContentRepository userContentRepository, StoryRepository storyRepository) {
    return new PlayerViewModel(playerUiSource, bottomDialog, dialogActionsDelegate, globalPlayer, messageDisplayer, markContentAction, playerControlsDelegate, playerDialogFactory, screenView, router, dataSourceSet, showRateDialogAction, playerSleepTimer, contentBundleSource, externalDestinationCommandsFactory, featureState, subscriptionRepository, accountSettingsRepository, userContentRepository, storyRepository);
  }

  @Override
  public PlayerViewModel get() {
    // Every provider is called once per get, in declaration order, so any scoping comes from the
    // providers themselves.
    return newInstance(this.playerUiSourceProvider.get(), this.bottomDialogProvider.get(), this.dialogActionsDelegateProvider.get(), this.globalPlayerProvider.get(), this.messageDisplayerProvider.get(), this.markContentActionProvider.get(), this.playerControlsDelegateProvider.get(), this.playerDialogFactoryProvider.get(), this.screenViewProvider.get(), this.routerProvider.get(), this.dataSourceSetProvider.get(), this.showRateDialogActionProvider.get(), this.playerSleepTimerProvider.get(), this.contentBundleSourceProvider.get(), this.externalDestinationCommandsFactoryProvider.get(), this.featureStateProvider.get(), this.subscriptionRepositoryProvider.get(), this.accountSettingsRepositoryProvider.get(), this.userContentRepositoryProvider.get(), this.storyRepositoryProvider.get());
  }
}

/*
 * Dagger factory that builds a DialogActionsDelegate from seven collaborators: the GlobalPlayer, a
 * BottomDialog, a Router, an ExternalDestinationCommandsFactory, a MessageDisplayer, a
 * ShowRateDialogAction and a MarkTrackAction. Each get call fetches all seven from their providers
 * and passes them to the constructor in that order, producing a new delegate.
 */
package player.delegates;

import app.fenrania.mobile.feature.content_rating.api.ShowRateDialogAction;
import app.fenrania.mobile.framework.uikit.components.dialog.BottomDialog;
import app.navigation.fragment.ExternalDestinationCommandsFactory;
import app.navigation.fragment.Router;
import app.player.global.GlobalPlayer;
import display.MessageDisplayer;
import javax.inject.Provider;
import dagger.internal.Factory;
import content.rating.mark.MarkTrackAction;

public final class ShowRateDialogFactory implements Factory<DialogActionsDelegate> {
  private final Provider<GlobalPlayer> repositoryProvider;

  private final Provider<BottomDialog> dialogProvider;

  /**
   * Supplies the Router, which is passed third to the delegate constructor.
   */
  private final Provider<Router> presenterProvider;

  /**
   * Supplies the ExternalDestinationCommandsFactory, the fourth constructor argument.
   */
  private final Provider<ExternalDestinationCommandsFactory> navigatorProvider;

  /**
   * Supplies the MessageDisplayer, which is passed fifth.
   */
  private final Provider<MessageDisplayer> analyticsProvider;

  private final Provider<ShowRateDialogAction> actionProvider;

  /**
   * Supplies the MarkTrackAction, the last constructor argument.
   */
  private final Provider<MarkTrackAction> storageProvider;

  public ShowRateDialogFactory(
      Provider<GlobalPlayer> repositoryProvider, Provider<BottomDialog> dialogProvider,
      Provider<Router> presenterProvider,
      Provider<ExternalDestinationCommandsFactory> navigatorProvider,
      Provider<MessageDisplayer> analyticsProvider,
      Provider<ShowRateDialogAction> actionProvider, Provider<MarkTrackAction> storageProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.actionProvider = actionProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DialogActionsDelegate get() {
    // Fetches every provider at call time, so each delegate gets whatever those bindings yield
    // then. The argument list keeps constructor order, and because all seven parameter types
    // differ, a swap fails to compile.
    return newInstance(repositoryProvider.get(), dialogProvider.get(), presenterProvider.get(), navigatorProvider.get(), analyticsProvider.get(), actionProvider.get(), storageProvider.get());
  }

  public static ShowRateDialogFactory create(
      Provider<GlobalPlayer> repositoryProvider, Provider<BottomDialog> dialogProvider,
      Provider<Router> presenterProvider,
      Provider<ExternalDestinationCommandsFactory> navigatorProvider,
      Provider<MessageDisplayer> analyticsProvider,
      Provider<ShowRateDialogAction> actionProvider, Provider<MarkTrackAction> storageProvider) {
    return new ShowRateDialogFactory(repositoryProvider, dialogProvider, presenterProvider, navigatorProvider, analyticsProvider, actionProvider, storageProvider);
  }

  /**
   * Builds the delegate from ready values without going through providers.
   */
  public static DialogActionsDelegate newInstance(GlobalPlayer repository,
      BottomDialog dialog, Router presenter, ExternalDestinationCommandsFactory navigator,
      MessageDisplayer analytics, ShowRateDialogAction action, MarkTrackAction storage) {
    return new DialogActionsDelegate(repository, dialog, presenter, navigator, analytics, action, storage);
  }
}

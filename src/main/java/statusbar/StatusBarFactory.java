/*
 * Lets Dagger create status bar controllers. The activity provider is read on each call and its
 * activity is passed straight into the controller's constructor.
 */
package statusbar;

import androidx.fragment.app.FragmentActivity;
import dagger.internal.Factory;
import javax.inject.Provider;
import sa.StatusBarController;

/**
 * Builds a new StatusBarController for the provided activity on every get.
 */
public final class StatusBarFactory implements Factory<StatusBarController> {
  private final Provider<FragmentActivity> activityProvider;

  public StatusBarFactory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static StatusBarFactory create(Provider<FragmentActivity> activityProvider) {
    return new StatusBarFactory(activityProvider);
  }

  @Override
  public StatusBarController get() {
    // The activity is resolved at call time, so each controller is bound to whatever activity the
    // provider returns at that moment.
    return new StatusBarController(activityProvider.get());
  }
}

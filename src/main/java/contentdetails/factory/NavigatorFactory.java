/*
 * A Dagger factory that turns a FragmentActivity into a SystemBarColorizer. get reads the activity
 * from its provider, and newInstance passes it to ContentDetailsFactory.factory.createNavigator,
 * rejecting a null result through Preconditions.checkNotNullFromProvides. newInstance can be
 * called directly when the activity is already at hand.
 */
package contentdetails.factory;

import androidx.fragment.app.FragmentActivity;

import app.ui.statusbar.SystemBarColorizer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorFactory implements Factory<SystemBarColorizer> {
  private final Provider<FragmentActivity> activityProvider;

  public NavigatorFactory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static NavigatorFactory create(Provider<FragmentActivity> activityProvider) {
    return new NavigatorFactory(activityProvider);
  }

  public static SystemBarColorizer newInstance(FragmentActivity activity) {
    return Preconditions.checkNotNullFromProvides(ContentDetailsFactory.factory.createNavigator(activity));
  }

  @Override
  public SystemBarColorizer get() {
    return newInstance(activityProvider.get());
  }
}

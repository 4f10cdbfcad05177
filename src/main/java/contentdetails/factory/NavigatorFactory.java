package contentdetails.factory;

import androidx.fragment.app.FragmentActivity;

import app.ui.statusbar.SystemBarColorizer;

import hj.a_2;

import li.d_2;
import li.g;

/**
 * Supplies the system bar colorizer for the given activity; a new one each call.
 */
public final class NavigatorFactory implements d_2<SystemBarColorizer> {
  private final a_2<FragmentActivity> activityProvider;

  public NavigatorFactory(a_2<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static NavigatorFactory create(a_2<FragmentActivity> activityProvider) {
    return new NavigatorFactory(activityProvider);
  }

  public static SystemBarColorizer newInstance(FragmentActivity activity) {
    // Result passes through g.e before return, as with the other content details factories.
    return g.e(ContentDetailsFactory.factory.createNavigator(activity));
  }

  @Override
  public SystemBarColorizer get() {
    return newInstance(activityProvider.get());
  }
}
